package util;

/**
 * A value that is worked out on first use and kept from then on.
 */
public interface Lazy<T> {
    T getValue();
}
