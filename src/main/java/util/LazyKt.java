/*
 * Creates a Lazy that defers running the given initializer, wrapping it in SynchronizedLazyImpl
 * after a null check.
 */
package util;

import kotlin.jvm.internal.Intrinsics;

import kotlin.jvm.functions.Function0;

public class LazyKt {
    public static final <T> Lazy<T> lazy(Function0<? extends T> initializer) {
        Intrinsics.checkNotNullParameter(initializer, "initializer");
        return new SynchronizedLazyImpl<>(initializer, null, 2, null);
    }
}
