// Stand-in for the Facebook SDK's Validate (facebook-core, an AAR, not a jar on Maven Central).
package com.facebook.internal;

public final class Validate {
    public static void notNullOrEmpty(String arg, String name) {
        if (arg == null || arg.isEmpty()) {
            throw new IllegalArgumentException("Argument '" + name + "' cannot be null or empty");
        }
    }
}
