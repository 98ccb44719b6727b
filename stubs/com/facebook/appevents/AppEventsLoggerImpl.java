// Stand-in for the Facebook SDK's AppEventsLoggerImpl (facebook-core, an AAR, not a jar on Maven
// Central), under the names this code uses: its background executor, and activating the app.
package d2;

import android.app.Application;

import java.util.concurrent.ScheduledThreadPoolExecutor;

public final class TaskExecutor {
    public static final ScheduledThreadPoolExecutor executor = new ScheduledThreadPoolExecutor(1);

    public static final class Launcher {
        public static volatile Application activated;

        public static void launch(Application application, String applicationId) {
            activated = application;
        }
    }
}
