// Stand-in for Firebase Messaging's FirebaseMessaging (not a jar on Maven Central). It keeps the
// topics it is asked to subscribe to, and hands out the token its store n keeps; j, as WaActivity
// reads it, is the finished task of the topic subscriber.
package com.google.firebase.messaging;

import com.google.android.gms.tasks.Task;
import com.google.android.gms.tasks.Tasks;

import java.util.Set;
import java.util.concurrent.CopyOnWriteArraySet;

import m6.GlobalInit;

public final class FirebaseMessaging {
    public static final a_2 n = new a_2();
    private static FirebaseMessaging instance;

    public final Task<FirebaseMessaging> j = Tasks.forResult(this);
    public final Set<String> topics = new CopyOnWriteArraySet<>();

    public static synchronized FirebaseMessaging getInstance() {
        if (instance == null) {
            instance = new FirebaseMessaging();
        }
        return instance;
    }

    public static FirebaseMessaging getInstance(GlobalInit app) {
        return getInstance();
    }

    public Task<String> getToken() {
        return Tasks.forResult(n.token());
    }

    public Task<Void> subscribeToTopic(String topic) {
        topics.add(topic);
        return Tasks.forResult(null);
    }
}
