/*
 * Transformation that returns the given resource unchanged and writes nothing to the MessageDigest
 * passed to b, so one stateless INSTANCE can be shared.
 */
package app.image.transform;

import com.bumptech.glide.e_2;

import app.resource.l_2;

import g4.w_2;

import java.security.MessageDigest;

// A no-op transformation that returns the resource as-is.
public final class IdentityTransformation<T> implements l_2<T> {
    public static final IdentityTransformation INSTANCE = new IdentityTransformation<>();

    @Override
    public final void b(MessageDigest messageDigest) {}

    @Override
    public final w_2 a(e_2 context, w_2 resource, int outWidth, int outHeight) {
        return resource;
    }
}
