// Stand-in for the Firebase Analytics KTX cache behind Firebase.analytics (not a jar on Maven
// Central), under the names this code reads: a the shared instance, b its lock.
package q6;

import com.google.firebase.analytics.FirebaseAnalytics;

public final class a_2 {
    public static volatile FirebaseAnalytics a;
    public static final Object b = new Object();
}
