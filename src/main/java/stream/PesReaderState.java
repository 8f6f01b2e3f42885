/*
 * Mutable per-stream state that pairs a payload reader and a timestamp adjuster, both fixed at
 * construction, with a 64-byte bit scratch plus a remaining-length counter and flags that callers
 * update.
 */
package stream;

import androidx.media3.common.util.ParsableBitArray;
import androidx.media3.common.util.TimestampAdjuster;
import androidx.media3.extractor.ts.ElementaryStreamReader;

public final class PesReaderState {
    public final ElementaryStreamReader payloadReader;
    public final TimestampAdjuster timestampAdjuster;
    /**
     * The scratch wraps its own 64-byte array starting at offset 0.
     */
    public final ParsableBitArray scratch = new ParsableBitArray(new byte[64], 0);
    public long pesLengthRemaining;
    public boolean sawForbiddenMarker;
    public boolean sawKeyframe;
    public boolean sawPts;

    public PesReaderState(ElementaryStreamReader payloadReader, TimestampAdjuster timestampAdjuster) {
        this.payloadReader = payloadReader;
        this.timestampAdjuster = timestampAdjuster;
    }
}
