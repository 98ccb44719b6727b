// Stand-in for Play services' Preconditions (play-services-basement, an AAR, not a jar on Maven
// Central).
package com.google.android.gms.common.internal;

/**
 * Throws on a null reference, a null or empty string, or a false expression.
 */
public final class Preconditions {
    public static <T> T checkNotNull(T reference) {
        if (reference == null) {
            throw new NullPointerException("null reference");
        }
        return reference;
    }

    public static String checkNotEmpty(String string) {
        if (string == null || string.isEmpty()) {
            throw new IllegalArgumentException("Given String is empty or null");
        }
        return string;
    }

    public static void checkArgument(boolean expression, Object message) {
        if (!expression) {
            throw new IllegalArgumentException(String.valueOf(message));
        }
    }
}
