// Stand-in for the Facebook SDK's UserSettingsManager (facebook-core, an AAR, not a jar on Maven
// Central), under the names this code uses: the auto-init and auto-log settings, stored once the
// manager is initialized.
package c2;

import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;
import java.util.concurrent.atomic.AtomicBoolean;

public final class EventTracker {
    public static final EventTracker INSTANCE = new EventTracker();
    public static final Event autoInitEnabled = new Event("com.facebook.sdk.AutoInitEnabled");
    public static final Event autoLogEnabled = new Event("com.facebook.sdk.AutoLogAppEventsEnabled");
    public static final AtomicBoolean isInitialized = new AtomicBoolean();

    public final List<Event> stored = new CopyOnWriteArrayList<>();

    public static final class Event {
        public final String key;
        public Boolean value;
        public long timestamp;

        Event(String key) {
            this.key = key;
        }
    }

    public void storeSetting(Event event) {
        stored.add(event);
    }

    public void initialize() {
        isInitialized.set(true);
    }
}
