/*
 * Turns one Glide resource into another, given the load options.
 */
package app.crypto.support;

import com.bumptech.glide.load.Options;

import com.bumptech.glide.load.engine.Resource;

public interface BufferTransform {
    Resource transform(Resource okHttpClientBuilder, Options options);
}
