/*
 * Maps playback times to byte positions for a stream split into equal frames of header.f bytes
 * that start at dataStart. The constructor derives the frame count from the byte span and the
 * total duration from framesToUs. i() reverses that conversion to find the frame for a requested
 * time, and returns that frame alone or paired with the next one.
 */
package app.media.extract;

import c2.c_2;
import c2.d0_2;
import c2.e0_2;

import d1.c0_2;

import java.math.RoundingMode;

public final class ConstantBitrateSeekMap implements d0_2 {
    public final long durationUs;
    public final long dataStart;
    public final long frameCount;
    public final c_2 header;
    public final int bitrate;

    public ConstantBitrateSeekMap(c_2 frameHeader, int bitrate, long dataStart, long dataEnd) {
        this.header = frameHeader;
        this.bitrate = bitrate;
        this.dataStart = dataStart;
        // Integer division drops any trailing partial frame: dataStart 0, dataEnd 1050 and
        // header.f 100 give 10 frames.
        this.frameCount = (dataEnd - dataStart) / frameHeader.f;
        this.durationUs = framesToUs(this.frameCount);
    }

    public final long framesToUs(long frames) {
        // Passes frames * bitrate, 1000000 and header.d to c0_2.U with RoundingMode.DOWN; both the
        // constructor and i() depend on this conversion.
        return c0_2.U(frames * this.bitrate, 1000000L, this.header.d, RoundingMode.DOWN);
    }

    @Override
    public final boolean g() {
        return true;
    }

    @Override
    public final c2.c0_2 i(long timeUs) {
        long timescale = this.header.d;
        long bitrate = this.bitrate;
        long lastFrame = this.frameCount - 1;
        // The raw index uses integer division, so it rounds toward zero: header.d 1000, bitrate 2
        // and timeUs 7000 give 7000000 / 2000000 = 3. That value is then passed to c0_2.j together
        // with 0 and lastFrame.
        long frameIndex = c0_2.j((timescale * timeUs) / (bitrate * 1000000), 0L, lastFrame);
        // The byte position is dataStart plus whole frames, so frame 3 with header.f 100 lands at
        // dataStart + 300.
        long position = this.dataStart + (frameIndex * this.header.f);
        long frameTimeUs = framesToUs(frameIndex);
        e0_2 seekPoint = new e0_2(frameTimeUs, position);
        // A second, later point is added only when the chosen frame starts before timeUs and a
        // next frame exists; otherwise the same point is returned twice.
        if (frameTimeUs < timeUs) {
            if (frameIndex != lastFrame) {
                long nextFrame = frameIndex + 1;
                return new c2.c0_2(seekPoint, new e0_2(framesToUs(nextFrame), this.dataStart + (nextFrame * this.header.f)));
            }
        }
        return new c2.c0_2(seekPoint, seekPoint);
    }

    @Override
    public final long k() {
        return this.durationUs;
    }
}
