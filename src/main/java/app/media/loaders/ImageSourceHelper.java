/*
 * Casts an object to ImageDecoder.Source and discards the result, so any other non-null type
 * throws ClassCastException.
 */
package app.media.loaders;

import android.graphics.ImageDecoder;

public abstract class ImageSourceHelper {
    public static void castToSource(Object source) {
        ImageDecoder.Source imageSource = (ImageDecoder.Source) source;
    }
}
