/*
 * Holds the unchanging values that archive playback of one channel's show needs: the archive URL,
 * the show's start and end timestamps, the channel name and id, the show title and a target time.
 * Equality, hashing and the text form all cover the same seven fields.
 */
package app.tv.ui;

import diagnostics.DiagnosticsLogger;


import kotlin.jvm.internal.Intrinsics;

public final class TvChannelShowArchivePlayer {
    public final String archiveUrl;
    public final String channelName;
    public final int channelId;
    public final String currentShowTitle;
    public final long endShowTimeStamp;
    public final long startShowTimeStamp;
    public final long targetTime;

    /**
     * Only channelName and currentShowTitle are null-checked; the timestamps and targetTime are
     * stored without any order or range check.
     */
    public TvChannelShowArchivePlayer(String archiveUrl, long startShowTimeStamp, long endShowTimeStamp, String channelName, String currentShowTitle, int channelId, long targetTime) {
        Intrinsics.checkNotNullParameter(channelName, "channelName");
        Intrinsics.checkNotNullParameter(currentShowTitle, "currentShowTitle");
        this.archiveUrl = archiveUrl;
        this.startShowTimeStamp = startShowTimeStamp;
        this.endShowTimeStamp = endShowTimeStamp;
        this.channelName = channelName;
        this.currentShowTitle = currentShowTitle;
        this.channelId = channelId;
        this.targetTime = targetTime;
    }

    public boolean equals(Object obj) {
        if (this == obj) {
            return true;
        }
        if (!(obj instanceof TvChannelShowArchivePlayer)) {
            return false;
        }
        TvChannelShowArchivePlayer tvChannelShowArchivePlayer = (TvChannelShowArchivePlayer) obj;
        // Two instances are equal only when all seven fields match, and the long fields compare
        // exactly.
        return Intrinsics.areEqual(this.archiveUrl, tvChannelShowArchivePlayer.archiveUrl) && this.startShowTimeStamp == tvChannelShowArchivePlayer.startShowTimeStamp && this.endShowTimeStamp == tvChannelShowArchivePlayer.endShowTimeStamp && Intrinsics.areEqual(this.channelName, tvChannelShowArchivePlayer.channelName) && Intrinsics.areEqual(this.currentShowTitle, tvChannelShowArchivePlayer.currentShowTitle) && this.channelId == tvChannelShowArchivePlayer.channelId && this.targetTime == tvChannelShowArchivePlayer.targetTime;
    }

    public int hashCode() {
        // Starts from archiveUrl's hash times 31 and passes it through DiagnosticsLogger helpers
        // for start, end, channel name, title and channel id, each with multiplier 31. It then
        // adds Long.hashCode(targetTime).
        return Long.hashCode(this.targetTime) + DiagnosticsLogger.hashInt(this.channelId, DiagnosticsLogger.hashString(this.currentShowTitle, DiagnosticsLogger.hashString(this.channelName, DiagnosticsLogger.hashLong(this.endShowTimeStamp, DiagnosticsLogger.hashLong(this.startShowTimeStamp, this.archiveUrl.hashCode() * 31, 31), 31), 31), 31), 31);
    }

    public String toString() {
        // Fields are printed in constructor order, with targetTime and the closing bracket passed
        // to DiagnosticsLogger.closeWithLong.
        return DiagnosticsLogger.closeWithLong(new StringBuilder("TvChannelShowArchivePlayer(archiveUrl=").append(this.archiveUrl)
                .append(", startShowTimeStamp=").append(this.startShowTimeStamp).append(", endShowTimeStamp=").append(this.endShowTimeStamp)
                .append(", channelName=").append(this.channelName).append(", currentShowTitle=").append(this.currentShowTitle).append(", channelId=")
                .append(this.channelId).append(", targetTime="), this.targetTime, ")");
    }
}
