package core;

import android.app.Application;

/**
 * The one place the running Application is kept; MainApplication sets it first thing.
 */
public final class AppContextHolder {
    public static Application application;
}
