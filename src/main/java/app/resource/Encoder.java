/*
 * Contract for writing a value of type T to a file under given Options, with a boolean result.
 */
package app.resource;

import androidx.annotation.NonNull;

import java.io.File;

public interface Encoder<T> {

    boolean encode(@NonNull T data, @NonNull File file, @NonNull Options options);
}
