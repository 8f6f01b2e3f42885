/*
 * Holds one TV show row for a channel's programme list: an optional start time text, a title,
 * info, recorded and current flags, and start and end shifts as longs. Every field except
 * isSelectedInShowList is fixed at construction; that flag starts false and is public and mutable.
 * equals, hashCode and toString all cover the eight fields, including the mutable flag.
 */
package epg.serializer;

import diagnostics.DiagnosticsLogger;

import kotlin.jvm.internal.Intrinsics;


public final class TvChannelTvShowDTO {
    /**
     * Because equals and hashCode include this flag, changing it alters both, so an instance
     * changed after being put in a HashSet or used as a HashMap key may not be found again.
     */
    public boolean isSelectedInShowList;
    public final String startTime;
    public final boolean isRecorded;
    public final String title;
    public final boolean isCurrent;
    public final long startTimeShift;
    public final long endTimeShift;
    public final String info;

    /**
     * startTime may be null, while title and info are checked and throw if null.
     */
    public TvChannelTvShowDTO(String startTime, boolean isRecorded, String title, boolean isCurrent, long startTimeShift, long endTimeShift, String info) {
        Intrinsics.checkNotNullParameter(title, "title");
        Intrinsics.checkNotNullParameter(info, "info");
        this.startTime = startTime;
        this.isRecorded = isRecorded;
        this.title = title;
        this.isCurrent = isCurrent;
        this.isSelectedInShowList = false;
        this.startTimeShift = startTimeShift;
        this.endTimeShift = endTimeShift;
        this.info = info;
    }

    public final boolean equals(Object obj) {
        if (this == obj) {
            return true;
        }
        if (!(obj instanceof TvChannelTvShowDTO)) {
            return false;
        }
        TvChannelTvShowDTO tvChannelTvShowDTO = (TvChannelTvShowDTO) obj;
        // Strings compare via Intrinsics.areEqual, so two null startTime values count as equal;
        // the remaining fields use ==.
        return Intrinsics.areEqual(this.startTime, tvChannelTvShowDTO.startTime) && this.isRecorded == tvChannelTvShowDTO.isRecorded && Intrinsics.areEqual(this.title, tvChannelTvShowDTO.title) && this.isCurrent == tvChannelTvShowDTO.isCurrent && this.isSelectedInShowList == tvChannelTvShowDTO.isSelectedInShowList && this.startTimeShift == tvChannelTvShowDTO.startTimeShift && this.endTimeShift == tvChannelTvShowDTO.endTimeShift && Intrinsics.areEqual(this.info, tvChannelTvShowDTO.info);
    }

    public final int hashCode() {
        // Hash is built with the 31 multiplier over fields in declaration order; a null
        // startTime hashes to zero.
        return this.info.hashCode() + DiagnosticsLogger.addLongHash(this.endTimeShift, DiagnosticsLogger.addLongHash(this.startTimeShift, (((DiagnosticsLogger.addStringHash(this.title, ((((this.startTime == null ? 0 : this.startTime.hashCode()) * 31) + (this.isRecorded ? 1 : 0)) * 31), 31) + (this.isCurrent ? 1 : 0)) * 31) + (this.isSelectedInShowList ? 1 : 0)) * 31, 31), 31);
    }

    public final String toString() {
        // The flag is read once into a local, so the printed value comes from a single read.
        boolean isSelectedInShowList = this.isSelectedInShowList;
        StringBuilder sb2 = new StringBuilder("TvChannelTvShowDTO(startTime=");
        sb2.append(this.startTime);
        sb2.append(", isRecorded=");
        sb2.append(this.isRecorded);
        sb2.append(", title=");
        sb2.append(this.title);
        sb2.append(", isCurrent=");
        sb2.append(this.isCurrent);
        sb2.append(", isSelectedInShowList=");
        sb2.append(isSelectedInShowList);
        sb2.append(", startTimeShift=");
        sb2.append(this.startTimeShift);
        sb2.append(", endTimeShift=");
        sb2.append(this.endTimeShift);
        sb2.append(", info=");
        return DiagnosticsLogger.finishToString(sb2, this.info, ")");
    }
}
