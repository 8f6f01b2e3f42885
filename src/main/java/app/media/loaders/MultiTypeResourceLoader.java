/*
 * A Glide decoder whose int type picks the input kind: 0 for Bitmap, 1 for Drawable, any other
 * value for File. handles accepts every input of the matching type. decode hands that input to a
 * resource wrapper and never uses width, height or options.
 */
package app.media.loaders;

import android.graphics.Bitmap;
import android.graphics.drawable.Drawable;

import com.bumptech.glide.load.Options;
import com.bumptech.glide.load.ResourceDecoder;
import com.bumptech.glide.load.engine.Resource;

import java.io.File;

public final class MultiTypeResourceLoader implements ResourceDecoder {

    /**
     * Fixed at construction; it picks the branch in both handles and decode.
     */
    public final int type;

    public MultiTypeResourceLoader(int type) {
        this.type = type;
    }

    @Override
    public final boolean handles(Object obj, Options options) {
        // Each cast throws ClassCastException on a mismatched type; otherwise the input is
        // accepted.
        switch (this.type) {
            case 0:
                Bitmap bitmap = (Bitmap) obj;
                return true;
            case 1:
                Drawable drawable = (Drawable) obj;
                return true;
            default:
                File file = (File) obj;
                return true;
        }
    }

    @Override
    public final Resource decode(Object obj, int width, int height, Options options) {
        switch (this.type) {
            case 0:
                return new ValueResource(0, (Bitmap) obj);
            case 1:
                Drawable drawable = (Drawable) obj;
                // A null Drawable yields a null resource instead of a wrapper.
                if (drawable != null) {
                    return new l8.c_2(drawable, 0);
                }
                return null;
            default:
                return new ValueResource((File) obj);
        }
    }
}
