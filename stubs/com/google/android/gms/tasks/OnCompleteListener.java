// Stand-in for Play services' OnCompleteListener (play-services-tasks, an AAR, not a jar on Maven Central).
package com.google.android.gms.tasks;

public interface OnCompleteListener<T> {
    void onComplete(Task<T> task);
}
