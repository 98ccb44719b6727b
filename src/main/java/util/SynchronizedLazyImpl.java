package util;

import java.io.Serializable;

import kotlin.jvm.functions.Function0;

/**
 * A Lazy whose initializer runs at most once, under a lock, and is dropped once it has run.
 */
public final class SynchronizedLazyImpl<T> implements Lazy<T>, Serializable {
    private static final Object UNINITIALIZED = new Object();

    private Function0<? extends T> initializer;
    private volatile Object value = UNINITIALIZED;
    private final Object lock;

    /**
     * With no lock given, the instance locks on itself. The last two arguments mark a call that
     * left the lock out (bit 2 of defaults) and are not used otherwise.
     */
    public SynchronizedLazyImpl(Function0<? extends T> initializer, Object lock, int defaults, Object unused) {
        this.initializer = initializer;
        this.lock = lock == null ? this : lock;
    }

    @Override
    @SuppressWarnings("unchecked")
    public T getValue() {
        Object current = value;
        if (current != UNINITIALIZED) {
            return (T) current;
        }
        synchronized (lock) {
            if (value == UNINITIALIZED) {
                value = initializer.invoke();
                initializer = null;
            }
            return (T) value;
        }
    }

    public String toString() {
        return value != UNINITIALIZED ? String.valueOf(value) : "Lazy value not initialized yet.";
    }
}
