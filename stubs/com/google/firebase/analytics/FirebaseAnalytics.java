// Stand-in for Firebase Analytics' FirebaseAnalytics (not a jar on Maven Central): one per process;
// its core a keeps the events logged.
package com.google.firebase.analytics;

import android.content.Context;
import android.os.Bundle;

import com.google.android.gms.tasks.Task;
import com.google.android.gms.tasks.Tasks;

import java.util.UUID;

import u4.AnalyticsCore;

public final class FirebaseAnalytics {
    private static FirebaseAnalytics instance;

    public final AnalyticsCore a = new AnalyticsCore();
    private final String appInstanceId = UUID.randomUUID().toString().replace("-", "");

    public static synchronized FirebaseAnalytics getInstance(Context context) {
        if (instance == null) {
            instance = new FirebaseAnalytics();
        }
        return instance;
    }

    public void logEvent(String name, Bundle params) {
        synchronized (a.events) {
            a.events.add(name);
        }
    }

    public Task<String> getAppInstanceId() {
        return Tasks.forResult(appInstanceId);
    }
}
