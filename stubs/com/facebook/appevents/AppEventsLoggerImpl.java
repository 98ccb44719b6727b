// Stand-in for the Facebook SDK's AppEventsLoggerImpl (facebook-core, an AAR, not a jar on Maven
// Central): its background executor, and activating the app.
package com.facebook.appevents;

import android.app.Application;

import java.util.concurrent.ScheduledThreadPoolExecutor;

public final class AppEventsLoggerImpl {
    public static final ScheduledThreadPoolExecutor backgroundExecutor = new ScheduledThreadPoolExecutor(1);

    public static final class Companion {
        public static volatile Application activated;

        public static void activateApp(Application application, String applicationId) {
            activated = application;
        }
    }
}
