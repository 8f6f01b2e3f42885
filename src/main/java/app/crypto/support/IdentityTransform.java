/*
 * Shared singleton transform that returns the source resource unchanged whatever the options;
 * reuse INSTANCE rather than creating new objects.
 */
package app.crypto.support;

import com.bumptech.glide.load.Options;

import com.bumptech.glide.load.engine.Resource;

public final class IdentityTransform implements BufferTransform {
    public static final IdentityTransform INSTANCE = new IdentityTransform();

    @Override // app.crypto.support.BufferTransform
    public Resource transform(Resource source, Options options) {
        return source;
    }
}
