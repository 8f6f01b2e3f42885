/*
 * Holds the playback state for live viewing of one channel: stream URL, today's EPG, title, genre
 * id, sort value, an optional archive URL, channel id and number, and adult and favourite flags.
 * equals, hashCode and toString cover all ten fields, and archiveUrl is the only one allowed to be
 * null.
 */
package app.tv.ui;

import diagnostics.DiagnosticsLogger;


import diagnostics.ErrorLogger;

import java.util.List;


import kotlin.jvm.internal.Intrinsics;

public final class TvChannelShowLivePlayer extends TvPlaybackState {
    public final String archiveUrl;
    public final String channelUrl;
    public final int genreId;
    public final int sortValue;
    public final boolean isAdultChannel;
    public final boolean isChannelFavourite;
    public final int channelNumber;
    public final int channelId;
    public final List<com.ixvoro.iptv.framework.domain.model.dto.tv.channel.TvShowDTO> todayEpg;
    public final String currentChannelTitle;

    /**
     * todayEpg holds the channel's programmes of today.
     */
    public TvChannelShowLivePlayer(String channelUrl, List<com.ixvoro.iptv.framework.domain.model.dto.tv.channel.TvShowDTO> todayEpg, String currentChannelTitle, int genreId, int sortValue, String archiveUrl, int channelId, boolean isAdultChannel, boolean isChannelFavourite, int channelNumber) {
        super();
        // channelUrl, todayEpg and currentChannelTitle must be non-null, and archiveUrl is the
        // single nullable reference.
        Intrinsics.checkNotNullParameter(channelUrl, "channelUrl");
        Intrinsics.checkNotNullParameter(todayEpg, "todayEpg");
        Intrinsics.checkNotNullParameter(currentChannelTitle, "currentChannelTitle");
        this.channelUrl = channelUrl;
        this.todayEpg = todayEpg;
        this.currentChannelTitle = currentChannelTitle;
        this.genreId = genreId;
        this.sortValue = sortValue;
        this.archiveUrl = archiveUrl;
        this.channelId = channelId;
        this.isAdultChannel = isAdultChannel;
        this.isChannelFavourite = isChannelFavourite;
        this.channelNumber = channelNumber;
    }

    public boolean equals(Object obj) {
        if (this == obj) {
            return true;
        }
        if (!(obj instanceof TvChannelShowLivePlayer)) {
            return false;
        }
        TvChannelShowLivePlayer tvChannelShowLivePlayer = (TvChannelShowLivePlayer) obj;
        // All ten fields take part, so a change in favourite status alone makes a state unequal to
        // the previous one.
        return Intrinsics.areEqual(this.channelUrl, tvChannelShowLivePlayer.channelUrl) && Intrinsics.areEqual(this.todayEpg, tvChannelShowLivePlayer.todayEpg) && Intrinsics.areEqual(this.currentChannelTitle, tvChannelShowLivePlayer.currentChannelTitle) && this.genreId == tvChannelShowLivePlayer.genreId && this.sortValue == tvChannelShowLivePlayer.sortValue && Intrinsics.areEqual(this.archiveUrl, tvChannelShowLivePlayer.archiveUrl) && this.channelId == tvChannelShowLivePlayer.channelId && this.isAdultChannel == tvChannelShowLivePlayer.isAdultChannel && this.isChannelFavourite == tvChannelShowLivePlayer.isChannelFavourite && this.channelNumber == tvChannelShowLivePlayer.channelNumber;
    }

    public int hashCode() {
        // Folding starts with channelUrl's hash times 31, then takes in the EPG list, title, genre
        // id and sort value, each through a helper with multiplier 31.
        int sortHash = DiagnosticsLogger.hashInt(this.sortValue, DiagnosticsLogger.hashInt(this.genreId, DiagnosticsLogger.hashString(this.currentChannelTitle, ErrorLogger.hashList(this.todayEpg, this.channelUrl.hashCode() * 31, 31), 31), 31), 31);
        String url = this.archiveUrl;
        // A null archiveUrl contributes 0 before channelId is folded in.
        int channelHash = DiagnosticsLogger.hashInt(this.channelId, (sortHash + (url == null ? 0 : url.hashCode())) * 31, 31);
        int adultHash = this.isAdultChannel ? 1 : 0;
        // Each flag adds 1 or 0 and is followed by a multiply by 31, and int arithmetic wraps on
        // overflow without error.
        int withAdult = (channelHash + adultHash) * 31;
        int favouriteHash = this.isChannelFavourite ? 1 : 0;
        // Worked case: with channelHash 0, adult true, favourite false and channelNumber 5, the
        // result is ((0 + 1) * 31 + 0) * 31 + 5 = 966.
        return Integer.hashCode(this.channelNumber) + ((withAdult + favouriteHash) * 31);
    }

    public String toString() {
        String url = this.channelUrl;
        List epg = this.todayEpg;
        String channelTitle = this.currentChannelTitle;
        int genre = this.genreId;
        int sort = this.sortValue;
        String archive = this.archiveUrl;
        int id = this.channelId;
        boolean adult = this.isAdultChannel;
        boolean favourite = this.isChannelFavourite;
        int number = this.channelNumber;
        // Fields are appended in constructor order, each behind its name.
        StringBuilder sb = new StringBuilder("TvChannelShowLivePlayer(channelUrl=");
        sb.append(url);
        sb.append(", todayEpg=");
        sb.append(epg);
        sb.append(", currentChannelTitle=");
        sb.append(channelTitle);
        sb.append(", genreId=");
        sb.append(genre);
        sb.append(", sortValue=");
        sb.append(sort);
        sb.append(", archiveUrl=");
        sb.append(archive);
        sb.append(", channelId=");
        sb.append(id);
        sb.append(", isAdultChannel=");
        sb.append(adult);
        sb.append(", isChannelFavourite=");
        sb.append(favourite);
        sb.append(", channelNumber=");
        sb.append(number);
        sb.append(")");
        return sb.toString();
    }
}
