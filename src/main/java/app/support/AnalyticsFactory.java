/*
 * Returns the single FirebaseAnalytics instance kept in AnalyticsKt.analytics and creates it on
 * the first call from the default FirebaseApp's application context. UserInfo passes INSTANCE to
 * util.LazyKt.lazy as the initializer.
 */
package app.support;

import kotlin.jvm.internal.Intrinsics;

import com.google.firebase.FirebaseApp;
import com.google.firebase.analytics.FirebaseAnalytics;
import com.google.firebase.analytics.ktx.AnalyticsKt;

import kotlin.jvm.functions.Function0;

public final class AnalyticsFactory extends kotlin.jvm.internal.Lambda implements Function0 {
    public static final AnalyticsFactory INSTANCE = new AnalyticsFactory();

    public AnalyticsFactory() {
        super(0);
    }

    @Override // kotlin.jvm.functions.Function0
    public final Object invoke() {
        // Lazily creates the shared FirebaseAnalytics instance (double-checked locking).
        if (AnalyticsKt.analytics == null) {
            synchronized (AnalyticsKt.lock) {
                // The second check inside the lock makes sure only one thread creates the instance
                // when several threads pass the outer null check together.
                if (AnalyticsKt.analytics == null) {
                    // FirebaseApp.getInstance throws IllegalStateException if the default Firebase
                    // app has not been initialized.
                    FirebaseApp app = FirebaseApp.getInstance();
                    AnalyticsKt.analytics = FirebaseAnalytics.getInstance(app.getApplicationContext());
                }
            }
        }
        FirebaseAnalytics analytics = AnalyticsKt.analytics;
        Intrinsics.checkNotNull(analytics);
        return analytics;
    }
}
