// Stand-in for Play services' Task (play-services-tasks, an AAR, not a jar on Maven Central): the
// outcome of work that has already finished. Listeners run at once, on the thread that adds them.
package com.google.android.gms.tasks;

import android.app.Activity;

/**
 * Wraps a result or exception that Tasks makes; success and failure listeners see whichever is
 * set.
 */
public class Task<T> {
    private final T result;
    private final Exception exception;

    Task(T result, Exception exception) {
        this.result = result;
        this.exception = exception;
    }

    public boolean isSuccessful() {
        return exception == null;
    }

    public T getResult() {
        // The real Task wraps a failure in RuntimeExecutionException, not IllegalStateException.
        if (exception != null) {
            throw new IllegalStateException(exception);
        }
        return result;
    }

    public <X extends Throwable> T getResult(Class<X> type) throws X {
        if (type.isInstance(exception)) {
            throw type.cast(exception);
        }
        return getResult();
    }

    public Exception getException() {
        return exception;
    }

    public Task<T> addOnCompleteListener(OnCompleteListener<? super T> listener) {
        ((OnCompleteListener<T>) listener).onComplete(this);
        return this;
    }

    /**
     * The activity is ignored; the real Task drops the listener when that activity stops.
     */
    public Task<T> addOnCompleteListener(Activity activity, OnCompleteListener<? super T> listener) {
        return addOnCompleteListener(listener);
    }

    public Task<T> addOnSuccessListener(OnSuccessListener<? super T> listener) {
        if (isSuccessful()) {
            listener.onSuccess(result);
        }
        return this;
    }

    public Task<T> addOnFailureListener(OnFailureListener listener) {
        if (!isSuccessful()) {
            listener.onFailure(exception);
        }
        return this;
    }

    /** Finished work is never cancelled. */
    public Task<T> addOnCanceledListener(OnCanceledListener listener) {
        return this;
    }

    public <R> Task<R> onSuccessTask(SuccessContinuation<? super T, R> continuation) {
        if (!isSuccessful()) {
            return new Task<>(null, exception);
        }
        try {
            return continuation.then(result);
        } catch (Exception e) {
            return new Task<>(null, e);
        }
    }
}
