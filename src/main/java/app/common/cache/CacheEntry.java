/*
 * An immutable holder for one value, built only through of because the constructor is private; the
 * value may be null.
 */
package app.common.cache;

public final class CacheEntry<T> {
    private final T value;

    private CacheEntry(T value) {
        this.value = value;
    }

    public static <T> CacheEntry<T> of(T value) {
        return new CacheEntry<>(value);
    }

    public T getValue() {
        return value;
    }
}
