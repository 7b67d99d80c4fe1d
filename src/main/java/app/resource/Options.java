/*
 * Maps Option instances to chosen values and folds them into a MessageDigest as a Key; equality
 * and hashing come from the stored map alone.
 */
package app.resource;

import androidx.annotation.NonNull;

import java.security.MessageDigest;

public final class Options implements Key {
    public final a5.b_2<Option<?>, Object> values = new a5.b_2<>();

    @Override
    @SuppressWarnings({"rawtypes", "unchecked"})
    public void updateDiskCacheKey(@NonNull MessageDigest messageDigest) {
        // For each stored entry, the option's key bytes, its value and the digest go to that
        // option's own updater, so an option using EMPTY_UPDATER leaves no trace in the digest.
        for (int i = 0; i < values.d; i++) {
            Option key = (Option) values.h(i);

            Object value = values.l(i);

            Option.CacheKeyUpdater updater = key.cacheKeyUpdater;
            // The key bytes are computed once and kept on the option.
            if (key.keyBytes == null) {
                key.keyBytes = key.key.getBytes(Key.CHARSET);
            }
            updater.update(key.keyBytes, value, messageDigest);
        }
    }

    @SuppressWarnings("unchecked")
    public <T> T get(@NonNull Option<T> option) {
        // An option stored with a null value returns null, not its default; the default is used
        // only when the option is absent.
        return values.containsKey(option) ? (T) values.getOrDefault(option, null) : option.defaultValue;
    }

    @Override
    public boolean equals(Object o) {
        if (o instanceof Options) {
            Options other = (Options) o;
            return values.equals(other.values);
        }
        return false;
    }

    @Override
    public int hashCode() {
        return values.hashCode();
    }

    @Override
    public String toString() {
        return "Options{" + "values=" + values + '}';
    }
}
