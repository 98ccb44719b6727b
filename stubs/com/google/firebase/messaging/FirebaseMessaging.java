// Stand-in for Firebase Messaging's FirebaseMessaging (not a jar on Maven Central). It keeps the
// topics it is asked to subscribe to, and hands out the token its store keeps; topicsSubscriberTask,
// as WaActivity reads it, is the finished task of the topic subscriber.
package com.google.firebase.messaging;

import com.google.android.gms.tasks.Task;
import com.google.android.gms.tasks.Tasks;
import com.google.firebase.FirebaseApp;

import java.util.Set;
import java.util.concurrent.CopyOnWriteArraySet;

public final class FirebaseMessaging {
    public static final Store store = new Store();
    private static FirebaseMessaging instance;

    public final Task<FirebaseMessaging> topicsSubscriberTask = Tasks.forResult(this);
    public final Set<String> topics = new CopyOnWriteArraySet<>();

    public static synchronized FirebaseMessaging getInstance() {
        if (instance == null) {
            instance = new FirebaseMessaging();
        }
        return instance;
    }

    public static FirebaseMessaging getInstance(FirebaseApp app) {
        return getInstance();
    }

    public Task<String> getToken() {
        return Tasks.forResult(store.token());
    }

    public Task<Void> subscribeToTopic(String topic) {
        topics.add(topic);
        return Tasks.forResult(null);
    }
}
