// Stand-in for the continuation inside Firebase Messaging's subscribeToTopic (not a jar on Maven
// Central), under the name this code calls it by: subscribes its topic once the subscriber is ready.
package c2;

import com.google.android.gms.tasks.SuccessContinuation;
import com.google.android.gms.tasks.Task;
import com.google.firebase.messaging.FirebaseMessaging;

public final class TopicAction implements SuccessContinuation<FirebaseMessaging, Void> {
    private final String topic;

    public TopicAction(String topic) {
        this.topic = topic;
    }

    @Override
    public Task<Void> then(FirebaseMessaging subscriber) {
        return subscriber.subscribeToTopic(topic);
    }
}
