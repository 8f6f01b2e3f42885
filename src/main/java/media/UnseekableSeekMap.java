/*
 * Segment index that presents one RangedUri as a single segment, number 0, starting at time 0,
 * whatever time or position is asked for. No further segments ever become available.
 */
package media;

import androidx.media3.exoplayer.dash.DashSegmentIndex;
import androidx.media3.exoplayer.dash.manifest.RangedUri;

public final class UnseekableSeekMap implements DashSegmentIndex {
    public final RangedUri delegate;

    public UnseekableSeekMap(RangedUri delegate) {
        this.delegate = delegate;
    }

    @Override
    public boolean isExplicit() {
        return true;
    }

    @Override
    public RangedUri getSegmentUrl(long timeUs) {
        // The same URI is returned for every segment number.
        return delegate;
    }

    @Override
    public long getDurationUs(long timeUs, long positionUs) {
        // The second argument is returned as the segment's duration, so the one segment spans the
        // full length passed in.
        return positionUs;
    }

    @Override
    public long getTimeUs(long timeUs) {
        return 0;
    }

    @Override
    public long getFirstSegmentNum() {
        return 0;
    }

    @Override
    public long getSegmentNum(long timeUs, long positionUs) {
        return 0;
    }

    @Override
    public long getNextSegmentAvailableTimeUs(long timeUs, long positionUs) {
        // "time unset" marker
        return -9223372036854775807L;
    }

    @Override
    public long getFirstAvailableSegmentNum(long timeUs, long positionUs) {
        return 0;
    }

    @Override
    public long getSegmentCount(long timeUs) {
        // There is always exactly one segment, both in total and available.
        return 1;
    }

    @Override
    public long getAvailableSegmentCount(long timeUs, long positionUs) {
        return 1;
    }

}
