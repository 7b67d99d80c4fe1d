/*
 * Encoder for w_2 values that also reports which EncodeStrategy applies for given Options.
 */
package app.resource;

import androidx.annotation.NonNull;

import g4.w_2;

public interface ResourceEncoder<T> extends Encoder<w_2<T>> {
    @NonNull
    EncodeStrategy getEncodeStrategy(@NonNull Options options);
}
