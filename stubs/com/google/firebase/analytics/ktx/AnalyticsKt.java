// Stand-in for the Firebase Analytics KTX cache behind Firebase.analytics (not a jar on Maven
// Central): the shared instance, and the lock it is made under.
package com.google.firebase.analytics.ktx;

import com.google.firebase.analytics.FirebaseAnalytics;

public final class AnalyticsKt {
    public static volatile FirebaseAnalytics analytics;
    public static final Object lock = new Object();
}
