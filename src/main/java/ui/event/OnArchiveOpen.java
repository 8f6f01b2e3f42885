/*
 * Immutable ArchiveEvent carrying a channel id, a date, a channel name and an optional archive
 * URL, compared by value across all four fields.
 */
package ui.event;

import diagnostics.DiagnosticsLogger;

import java.time.LocalDate;

import kotlin.jvm.internal.Intrinsics;

public final class OnArchiveOpen implements ArchiveEvent {

    public final int channelId;
    public final LocalDate currentDate;
    public final String channelName;
    public final String archiveUrl;

    /**
     * A null currentDate or channelName throws at construction; archiveUrl is not checked and may
     * be null.
     */
    public OnArchiveOpen(int channelId, LocalDate currentDate, String channelName, String archiveUrl) {
        Intrinsics.checkNotNullParameter(currentDate, "currentDate");
        Intrinsics.checkNotNullParameter(channelName, "channelName");
        this.channelId = channelId;
        this.currentDate = currentDate;
        this.channelName = channelName;
        this.archiveUrl = archiveUrl;
    }

    @Override
    public boolean equals(Object obj) {
        if (this != obj) {
            if (!(obj instanceof OnArchiveOpen)) {
                return false;
            }
            OnArchiveOpen other = (OnArchiveOpen) obj;
            // Intrinsics.areEqual tolerates null, so two events that both have a null archiveUrl
            // are equal when the other fields match.
            if (this.channelId != other.channelId || !Intrinsics.areEqual(this.currentDate, other.currentDate) || !Intrinsics.areEqual(this.channelName, other.channelName) || !Intrinsics.areEqual(this.archiveUrl, other.archiveUrl)) {
                return false;
            }
        }
        return true;
    }

    @Override
    public int hashCode() {
        // Combines channelId and currentDate with multiplier 31, folds in channelName through
        // DiagnosticsLogger.mix, then adds archiveUrl's hash, or 0 when it is null.
        int hashCode = this.currentDate.hashCode();
        int iHashCode = ((Integer.hashCode(this.channelId) * 31) + hashCode) * 31;
        int iHashCode2 = DiagnosticsLogger.mix(this.channelName, iHashCode, 31);
        String str = this.archiveUrl;
        return iHashCode2 + (str == null ? 0 : str.hashCode());
    }

    @Override
    public String toString() {
        // The text label is OnScreenEnter rather than the class name, so logs show events of this
        // type under that label.
        StringBuilder sb = new StringBuilder("OnScreenEnter(channelId=");
        sb.append(this.channelId);
        sb.append(", currentDate=");
        sb.append(this.currentDate);
        sb.append(", channelName=");
        sb.append(this.channelName);
        sb.append(", archiveUrl=");
        sb.append(this.archiveUrl);
        sb.append(")");
        return sb.toString();
    }
}
