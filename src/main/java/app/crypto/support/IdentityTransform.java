package app.crypto.support;

import imageheader.TransformOptions;

import resource.OkHttpClientBuilder;

/**
 * Returns the source unchanged and ignores options. A single shared INSTANCE is enough because it
 * holds no state.
 */
public final class IdentityTransform implements BufferTransform {
    public static final IdentityTransform INSTANCE = new IdentityTransform();

    @Override // app.crypto.support.BufferTransform
    public OkHttpClientBuilder transform(OkHttpClientBuilder source, TransformOptions options) {
        return source;
    }
}
