/*
 * CatalogEvent wrapping one show-details response, with equality and hash delegated to that
 * object.
 */
package ui.event;

import com.ixvoro.iptv.framework.domain.model.dto.alterex.GetAlterexShowDetailsResponse;

import kotlin.jvm.internal.Intrinsics;

public final class OnShowSelect implements CatalogEvent {

    public final GetAlterexShowDetailsResponse show;

    public OnShowSelect(GetAlterexShowDetailsResponse show) {
        // A null show throws here, which lets hashCode and toString use it without a check.
        Intrinsics.checkNotNullParameter(show, "show");
        this.show = show;
    }

    @Override
    public boolean equals(Object obj) {
        if (this != obj) {
            return (obj instanceof OnShowSelect) && Intrinsics.areEqual(this.show, ((OnShowSelect) obj).show);
        }
        return true;
    }

    @Override
    public int hashCode() {
        return this.show.hashCode();
    }

    @Override
    public String toString() {
        // The text label is OnChooseShow, and the show appears through its own toString.
        StringBuilder sb = new StringBuilder("OnChooseShow(show=");
        sb.append(this.show);
        sb.append(")");
        return sb.toString();
    }
}
