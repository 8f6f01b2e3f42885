/*
 * Expands run-length coded 2-bit palette indices from a bit stream into a row-major int pixel
 * array. decodePixels reads codes of one to four 4-bit groups, fills each run with the matching
 * palette color, and advances two rows at a time, so one call fills only even rows or only odd
 * rows.
 */
package graphics.palette;

import android.graphics.Rect;

import androidx.media3.common.util.ParsableBitArray;

import java.util.Arrays;

public final class PaletteRunDecoder {

    public final int[] palette = new int[4];
    public int[] pixels;
    public int width;
    public int height;
    public Rect clipRect;
    public boolean hasAlpha;
    public boolean interlaced;
    public int lastRunValue;
    public int lastColor;

    public PaletteRunDecoder() {
        this.lastRunValue = -1;
        this.lastColor = -1;
    }

    public static int valueAt(int[] pixels, int index) {
        // Out-of-range indexes fall back to element 0, so an empty array throws.
        return (index >= 0 && index < pixels.length) ? pixels[index] : pixels[0];
    }

    // Alpha is a 4-bit value scaled to 8 bits
    public static int withAlpha(int color, int alpha) {
        // Alpha 15 gives 0xFF and alpha 8 gives 0x88 in the top byte, replacing whatever top byte
        // the color had.
        return (alpha * 17 << 24) | (color & 0x00FFFFFF);
    }

    // Decodes every second line of run-length encoded 2-bit palette indices
    public final void decodePixels(ParsableBitArray stream, boolean interlaced, Rect clipRect, int[] output) {
        int w = clipRect.width();
        int h = clipRect.height();
        int y = interlaced ? 0 : 1;
        int outIdx = y * w;
        while (true) {
            int x = 0;
            while (true) {
                int runValue = 0;
                int runLength;
                int colorIdx;
                // prefixSize quadruples per group, so a code ends once its value reaches 4, 16 or
                // 64 after one, two or three groups, and always ends after four; the low two bits
                // pick the color and the rest give the run. Example: group 9 gives color 1, run 2;
                // groups 1,2 give 18, color 2, run 4.
                int prefixSize = 1;
                // Reads 4-bit groups until the value is large enough for the number of groups read
                while (true) {
                    if (runValue >= prefixSize || prefixSize > 64) {
                        colorIdx = runValue & 3;
                        // This branch is only reachable after four groups, and such a code fills
                        // the rest of the row.
                        if (runValue < 4) {
                            runLength = w;
                        } else {
                            runLength = runValue >> 2;
                        }
                        break;
                    }
                    if (stream.bitsLeft() < 4) {
                        colorIdx = -1;
                        runLength = 0;
                        break;
                    }
                    runValue = (runValue << 4) | stream.readBits(4);
                    prefixSize <<= 2;
                }
                if (colorIdx < 0) return;
                // Clamping keeps a run from spilling into the next row.
                runLength = Math.min(runLength, w - x);
                if (runLength > 0) {
                    Arrays.fill(output, outIdx, outIdx + runLength, palette[colorIdx]);
                    x += runLength;
                    outIdx += runLength;
                }
                if (x < w) continue;
                y += 2;
                if (y >= h) return;
                outIdx = y * w;
                stream.byteAlign();
                break;
            }
        }
    }
}
