package image;

import android.graphics.Bitmap;

import imageheader.m_2;

import d8.y_2;

import oblanex.g0_2;

import app.media.loaders.e_2;

import java.security.MessageDigest;

/**
 * Runs the wrapped bitmap transformation on the first frame and stores the result on the shared
 * state; the drawable resource is returned unchanged.
 */
public final class BitmapTransformWrapper implements m_2 {

    public final m_2 wrapped;

    public BitmapTransformWrapper(m_2 wrapped) {
        g0_2.g(wrapped, "Argument must not be null");
        this.wrapped = wrapped;
    }

    @Override
    public y_2 a(com.bumptech.glide.g_2 context, y_2 resource, int outWidth, int outHeight) {
        // The resource must hold an AnimatedDrawable, or this cast throws ClassCastException.
        AnimatedDrawable drawable = (AnimatedDrawable) resource.get();
        e8.d_2 bitmapPool = com.bumptech.glide.b_2.a(context).r;

        Bitmap sourceBitmap = drawable.drawableState.state.firstFrame;
        e_2 sourceWrapper = new e_2(sourceBitmap, bitmapPool);
        y_2 wrappedResources = this.wrapped.a(context, sourceWrapper, outWidth, outHeight);
        // release the temporary wrapper unless the transformation handed it back
        if (!sourceWrapper.equals(wrappedResources)) {
            sourceWrapper.e();
        }
        Bitmap bitmap = (Bitmap) wrappedResources.get();

        drawable.drawableState.state.setTransformation(this.wrapped, bitmap);
        return resource;
    }

    /**
     * Cache key, equality and hash all come from the wrapped transformation, so wrappers of equal
     * transformations are interchangeable.
     */
    @Override
    public void b(MessageDigest messageDigest) {
        this.wrapped.b(messageDigest);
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
