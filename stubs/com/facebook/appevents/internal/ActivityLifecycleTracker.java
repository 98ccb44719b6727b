// Stand-in for the Facebook SDK's ActivityLifecycleTracker (facebook-core, an AAR, not a jar on Maven
// Central): it keeps the app it tracks and its app id.
package com.facebook.appevents.internal;

import android.app.Application;

public final class ActivityLifecycleTracker {
    public static volatile Application application;
    public static volatile String appId;

    public static void startTracking(Application app, String applicationId) {
        application = app;
        appId = applicationId;
    }
}
