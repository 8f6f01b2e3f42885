/*
 * A Glide transformation that hands back the given resource unchanged, shared through one
 * instance, and writes nothing into the disk cache key.
 */
package app.image.decode;

import com.bumptech.glide.load.Transformation;

import android.content.Context;

import com.bumptech.glide.load.engine.Resource;

import java.security.MessageDigest;

public final class IdentityTransformation implements Transformation {

    public static final IdentityTransformation INSTANCE = new IdentityTransformation();

    @Override
    public final Resource transform(Context context, Resource resource, int width, int height) {
        return resource;
    }

    /**
     * Adds no bytes to the digest, so this transformation contributes nothing to cache keys.
     */
    @Override
    public final void updateDiskCacheKey(MessageDigest messageDigest) {
    }
}
