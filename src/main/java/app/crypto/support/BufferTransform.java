package app.crypto.support;

import imageheader.TransformOptions;

import resource.OkHttpClientBuilder;

/**
 * Produces a resource from the given one; options describe the requested transform.
 */
public interface BufferTransform {
    OkHttpClientBuilder transform(OkHttpClientBuilder okHttpClientBuilder, TransformOptions options);
}
