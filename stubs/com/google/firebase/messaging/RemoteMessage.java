// Stand-in for Firebase Messaging's RemoteMessage (not a jar on Maven Central). FCMService reads and
// fills its fields: bundle the message bundle, data the data payload (made from the bundle on first
// use), notification the notification part, with its body.
package com.google.firebase.messaging;

import android.os.Bundle;

import java.util.Map;

public final class RemoteMessage {
    public final Bundle bundle;
    public Map<String, String> data;
    public Notification notification;

    public RemoteMessage(Bundle bundle) {
        this.bundle = bundle;
    }

    public static final class Notification {
        public final String body;

        public Notification(NotificationParams params) {
            body = params.getString("gcm.n.body");
        }
    }
}
