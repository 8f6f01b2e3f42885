/*
 * Immutable value pairing a season number with its episode list; equality, hashing and text all
 * use both fields, so two instances match only when the number and the list contents are equal.
 */
package alterex;

import kotlin.jvm.internal.Intrinsics;

import java.util.List;

public final class AlterexEpisodesDTO {
    public final int seasonNumber;
    public final List episodesData;

    public AlterexEpisodesDTO(int seasonNumber, List episodesData) {
        // A null list fails here, which lets hashCode call episodesData.hashCode() with no null
        // guard.
        Intrinsics.checkNotNullParameter(episodesData, "episodesData");
        this.seasonNumber = seasonNumber;
        this.episodesData = episodesData;
    }

    @Override
    public boolean equals(Object other) {
        if (this == other) {
            return true;
        }
        if (!(other instanceof AlterexEpisodesDTO)) {
            return false;
        }
        AlterexEpisodesDTO alterexEpisodesDTO = (AlterexEpisodesDTO) other;
        if (this.seasonNumber != alterexEpisodesDTO.seasonNumber) {
            return false;
        }
        return Intrinsics.areEqual(this.episodesData, alterexEpisodesDTO.episodesData);
    }

    @Override
    public int hashCode() {
        // Season 2 with an empty list gives 2 * 31 + 1 = 63, since an empty list hashes to 1.
        return (Integer.hashCode(this.seasonNumber) * 31) + this.episodesData.hashCode();
    }

    @Override
    public String toString() {
        return "AlterexEpisodesDTO(seasonNumber=" + this.seasonNumber + ", episodesData=" + this.episodesData + ")";
    }
}
