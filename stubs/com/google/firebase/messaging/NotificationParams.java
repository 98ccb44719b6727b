// Stand-in for Firebase Messaging's NotificationParams (not a jar on Maven Central): the notification
// keys of a message bundle ("gcm.n.*"); isNotification tells whether the bundle carries a
// notification ("gcm.n.e" is "1").
package com.google.firebase.messaging;

import android.os.Bundle;

public final class NotificationParams {
    private final Bundle bundle;

    public NotificationParams(Bundle bundle) {
        this.bundle = bundle;
    }

    public String getString(String key) {
        return bundle.getString(key);
    }

    public static boolean isNotification(Bundle bundle) {
        return "1".equals(bundle.getString("gcm.n.e"));
    }
}
