/*
 * Declares how to read image orientation and image type from either a ByteBuffer or an
 * InputStream; the orientation calls also take an array pool, and every call may throw
 * IOException.
 */
package imageheader;


import java.io.IOException;
import java.io.InputStream;
import java.nio.ByteBuffer;

public interface ImageHeaderParser {
    int getOrientation(ByteBuffer byteBuffer, com.bumptech.glide.load.engine.bitmap_recycle.ArrayPool byteArrayPool) throws IOException;

    int getOrientation(InputStream inputStream, com.bumptech.glide.load.engine.bitmap_recycle.ArrayPool byteArrayPool) throws IOException;

    com.bumptech.glide.load.ImageHeaderParser.ImageType getType(ByteBuffer byteBuffer) throws IOException;

    com.bumptech.glide.load.ImageHeaderParser.ImageType getType(InputStream inputStream) throws IOException;
}
