// Stand-in for Firebase Messaging's token Store (not a jar on Maven Central): it makes this install's
// registration token once and keeps it.
package com.google.firebase.messaging;

import java.util.UUID;

public final class Store {
    private String token;

    public synchronized String token() {
        if (token == null) {
            token = UUID.randomUUID().toString().replace("-", "");
        }
        return token;
    }
}
