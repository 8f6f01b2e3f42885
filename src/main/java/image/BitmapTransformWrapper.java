/*
 * Applies a bitmap Transformation to a GIF drawable by transforming its first frame and then
 * handing both the transformation and that result to the drawable as its frame transformation.
 * equals, hashCode and the disk cache key all delegate to the wrapped transformation, so two
 * wrappers around equal transformations count as the same transformation.
 */
package image;

import android.graphics.Bitmap;

import android.content.Context;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.Transformation;
import com.bumptech.glide.load.engine.bitmap_recycle.BitmapPool;
import com.bumptech.glide.load.resource.gif.GifDrawable;

import com.bumptech.glide.load.engine.Resource;

import com.bumptech.glide.util.Preconditions;

import com.bumptech.glide.load.resource.bitmap.BitmapResource;

import java.security.MessageDigest;

public final class BitmapTransformWrapper implements Transformation {

    public final Transformation wrapped;

    public BitmapTransformWrapper(Transformation wrapped) {
        Preconditions.checkNotNull(wrapped, "Argument must not be null");
        this.wrapped = wrapped;
    }

    @Override
    public Resource transform(Context context, Resource resource, int outWidth, int outHeight) {
        // The cast requires the incoming resource to hold a GifDrawable; any other drawable type
        // fails here with ClassCastException.
        GifDrawable drawable = (GifDrawable) resource.get();
        BitmapPool bitmapPool = Glide.get(context).getBitmapPool();

        Bitmap sourceBitmap = drawable.getFirstFrame();
        BitmapResource sourceWrapper = new BitmapResource(sourceBitmap, bitmapPool);
        // The first frame goes in as a pooled BitmapResource, so the wrapped transformation can
        // take bitmaps from the same pool.
        Resource wrappedResources = this.wrapped.transform(context, sourceWrapper, outWidth, outHeight);
        // release the temporary wrapper unless the transformation handed it back
        if (!sourceWrapper.equals(wrappedResources)) {
            sourceWrapper.recycle();
        }
        Bitmap bitmap = (Bitmap) wrappedResources.get();

        // The drawable stores the transformation and the transformed first frame.
        drawable.setFrameTransformation(this.wrapped, bitmap);
        // The original resource is returned rather than a new one, because the change lives inside
        // the drawable itself.
        return resource;
    }

    @Override
    public void updateDiskCacheKey(MessageDigest messageDigest) {
        this.wrapped.updateDiskCacheKey(messageDigest);
    }

    @Override
    public boolean equals(Object o) {
        if (o instanceof BitmapTransformWrapper) {
            BitmapTransformWrapper other = (BitmapTransformWrapper) o;
            return this.wrapped.equals(other.wrapped);
        }
        return false;
    }

    @Override
    public int hashCode() {
        return this.wrapped.hashCode();
    }
}
