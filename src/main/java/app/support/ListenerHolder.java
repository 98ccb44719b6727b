/*
 * Holds one static AppLifecycle.Listener, which stays null until assigned.
 */
package app.support;

import core.AppLifecycle;

public final class ListenerHolder {
    public static AppLifecycle.Listener listener;
}
