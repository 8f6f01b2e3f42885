/*
 * Holds one audio track as a flat record: the media3 track group it belongs to, its index within
 * that group, its language and label, and whether it is selected. Equality, hashing and text
 * output all cover the same five fields, so two instances match only when every field does.
 */
package app.player.tracks;

import diagnostics.DiagnosticsLogger;
import androidx.media3.common.Tracks;

import kotlin.jvm.internal.Intrinsics;

public final class FlatAudioTrack {
    public final Tracks.Group group;
    public final int indexInGroup;
    public final String language;
    public final String label;
    public final boolean isSelected;

    public FlatAudioTrack(Tracks.Group group, int indexInGroup, String language, String label, boolean isSelected) {
        this.group = group;
        this.indexInGroup = indexInGroup;
        this.language = language;
        this.label = label;
        this.isSelected = isSelected;
    }

    @Override
    public final boolean equals(Object obj) {
        if (this == obj) {
            return true;
        }
        if (!(obj instanceof FlatAudioTrack)) {
            return false;
        }
        FlatAudioTrack flatAudioTrack = (FlatAudioTrack) obj;
        // Compares with Intrinsics.areEqual, so null group, language or label values count as
        // equal to each other.
        if (!Intrinsics.areEqual(this.group, flatAudioTrack.group)) {
            return false;
        }
        if (this.indexInGroup != flatAudioTrack.indexInGroup) {
            return false;
        }
        if (!Intrinsics.areEqual(this.language, flatAudioTrack.language)) {
            return false;
        }
        if (!Intrinsics.areEqual(this.label, flatAudioTrack.label)) {
            return false;
        }
        return this.isSelected == flatAudioTrack.isSelected;
    }

    @Override
    public final int hashCode() {
        // Starts from group.hashCode() times 31 and feeds the running value through the helpers
        // for indexInGroup, language and label, each with 31. It adds 1 at the end when isSelected
        // is true.
        return (this.isSelected ? 1 : 0) + DiagnosticsLogger.hashString(this.label, DiagnosticsLogger.hashString(this.language, DiagnosticsLogger.hashInt(this.indexInGroup, this.group.hashCode() * 31, 31), 31), 31);
    }

    @Override
    public final String toString() {
        StringBuilder builder = new StringBuilder("FlatAudioTrack(group=");
        builder.append(this.group);
        builder.append(", indexInGroup=");
        builder.append(this.indexInGroup);
        builder.append(", language=");
        builder.append(this.language);
        builder.append(", label=");
        builder.append(this.label);
        builder.append(", isSelected=");
        return DiagnosticsLogger.finishToString(builder, this.isSelected, ")");
    }
}
