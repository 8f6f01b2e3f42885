/*
 * Immutable value holding the current program's title, info and start time, an optional show url,
 * and the next program's title and start time. currentProgramTitle and currentProgramInfo are
 * checked non-null at construction. showUrl and futureProgramTitle may be null. equals, hashCode
 * and toString each cover all six fields, so two instances with the same data compare and hash
 * alike.
 */
package app.tv.model;

import diagnostics.DiagnosticsLogger;
import kotlin.jvm.internal.Intrinsics;

public final class TvChannelShowPlayingDto {
    public final String currentProgramTitle;
    public final String currentProgramInfo;
    public final String showUrl;
    public final long currentProgramStartTime;
    public final String futureProgramTitle;
    public final long futureProgramStartTime;

    /**
     * Only the two current-program strings are checked; the other reference fields are stored as
     * given, null included.
     */
    public TvChannelShowPlayingDto(String currentProgramTitle, String currentProgramInfo, String showUrl, long currentProgramStartTime, String futureProgramTitle, long futureProgramStartTime) {
        Intrinsics.checkNotNullParameter(currentProgramTitle, "currentProgramTitle");
        Intrinsics.checkNotNullParameter(currentProgramInfo, "currentProgramInfo");
        this.currentProgramTitle = currentProgramTitle;
        this.currentProgramInfo = currentProgramInfo;
        this.showUrl = showUrl;
        this.currentProgramStartTime = currentProgramStartTime;
        this.futureProgramTitle = futureProgramTitle;
        this.futureProgramStartTime = futureProgramStartTime;
    }

    public final boolean equals(Object obj) {
        if (this == obj) {
            return true;
        }
        if (!(obj instanceof TvChannelShowPlayingDto)) {
            return false;
        }
        TvChannelShowPlayingDto tvChannelShowPlayingDto = (TvChannelShowPlayingDto) obj;
        // Strings are compared with areEqual, so two null url or future titles count as equal.
        // Start times must match exactly.
        if (!Intrinsics.areEqual(this.currentProgramTitle, tvChannelShowPlayingDto.currentProgramTitle)) {
            return false;
        }
        if (Intrinsics.areEqual(this.currentProgramInfo, tvChannelShowPlayingDto.currentProgramInfo) && Intrinsics.areEqual(this.showUrl, tvChannelShowPlayingDto.showUrl) && this.currentProgramStartTime == tvChannelShowPlayingDto.currentProgramStartTime && Intrinsics.areEqual(this.futureProgramTitle, tvChannelShowPlayingDto.futureProgramTitle) && this.futureProgramStartTime == tvChannelShowPlayingDto.futureProgramStartTime) {
            return true;
        }
        return false;
    }

    /**
     * Starts from currentProgramTitle's hash times 31, which needs that title non-null as the
     * constructor ensures. The running value is then passed with each later field and the factor
     * 31 to the helper, in declaration order. The final start time's Long.hashCode is added with
     * no further multiply.
     */
    public final int hashCode() {
        int hashCode = this.currentProgramTitle.hashCode() * 31;
        int result = DiagnosticsLogger.addStringHash(this.currentProgramInfo, hashCode, 31);
        result = DiagnosticsLogger.addStringHash(this.showUrl, result, 31);
        result = DiagnosticsLogger.addLongHash(this.currentProgramStartTime, result, 31);
        result = DiagnosticsLogger.addStringHash(this.futureProgramTitle, result, 31);
        return Long.hashCode(this.futureProgramStartTime) + result;
    }

    /**
     * Output is labelled TvChannelShowPlayingDTO, spelled as written, so searches in the logs
     * should use that form.
     */
    public final String toString() {
        StringBuilder sb = new StringBuilder("TvChannelShowPlayingDTO(currentProgramTitle=");
        sb.append(this.currentProgramTitle);
        sb.append(", currentProgramInfo=");
        sb.append(this.currentProgramInfo);
        sb.append(", showUrl=");
        sb.append(this.showUrl);
        sb.append(", currentProgramStartTime=");
        sb.append(this.currentProgramStartTime);
        sb.append(", futureProgramTitle=");
        sb.append(this.futureProgramTitle);
        sb.append(", futureProgramStartTime=");
        return DiagnosticsLogger.closeWithLong(sb, this.futureProgramStartTime, ")");
    }
}
