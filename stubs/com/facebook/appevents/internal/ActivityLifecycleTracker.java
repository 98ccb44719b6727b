// Stand-in for the Facebook SDK's ActivityLifecycleTracker (facebook-core, an AAR, not a jar on Maven
// Central), under the name this code calls it by: it keeps the app it tracks and its app id.
package l2;

import android.app.Application;

public final class AnalyticsStarter {
    public static final AnalyticsStarter INSTANCE = new AnalyticsStarter();
    public static volatile Application application;
    public static volatile String appId;

    public static void start(Application app, String applicationId) {
        application = app;
        appId = applicationId;
    }
}
