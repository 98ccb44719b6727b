// Stand-in for Play services' SuccessContinuation (play-services-tasks, an AAR, not a jar on Maven Central).
package com.google.android.gms.tasks;

public interface SuccessContinuation<T, R> {
    Task<R> then(T result) throws Exception;
}
