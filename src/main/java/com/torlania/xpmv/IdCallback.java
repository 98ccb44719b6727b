package com.torlania.xpmv;

import android.util.Log;

import androidx.activity.result.ActivityResultCallback;

import com.google.android.gms.tasks.OnCompleteListener;
import com.google.android.gms.tasks.Task;

/**
 * WaActivity's result callbacks, told apart by kind: 14 for the notification permission request,
 * 16 for the topic subscription. Each logs the outcome.
 */
public final class IdCallback implements ActivityResultCallback<Object>, OnCompleteListener<Object> {
    public final int kind;

    public IdCallback(int kind) {
        this.kind = kind;
    }

    @Override
    public void onActivityResult(Object result) {
        Log.d("WaActivity", "notification permission granted: " + result);
    }

    @Override
    public void onComplete(Task<Object> task) {
        Log.d("WaActivity", "topic subscribed: " + task.isSuccessful());
    }
}
