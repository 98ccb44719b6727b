package core;

import android.app.Activity;

/**
 * The app coming to the foreground or leaving it.
 */
public final class AppLifecycle {
    public interface Listener {
        /** The first of the app's activities became visible. */
        void onActive(Activity activity);

        /** The last visible activity of the app was stopped. */
        void onInactive(Activity activity);
    }
}
