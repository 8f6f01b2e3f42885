/*
 * Holds the playback state for choosing a show from a channel's archive: today's EPG list, channel
 * and genre titles, archive URL, channel id, the minimum and maximum time shift, and an adult
 * flag. Only todayEpg is required, while the titles, archive URL and channel id may be null.
 * hashCode substitutes 0 for a null archive URL or channel id, and equals, hashCode and toString
 * cover the same eight fields.
 */
package app.tv.ui;

import diagnostics.DiagnosticsLogger;


import java.util.List;


import kotlin.jvm.internal.Intrinsics;

public final class TvChannelShowArchiveSelect extends TvPlaybackState {
    public final String channelArchiveUrl;
    public final Integer currentChannelId;
    public final String currentChannelTitle;
    public final String genreTitle;
    public final boolean isAdultShow;
    public final long maxChannelTimeShift;
    public final long minChannelTimeShift;
    public final List<com.ixvoro.iptv.framework.domain.model.dto.tv.channel.TvShowDTO> todayEpg;

    /**
     * todayEpg holds the channel's programmes of today.
     */
    public TvChannelShowArchiveSelect(List<com.ixvoro.iptv.framework.domain.model.dto.tv.channel.TvShowDTO> todayEpg, String currentChannelTitle, String genreTitle, String channelArchiveUrl, Integer currentChannelId, long minChannelTimeShift, long maxChannelTimeShift, boolean isAdultShow) {
        super();
        // The titles, archive URL, channel id and both shifts are taken unchecked, so the caller
        // decides whether min lies below max.
        Intrinsics.checkNotNullParameter(todayEpg, "todayEpg");
        this.todayEpg = todayEpg;
        this.currentChannelTitle = currentChannelTitle;
        this.genreTitle = genreTitle;
        this.channelArchiveUrl = channelArchiveUrl;
        this.currentChannelId = currentChannelId;
        this.minChannelTimeShift = minChannelTimeShift;
        this.maxChannelTimeShift = maxChannelTimeShift;
        this.isAdultShow = isAdultShow;
    }

    public boolean equals(Object obj) {
        if (this == obj) {
            return true;
        }
        if (!(obj instanceof TvChannelShowArchiveSelect)) {
            return false;
        }
        TvChannelShowArchiveSelect tvChannelShowArchiveSelect = (TvChannelShowArchiveSelect) obj;
        // Intrinsics.areEqual treats two nulls as equal, so two states with no archive URL still
        // match.
        return Intrinsics.areEqual(this.todayEpg, tvChannelShowArchiveSelect.todayEpg) && Intrinsics.areEqual(this.currentChannelTitle, tvChannelShowArchiveSelect.currentChannelTitle) && Intrinsics.areEqual(this.genreTitle, tvChannelShowArchiveSelect.genreTitle) && Intrinsics.areEqual(this.channelArchiveUrl, tvChannelShowArchiveSelect.channelArchiveUrl) && Intrinsics.areEqual(this.currentChannelId, tvChannelShowArchiveSelect.currentChannelId) && this.minChannelTimeShift == tvChannelShowArchiveSelect.minChannelTimeShift && this.maxChannelTimeShift == tvChannelShowArchiveSelect.maxChannelTimeShift && this.isAdultShow == tvChannelShowArchiveSelect.isAdultShow;
    }

    public int hashCode() {
        // The hash starts from the EPG list's hash times 31, then folds in the channel title and
        // then the genre title.
        int titlesHash = DiagnosticsLogger.hashString(this.genreTitle, DiagnosticsLogger.hashString(this.currentChannelTitle, this.todayEpg.hashCode() * 31, 31), 31);
        String archiveUrl = this.channelArchiveUrl;
        // A null archive URL contributes 0, and the running sum is then multiplied by 31 before
        // the next field.
        int archiveHash = (titlesHash + (archiveUrl == null ? 0 : archiveUrl.hashCode())) * 31;
        Integer channelId = this.currentChannelId;
        // The channel id contributes 0 when null, then the min and max shifts are folded in, in
        // that order.
        int timeShiftHash = DiagnosticsLogger.hashLong(this.maxChannelTimeShift, DiagnosticsLogger.hashLong(this.minChannelTimeShift, (archiveHash + (channelId != null ? channelId.hashCode() : 0)) * 31, 31), 31);
        // The adult flag adds 1 or 0 last, with no further multiply, so two states differing only
        // in this flag have hashes one apart.
        int adultHash = this.isAdultShow ? 1 : 0;
        return timeShiftHash + adultHash;
    }

    public String toString() {
        List epg = this.todayEpg;
        String channelTitle = this.currentChannelTitle;
        String genre = this.genreTitle;
        String archiveUrl = this.channelArchiveUrl;
        Integer channelId = this.currentChannelId;
        long minTimeShift = this.minChannelTimeShift;
        long maxTimeShift = this.maxChannelTimeShift;
        boolean adult = this.isAdultShow;
        // Builds the text field by field in constructor order, and the adult flag and closing
        // bracket go through closeWithBoolean.
        StringBuilder sb = new StringBuilder("TvChannelShowArchiveSelect(todayEpg=");
        sb.append(epg);
        sb.append(", currentChannelTitle=");
        sb.append(channelTitle);
        sb.append(", genreTitle=");
        sb.append(genre);
        sb.append(", channelArchiveUrl=");
        sb.append(archiveUrl);
        sb.append(", currentChannelId=");
        sb.append(channelId);
        sb.append(", minChannelTimeShift=");
        sb.append(minTimeShift);
        sb.append(", maxChannelTimeShift=");
        sb.append(maxTimeShift);
        sb.append(", isAdultShow=");
        return DiagnosticsLogger.closeWithBoolean(sb, adult, ")");
    }
}
