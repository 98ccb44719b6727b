package app.support;

import kotlin.jvm.internal.Intrinsics;

import com.google.firebase.FirebaseApp;
import com.google.firebase.analytics.FirebaseAnalytics;

import kotlin.jvm.functions.Function0;

public final class AnalyticsFactory extends kotlin.jvm.internal.Lambda implements Function0 {
    /**
     * A single shared factory; invoke hands back the same FirebaseAnalytics instance once it is
     * created.
     */
    public static final AnalyticsFactory INSTANCE = new AnalyticsFactory();

    public AnalyticsFactory() {
        super(0);
    }

    @Override // kotlin.jvm.functions.Function0
    public final Object invoke() {
        // Lazily creates the shared FirebaseAnalytics instance (double-checked locking).
        if (q6.a_2.a == null) {
            synchronized (q6.a_2.b) {
                // Checked again under the lock, so threads that raced past the first check create
                // only one instance.
                if (q6.a_2.a == null) {
                    FirebaseApp app = FirebaseApp.getInstance();
                    q6.a_2.a = FirebaseAnalytics.getInstance(app.getApplicationContext());
                }
            }
        }
        FirebaseAnalytics analytics = q6.a_2.a;
        Intrinsics.checkNotNull(analytics);
        return analytics;
    }
}
