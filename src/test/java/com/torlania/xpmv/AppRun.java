package com.torlania.xpmv;

import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Bundle;
import android.os.Looper;

import org.robolectric.Robolectric;
import org.robolectric.android.controller.ActivityController;

/** Starts the app the way it starts itself, and reads what its page was sent. */
final class AppRun {
    /** LaunchActivity hands WaActivity its "data" bundle; data adds to it when not null. */
    static WaActivity launch(Bundle data) {
        LaunchActivity launch = Robolectric.buildActivity(LaunchActivity.class).setup().get();
        Intent toWa = shadowOf(launch).getNextStartedActivity();
        if (data != null) {
            toWa.getBundleExtra("data").putAll(data);
        }
        return Robolectric.buildActivity(WaActivity.class, toWa).setup().get();
    }

    /** WaActivity forwards to WebActivity on resume. */
    static ActivityController<WebActivity> open(WaActivity wa) {
        Intent toWeb = shadowOf(wa).getNextStartedActivity();
        return Robolectric.buildActivity(WebActivity.class, toWeb).setup();
    }

    static WebActivity start() {
        return open(launch(null)).get();
    }

    static void idle() {
        shadowOf(Looper.getMainLooper()).idle();
    }

    /** The last page function called, as name(data), once the main thread has run what was posted. */
    static String pageCall(WebActivity web) {
        idle();
        return shadowOf(web.webview).getLastEvaluatedJavascript();
    }
}
