// Stand-in for Play services' OnFailureListener (play-services-tasks, an AAR, not a jar on Maven Central).
package com.google.android.gms.tasks;

public interface OnFailureListener {
    void onFailure(Exception e);
}
