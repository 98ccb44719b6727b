package common;

import android.app.Activity;
import android.app.Application;
import android.os.Bundle;

import java.util.Set;
import java.util.concurrent.CopyOnWriteArraySet;

import core.AppLifecycle;

/**
 * Counts the app's started activities and tells every listener when the count leaves 0 (the app
 * comes to the foreground) and when it goes back to 0 (the app leaves it).
 */
public final class ActivityTracker implements Application.ActivityLifecycleCallbacks {
    public static final ActivityTracker instance = new ActivityTracker();

    public final Set<AppLifecycle.Listener> callbacks = new CopyOnWriteArraySet<>();
    private int started;

    @Override
    public void onActivityStarted(Activity activity) {
        if (started++ == 0) {
            for (AppLifecycle.Listener listener : callbacks) {
                listener.onActive(activity);
            }
        }
    }

    @Override
    public void onActivityStopped(Activity activity) {
        if (started > 0 && --started == 0) {
            for (AppLifecycle.Listener listener : callbacks) {
                listener.onInactive(activity);
            }
        }
    }

    @Override
    public void onActivityCreated(Activity activity, Bundle savedInstanceState) {
    }

    @Override
    public void onActivityResumed(Activity activity) {
    }

    @Override
    public void onActivityPaused(Activity activity) {
    }

    @Override
    public void onActivitySaveInstanceState(Activity activity, Bundle outState) {
    }

    @Override
    public void onActivityDestroyed(Activity activity) {
    }
}
