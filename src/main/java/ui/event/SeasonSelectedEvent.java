/*
 * VodEvent wrapping one non-null season DTO; it adds no data of its own.
 */
package ui.event;

import com.ixvoro.iptv.framework.domain.model.dto.alterex.AlterexSeasonDTO;

import kotlin.jvm.internal.Intrinsics;

public final class SeasonSelectedEvent implements VodEvent {

    public final AlterexSeasonDTO season;

    public SeasonSelectedEvent(AlterexSeasonDTO chosenSeason) {
        // Null is rejected under the parameter name chosenSeason, so hashCode and toString can use
        // season directly.
        Intrinsics.checkNotNullParameter(chosenSeason, "chosenSeason");
        this.season = chosenSeason;
    }

    @Override
    public boolean equals(Object obj) {
        if (this != obj) {
            // Equality and hash delegate entirely to AlterexSeasonDTO. They agree only as far as
            // that type's equals and hashCode agree.
            return (obj instanceof SeasonSelectedEvent) && Intrinsics.areEqual(this.season, ((SeasonSelectedEvent) obj).season);
        }
        return true;
    }

    @Override
    public int hashCode() {
        return this.season.hashCode();
    }

    @Override
    public String toString() {
        // The text form is OnSeasonChoose followed by the season's own toString.
        StringBuilder sb = new StringBuilder("OnSeasonChoose(chosenSeason=");
        sb.append(this.season);
        sb.append(")");
        return sb.toString();
    }
}
