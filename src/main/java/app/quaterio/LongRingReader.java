/*
 * Reader whose fields serve two separate uses. As a SampleSizeReader, source is a ParsableBytes,
 * and each size is read as 8 bits, 16 bits or one 4-bit nibble according to width; there is no
 * fixed size, and sampleCount returns readIndex. readLong instead treats source as a ring of
 * longs, with remaining as the count left to read and lastByte as the index mask.
 */
package app.quaterio;

import container.SampleSizeReader;

import java.util.NoSuchElementException;

public final class LongRingReader implements SampleSizeReader {

    public Object source;

    public int width;

    public int readIndex;

    public int remaining;

    public int lastByte;

    @Override
    public final int fixedSampleSize() {
        return -1;
    }

    @Override
    public final int sampleCount() {
        return this.readIndex;
    }

    @Override
    public final int readNextSampleSize() {
        int w = this.width;
        if (w == 8) {
            return ((ParsableBytes) this.source).readUnsignedByte();
        } else if (w == 16) {
            return ((ParsableBytes) this.source).readUnsignedShort();
        } else {
            // 4-bit sizes: two per byte, high nibble first.
            if (this.remaining++ % 2 == 0) {
                // For example, byte 0xA7 yields 10 on one call and 7 on the next.
                this.lastByte = ((ParsableBytes) this.source).readUnsignedByte();
                return (this.lastByte & 0xf0) >> 4;
            } else {
                return this.lastByte & 0xf;
            }
        }
    }

    public final long readLong() {
        int count = this.remaining;
        if (count != 0) {
            long[] values = (long[]) this.source;
            int index = this.readIndex;
            long value = values[index];
            int mask = this.lastByte;
            // The mask wraps the index; with mask 3 over four slots, index 3 advances to 0.
            this.readIndex = index + 1 & mask;
            this.remaining = count - 1;
            return value;
        } else {
            throw new NoSuchElementException();
        }
    }
}
