/*
 * Names one setting by a non-empty string key and pairs it with a default value and a hook that
 * mixes the setting's value into a MessageDigest. Options stores these settings and calls the hook
 * while building a cache key. Equality and hashing depend on the key only, so two options with the
 * same key but different defaults count as equal.
 */
package app.resource;

import android.text.TextUtils;

import androidx.annotation.NonNull;

import java.security.MessageDigest;

public final class Option<T> {
    public final String key;
    public final T defaultValue;
    public final CacheKeyUpdater<T> cacheKeyUpdater;
    /**
     * Bytes of key, filled in lazily by Options and reused afterwards; volatile, so a value
     * written by one thread is visible to others.
     */
    public volatile byte[] keyBytes;

    public Option(@NonNull String key, T defaultValue, CacheKeyUpdater<T> cacheKeyUpdater) {
        if (TextUtils.isEmpty(key)) {
            throw new IllegalArgumentException("Must not be null or empty");
        }
        this.key = key;
        this.defaultValue = defaultValue;
        this.cacheKeyUpdater = cacheKeyUpdater;
    }

    @NonNull
    public static Option of(@NonNull Object defaultValue, @NonNull String key) {
        return new Option<>(key, defaultValue, EMPTY_UPDATER);
    }

    @Override
    public boolean equals(Object o) {
        if (o instanceof Option) {
            Option<?> other = (Option<?>) o;
            return key.equals(other.key);
        }
        return false;
    }

    @Override
    public int hashCode() {
        return key.hashCode();
    }

    @Override
    public String toString() {
        return "Option{"
                + "key='"
                + key
                + '\''
                + '}';
    }

    /**
     * Leaves the digest untouched, so an option using it never changes a cache key.
     */
    public static final CacheKeyUpdater<Object> EMPTY_UPDATER =
            new CacheKeyUpdater<Object>() {
                @Override
                public void update(@NonNull byte[] keyBytes,
                                   @NonNull Object value,
                                   @NonNull MessageDigest messageDigest) {

                }
            };

    public interface CacheKeyUpdater<T> {
        void update(@NonNull byte[] keyBytes, @NonNull T value, @NonNull MessageDigest messageDigest);
    }
}
