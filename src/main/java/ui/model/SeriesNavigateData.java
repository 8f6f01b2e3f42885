/*
 * Bundles a season object, an episodes object and a show-details response into one immutable
 * value, with equals, hashCode and toString over all three fields. show must be non-null, while
 * seasonsData and episodeData may be null.
 */
package ui.model;

import com.ixvoro.iptv.framework.domain.model.dto.alterex.GetAlterexShowDetailsResponse;
import com.ixvoro.iptv.framework.domain.model.dto.alterex.AlterexSeasonDTO;

import alterex.AlterexEpisodesDTO;

import kotlin.jvm.internal.Intrinsics;

public final class SeriesNavigateData {

    public final AlterexSeasonDTO seasonsData;
    public final AlterexEpisodesDTO episodeData;
    public final GetAlterexShowDetailsResponse show;

    public SeriesNavigateData(AlterexSeasonDTO alterexSeasonDTO, AlterexEpisodesDTO alterexEpisodesDTO, GetAlterexShowDetailsResponse getAlterexShowDetailsResponse) {
        Intrinsics.checkNotNullParameter(getAlterexShowDetailsResponse, "show");
        this.seasonsData = alterexSeasonDTO;
        this.episodeData = alterexEpisodesDTO;
        this.show = getAlterexShowDetailsResponse;
    }

    @Override
    public final boolean equals(Object obj) {
        boolean same;
        if (this == obj) {
            return true;
        }
        if (obj instanceof SeriesNavigateData) {
            // The two nullable fields go through null-safe Intrinsics.areEqual. Two instances are
            // equal only when all three fields match.
            same = Intrinsics.areEqual(this.seasonsData, ((SeriesNavigateData) obj).seasonsData) && Intrinsics.areEqual(this.episodeData, ((SeriesNavigateData) obj).episodeData) && Intrinsics.areEqual(this.show, ((SeriesNavigateData) obj).show);
        } else {
            same = false;
        }
        return same;
    }

    @Override
    public final int hashCode() {
        AlterexSeasonDTO alterexSeasonDTO = this.seasonsData;
        // A null part hashes as 0. Example: seasonsData null, episodeData hash e and show hash s
        // give (0 * 31 + e) * 31 + s = 31e + s.
        int hashCode = (alterexSeasonDTO == null ? 0 : alterexSeasonDTO.hashCode()) * 31;
        AlterexEpisodesDTO alterexEpisodesDTO = this.episodeData;
        int combined = (hashCode + (alterexEpisodesDTO != null ? alterexEpisodesDTO.hashCode() : 0)) * 31;
        return this.show.hashCode() + combined;
    }

    @Override
    public final String toString() {
        // Nested objects print through their own toString, and a null part prints as "null".
        StringBuilder sb = new StringBuilder("SeriesNavigateData(seasonsData=");
        sb.append(this.seasonsData);
        sb.append(", episodeData=");
        sb.append(this.episodeData);
        sb.append(", show=");
        sb.append(this.show);
        sb.append(")");
        return sb.toString();
    }
}
