/*
 * Holds one subtitle track as a flat record: its media3 track group, its index within the group,
 * its language, label and MIME type, and flags for being selected and being unsupported. Equality,
 * hashing and text output cover all seven fields.
 */
package app.player.tracks;

import diagnostics.DiagnosticsLogger;
import androidx.media3.common.Tracks;

import kotlin.jvm.internal.Intrinsics;

public final class FlatSubtitleTrack {
    public final Tracks.Group group;
    public final int indexInGroup;
    public final String language;
    public final String label;
    public final String mimeType;
    public final boolean isSelected;
    public final boolean isUnsupported;

    /**
     * Stores every argument as given, with no null checks.
     */
    public FlatSubtitleTrack(Tracks.Group group, int indexInGroup, String language, String label, String mimeType, boolean isSelected, boolean isUnsupported) {
        this.group = group;
        this.indexInGroup = indexInGroup;
        this.language = language;
        this.label = label;
        this.mimeType = mimeType;
        this.isSelected = isSelected;
        this.isUnsupported = isUnsupported;
    }

    @Override
    public final boolean equals(Object obj) {
        if (this == obj) {
            return true;
        }
        if (!(obj instanceof FlatSubtitleTrack)) {
            return false;
        }
        FlatSubtitleTrack flatSubtitleTrack = (FlatSubtitleTrack) obj;
        // Fields are checked in declaration order, stopping at the first difference; the nullable
        // references are compared with Intrinsics.areEqual.
        if (!Intrinsics.areEqual(this.group, flatSubtitleTrack.group)) {
            return false;
        }
        if (this.indexInGroup != flatSubtitleTrack.indexInGroup) {
            return false;
        }
        if (!Intrinsics.areEqual(this.language, flatSubtitleTrack.language)) {
            return false;
        }
        if (!Intrinsics.areEqual(this.label, flatSubtitleTrack.label)) {
            return false;
        }
        if (!Intrinsics.areEqual(this.mimeType, flatSubtitleTrack.mimeType)) {
            return false;
        }
        if (this.isSelected != flatSubtitleTrack.isSelected) {
            return false;
        }
        return this.isUnsupported == flatSubtitleTrack.isUnsupported;
    }

    @Override
    public final int hashCode() {
        // Chains group, indexInGroup, language, label and mimeType through the helpers with
        // multiplier 31 to get h, then returns (h + selected) * 31 + unsupported, where each flag
        // counts as 1 or 0. Example: h = 10, selected and supported gives (10 + 1) * 31 + 0 = 341.
        return (this.isUnsupported ? 1 : 0) + (DiagnosticsLogger.hashString(this.mimeType, DiagnosticsLogger.hashString(this.label, DiagnosticsLogger.hashString(this.language, DiagnosticsLogger.hashInt(this.indexInGroup, this.group.hashCode() * 31, 31), 31), 31), 31) + (this.isSelected ? 1 : 0)) * 31;
    }

    @Override
    public final String toString() {
        StringBuilder builder = new StringBuilder("FlatSubtitleTrack(group=");
        builder.append(this.group);
        builder.append(", indexInGroup=");
        builder.append(this.indexInGroup);
        builder.append(", language=");
        builder.append(this.language);
        builder.append(", label=");
        builder.append(this.label);
        builder.append(", mimeType=");
        builder.append(this.mimeType);
        builder.append(", isSelected=");
        // isSelected is appended here, while isUnsupported, the last field, goes to finishToString
        // together with the closing parenthesis.
        builder.append(this.isSelected);
        builder.append(", isUnsupported=");
        return DiagnosticsLogger.finishToString(builder, this.isUnsupported, ")");
    }
}
