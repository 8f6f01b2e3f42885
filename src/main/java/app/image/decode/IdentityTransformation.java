package app.image.decode;

import b8.m_2;

import com.bumptech.glide.g_2;

import d8.y_2;

import java.security.MessageDigest;

/**
 * A transformation that returns the resource unchanged, whatever the width and height.
 */
public final class IdentityTransformation implements m_2 {

    public static final IdentityTransformation INSTANCE = new IdentityTransformation();

    @Override
    public final y_2 a(g_2 context, y_2 resource, int width, int height) {
        return resource;
    }

    /**
     * Adds nothing to the digest, so cache keys match those of untransformed images.
     */
    @Override
    public final void b(MessageDigest messageDigest) {
    }
}
