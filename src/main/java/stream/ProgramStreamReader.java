/*
 * Helpers and state for reading a stream: a big-endian int reader, a timestamp reader that peeks
 * without consuming, and a step that empties the buffer, marks the header written and ends track
 * registration on the output.
 */
package stream;

import androidx.media3.common.util.ParsableByteArray;
import androidx.media3.common.util.Util;
import androidx.media3.common.util.TimestampAdjuster;
import androidx.media3.extractor.ExtractorOutput;

public final class ProgramStreamReader {
    public final TimestampAdjuster timestampAdjuster = new TimestampAdjuster(0);
    /**
     * -9223372036854775807L is Long.MIN_VALUE + 1, the media3 value for an unset time.
     */
    public long lastScrUs = -9223372036854775807L;
    public boolean headerWritten = false;


    public long lastPtsUs = -9223372036854775807L;
    public long lastDtsUs = -9223372036854775807L;
    public final ParsableByteArray buffer = new ParsableByteArray();
    public boolean started;
    public boolean seekRequested;

    public ProgramStreamReader() {
    }

    public static int readBigEndianInt(int i, byte[] bArr) {
        // Masking each byte with 255 stops sign extension; bytes 1, 2, 3, 4 give 0x01020304 =
        // 16909060.
        return ((bArr[i] & 255) << 24) | ((bArr[i + 1] & 255) << 16) | ((bArr[i + 2] & 255) << 8) | (bArr[i + 3] & 255);
    }

    public static long readScrTimestamp(ParsableByteArray parsableByteArray) {
        int i = parsableByteArray.getPosition();
        if (parsableByteArray.bytesLeft() < 9) {
            return -9223372036854775807L;
        }
        byte[] bArr = new byte[9];
        parsableByteArray.readBytes(bArr, 0, 9);
        // Restoring the position makes this a peek, so the caller still reads the same bytes
        // afterwards; with under 9 bytes left the unset value comes back without moving.
        parsableByteArray.setPosition(i);
        byte b = bArr[0];
        if ((b & 196) == 68 && (bArr[2] & 4) == 4 && (bArr[4] & 4) == 4 && (bArr[5] & 1) == 1 && (bArr[8] & 3) == 3) {
            return ((b & 3L) << 28) | (((b & 56L) >> 3) << 30) | ((bArr[1] & 255L) << 20) | (((bArr[2] & 3L) << 13) | (((bArr[2] & 248L) >> 3) << 15)) | ((bArr[3] & 255L) << 5) | ((bArr[4] & 248L) >> 3);
        }
        // A failed marker check yields the unset value rather than a partial timestamp.
        return -9223372036854775807L;
    }

    public final void writeStartCode(ExtractorOutput extractorOutput) {
        byte[] bArr = Util.EMPTY_BYTE_ARRAY;
        ParsableByteArray parsableByteArray = this.buffer;
        parsableByteArray.reset(bArr, bArr.length);
        this.headerWritten = true;
        extractorOutput.endTracks();
    }
}
