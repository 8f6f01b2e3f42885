/*
 * Reads unsigned bytes and big-endian 16-bit values from a ByteBuffer, moving its position
 * forward. It can also skip or bulk-copy bytes, and it stops at the buffer's end.
 */
package imageheader;

import com.bumptech.glide.load.resource.bitmap.DefaultImageHeaderParser$Reader$EndOfFileException;

import java.nio.Buffer;
import java.nio.ByteBuffer;
import java.nio.ByteOrder;

public final class ByteBufferReader implements k8.k_2 {
    public final ByteBuffer r;

    public ByteBufferReader(ByteBuffer buffer) {
        // This changes the byte order of the caller's buffer itself, because r keeps that same
        // object.
        buffer.order(ByteOrder.BIG_ENDIAN);
        this.r = buffer;
    }

    @Override
    public int f() throws DefaultImageHeaderParser$Reader$EndOfFileException {
        // The left e() runs first, so it supplies the high byte: bytes 0x12 then 0x34 give 0x1234,
        // which is 4660.
        return e() << 8 | e();
    }

    @Override
    public short e() throws DefaultImageHeaderParser$Reader$EndOfFileException {
        if (r.remaining() < 1) {
            throw new DefaultImageHeaderParser$Reader$EndOfFileException();
        }
        // Masking with 255 keeps the result in 0 to 255, so a stored byte of -1 reads as 255.
        return (short) (r.get() & 255);
    }

    @Override
    public long b(long bytesToSkip) {
        ByteBuffer buffer = this.r;
        // The skip is clamped to what remains, so the int cast cannot overflow and the count
        // returned may be below the count asked for.
        int toSkip = (int) Math.min(buffer.remaining(), bytesToSkip);
        ((Buffer) buffer).position(buffer.position() + toSkip);
        return toSkip;
    }

    @Override
    public int g(int length, byte[] buffer) {
        ByteBuffer byteBuffer = this.r;
        int bytesToRead = Math.min(length, byteBuffer.remaining());
        // -1 means the buffer is exhausted or length is 0; otherwise bytes are written from index
        // 0.
        if (bytesToRead == 0) {
            return -1;
        }
        byteBuffer.get(buffer, 0, bytesToRead);
        return bytesToRead;
    }
}
