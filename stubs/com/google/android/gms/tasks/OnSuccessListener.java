// Stand-in for Play services' OnSuccessListener (play-services-tasks, an AAR, not a jar on Maven Central).
package com.google.android.gms.tasks;

public interface OnSuccessListener<T> {
    void onSuccess(T result);
}
