package imageheader;

import java.io.ByteArrayInputStream;
import java.io.InputStream;

/**
 * Holds one InputStream, set once from the given ByteArrayInputStream.
 */
public final class d_2 {
    public final InputStream a;

    public d_2(ByteArrayInputStream stream) {
        this.a = stream;
    }
}
