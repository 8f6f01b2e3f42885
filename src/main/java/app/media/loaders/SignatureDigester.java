/*
 * A Glide cache-key updater that feeds an option's key bytes and its numeric value into a
 * MessageDigest. The value is written big-endian into a reusable ByteBuffer sized for its type.
 * Access to that buffer is synchronized so one instance can serve concurrent digests.
 */
package app.media.loaders;

import com.bumptech.glide.load.Option;

import java.nio.Buffer;
import java.nio.ByteBuffer;
import java.security.MessageDigest;

public final class SignatureDigester implements Option.CacheKeyUpdater {

    public final int type;
    /**
     * Reused for every update; array() returns the whole backing array, so the allocated length
     * sets how many value bytes are digested.
     */
    public final ByteBuffer buffer;

    // type 1 digests an Integer, any other type a Long
    public SignatureDigester(int type) {
        this.type = type;
        if (type != 1) {
            this.buffer = ByteBuffer.allocate(8);
        } else {
            this.buffer = ByteBuffer.allocate(4);
        }
    }

    @Override
    public final void update(byte[] keyBytes, Object obj, MessageDigest messageDigest) {
        switch (this.type) {
            case 0:
                Long value = (Long) obj;
                messageDigest.update(keyBytes);
                synchronized (this.buffer) {
                    ((Buffer) this.buffer).position(0);
                    // Rewinding first lets the same array be overwritten; for example, 1L digests
                    // as the bytes 00 00 00 00 00 00 00 01.
                    messageDigest.update(this.buffer.putLong(value.longValue()).array());
                }
                return;
            default:
                Integer num = (Integer) obj;
                // A null Integer leaves the digest untouched, not even adding the key bytes.
                if (num != null) {
                    messageDigest.update(keyBytes);
                    synchronized (this.buffer) {
                        ((Buffer) this.buffer).position(0);
                        messageDigest.update(this.buffer.putInt(num.intValue()).array());
                    }
                    return;
                }
                return;
        }
    }
}
