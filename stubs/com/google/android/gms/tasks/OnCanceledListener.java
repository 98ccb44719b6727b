// Stand-in for Play services' OnCanceledListener (play-services-tasks, an AAR, not a jar on Maven Central).
package com.google.android.gms.tasks;

public interface OnCanceledListener {
    void onCanceled();
}
