package imageheader;

import com.bumptech.glide.load.ImageHeaderParser$ImageType;

import java.io.IOException;
import java.io.InputStream;
import java.nio.ByteBuffer;

public interface ImageHeaderParser {
    /**
     * Every query has both a ByteBuffer form and an InputStream form. Only the orientation queries
     * take byteArrayPool.
     */
    int getOrientation(ByteBuffer byteBuffer, e8.h_2 byteArrayPool) throws IOException;

    int getOrientation(InputStream inputStream, e8.h_2 byteArrayPool) throws IOException;

    ImageHeaderParser$ImageType getType(ByteBuffer byteBuffer) throws IOException;

    ImageHeaderParser$ImageType getType(InputStream inputStream) throws IOException;
}
