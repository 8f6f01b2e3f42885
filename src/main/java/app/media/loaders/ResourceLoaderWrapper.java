/*
 * A Glide decoder with three modes chosen by type. Type 0 delegates to another decoder and wraps
 * any non-null result together with Resources. Type 1 accepts android.resource URIs, decodes a
 * drawable and converts it through a BitmapPool at the requested size. Any other type decodes an
 * InputStream with a StreamDownsampler: it buffers the stream through an ArrayPool and borrows a
 * helper object from a shared static deque, which it always returns in finally. The second
 * constructor field holds a different pool or Resources in each mode.
 */
package app.media.loaders;

import android.content.res.Resources;
import android.graphics.drawable.Drawable;
import android.net.Uri;

import data.cache.AppSettingsSource;

import com.bumptech.glide.load.Options;
import com.bumptech.glide.load.ResourceDecoder;
import com.bumptech.glide.load.engine.Resource;
import com.bumptech.glide.load.engine.bitmap_recycle.ArrayPool;
import com.bumptech.glide.load.engine.bitmap_recycle.BitmapPool;
import com.bumptech.glide.load.resource.bitmap.RecyclableBufferedInputStream;

import java.io.IOException;
import java.io.InputStream;
import java.util.ArrayDeque;

public final class ResourceLoaderWrapper implements ResourceDecoder {

    /**
     * Every branch casts decoder and resourcesOrPool by this value, so it must match the objects
     * given to the constructor.
     */
    public final int type;
    public final Object decoder;

    /**
     * Resources for type 0, BitmapPool for type 1, ArrayPool for any other type.
     */
    public final Object resourcesOrPool;

    /**
     * Always builds the type 0 mode around another decoder.
     */
    public ResourceLoaderWrapper(Resources resources, ResourceDecoder wrappedDecoder) {
        this.type = 0;
        this.resourcesOrPool = resources;
        this.decoder = wrappedDecoder;
    }

    @Override
    public final boolean handles(Object obj, Options options) throws IOException {
        switch (this.type) {
            case 0:
                return ((ResourceDecoder) this.decoder).handles(obj, options);
            case 1:
                // Only URIs whose scheme equals android.resource are accepted; a null scheme
                // compares unequal.
                return "android.resource".equals(((Uri) obj).getScheme());
            default:
                // Accepts every stream; the cast throws if decoder is not a StreamDownsampler.
                InputStream inputStream = (InputStream) obj;
                ((StreamDownsampler) this.decoder).getClass();
                return true;
        }
    }

    @Override
    public final Resource decode(Object obj, int width, int height, Options options) throws IOException {
        int type = this.type;
        Object decoder = this.decoder;
        BitmapBackedResource result = null;
        switch (type) {
            case 0:
                Resource resource = ((ResourceDecoder) decoder).decode(obj, width, height, options);
                Resources resources = (Resources) this.resourcesOrPool;
                // A null delegate result passes through as null instead of being wrapped.
                if (resource != null) {
                    return new BitmapBackedResource(resources, resource);
                }
                return null;
            case 1:
                Uri uri = (Uri) obj;
                Resource drawableResource = ((l8.d_2) decoder).c(uri, options);
                // Without a drawable resource the result stays null; otherwise the requested width
                // and height go to the conversion.
                if (drawableResource != null) {
                    Drawable drawable = (Drawable) ((l8.b_2) drawableResource).get();
                    result = HttpUrlBuilder.convert((BitmapPool) this.resourcesOrPool, drawable, width, height);
                }
                return result;
            default:
                InputStream inputStream = (InputStream) obj;
                RecyclableBufferedInputStream bufferedStream;
                boolean ownsBufferedStream = false;
                // An input that is already a RecyclableBufferedInputStream is used as is, and only
                // a wrapper built here gets the e call in finally.
                if (inputStream instanceof RecyclableBufferedInputStream) {
                    bufferedStream = (RecyclableBufferedInputStream) inputStream;
                } else {
                    bufferedStream = new RecyclableBufferedInputStream(inputStream, (ArrayPool) this.resourcesOrPool);
                    ownsBufferedStream = true;
                }
                // reuse a pooled wrapper stream when one is available
                ArrayDeque pool = t8.e_2.t;
                t8.e_2 polled;
                synchronized (pool) {
                    polled = (t8.e_2) pool.poll();
                }
                t8.e_2 exceptionStream = polled;
                // An empty pool means a fresh instance is created; it joins the pool after the
                // decode.
                if (polled == null) {
                    exceptionStream = new t8.e_2();
                }
                // Points the borrowed object at this call's stream; both references are cleared
                // again before it goes back.
                exceptionStream.r = bufferedStream;
                t8.k_2 markEnforcingStream = new t8.k_2(exceptionStream);
                b8.f_2 callbacks = new b8.f_2(bufferedStream, 10, exceptionStream);
                try {
                    StreamDownsampler downsampler = (StreamDownsampler) decoder;
                    // Builds a source from the downsampler's own array pool and parsers around the
                    // wrapped stream, then forwards the requested size and options.
                    return downsampler.decode(new AppSettingsSource(downsampler.arrayPool, markEnforcingStream, downsampler.parsers), width, height, options, callbacks);
                } finally {
                    // Clearing both references first stops the pooled object from holding this
                    // call's stream after it is returned. The pool ends one entry larger when this
                    // call had to create a new object.
                    exceptionStream.s = null;
                    exceptionStream.r = null;
                    // Locks the same deque as the poll, because concurrent decode calls share it.
                    synchronized (t8.e_2.t) {
                        t8.e_2.t.offer(exceptionStream);
                    }
                    // A caller-supplied buffered stream is left untouched.
                    if (ownsBufferedStream) {
                        bufferedStream.e();
                    }
                }
        }
    }

    /**
     * General constructor; type decides how decoder and resourcesOrPool are cast later.
     */
    public ResourceLoaderWrapper(Object decoder, int type, Object resourcesOrPool) {
        this.type = type;
        this.decoder = decoder;
        this.resourcesOrPool = resourcesOrPool;
    }
}
