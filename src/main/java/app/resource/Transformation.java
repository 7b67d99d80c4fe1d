/*
 * Turns one w_2 into another for a given output width and height; as a Key, it can also feed a
 * cache key.
 */
package app.resource;

import androidx.annotation.NonNull;

import g4.w_2;

public interface Transformation<T> extends Key {
    @NonNull
    w_2<T> transform(@NonNull com.bumptech.glide.e_2 context,
                     @NonNull w_2<T> resource,
                     int outWidth, int outHeight);
}
