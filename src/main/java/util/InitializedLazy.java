/*
 * Lazy whose value is supplied at construction, so reading it never runs an initializer; toString
 * shows the value.
 */
package util;

import java.io.Serializable;

public final class InitializedLazy<T> implements Lazy<T>, Serializable {
    public final T value;

    public InitializedLazy(T value) {
        this.value = value;
    }

    @Override // util.Lazy
    public T getValue() {
        return this.value;
    }

    public String toString() {
        return String.valueOf(getValue());
    }
}
