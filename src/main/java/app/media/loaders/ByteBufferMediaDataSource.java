/*
 * Exposes an in-memory ByteBuffer to Android media APIs as a MediaDataSource. Each readAt
 * repositions the one shared buffer before copying, so no read position carries over between
 * calls.
 */
package app.media.loaders;

import android.media.MediaDataSource;

import java.nio.Buffer;
import java.nio.ByteBuffer;

public final class ByteBufferMediaDataSource extends MediaDataSource {
    public final ByteBuffer buffer;

    public ByteBufferMediaDataSource(ByteBuffer byteBuffer) {
        this.buffer = byteBuffer;
    }

    @Override
    public final void close() {
    }

    @Override
    public final long getSize() {
        // Size is the buffer's limit, not its capacity, so bytes past the limit are never exposed.
        return this.buffer.limit();
    }

    @Override
    public final int readAt(long position, byte[] bytes, int offset, int size) {
        ByteBuffer byteBuffer = this.buffer;
        // A position at or past the limit signals end of data with -1.
        if (position >= byteBuffer.limit()) {
            return -1;
        }
        ((Buffer) byteBuffer).position((int) position);
        // Clamps the copy to what remains: with limit 100, position 90 and size 32, it copies 10
        // bytes and returns 10.
        int min = Math.min(size, byteBuffer.remaining());
        byteBuffer.get(bytes, offset, min);
        return min;
    }
}
