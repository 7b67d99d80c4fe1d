/*
 * handles tests a source against the options, and decode turns it, with a width and height, into a
 * w_2 or null; either may throw IOException.
 */
package app.resource;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import g4.w_2;

import java.io.IOException;

public interface ResourceDecoder<T, Z> {
    boolean handles(@NonNull T source, @NonNull Options options) throws IOException;

    @Nullable
    w_2<Z> decode(@NonNull T source, int width, int height,
                  @NonNull Options options) throws IOException;
}
