/*
 * Holds a single process-wide, mutable list of Activity instances.
 */
package app.permission;

import android.app.Activity;

import java.util.LinkedList;

public final class ActivityStack {

    public static LinkedList<Activity> activities = new LinkedList<Activity>();

}
