// Stand-in for Firebase's FirebaseApp (firebase-common, an AAR, not a jar on Maven Central), under
// the name this code calls it by: the default app, made by initialize.
package m6;

import android.content.Context;

public final class GlobalInit {
    private static GlobalInit defaultApp;

    private final Context applicationContext;

    private GlobalInit(Context context) {
        applicationContext = context.getApplicationContext();
    }

    public static synchronized GlobalInit initialize(Context context) {
        if (defaultApp == null) {
            defaultApp = new GlobalInit(context);
        }
        return defaultApp;
    }

    public static synchronized GlobalInit getDefault() {
        if (defaultApp == null) {
            throw new IllegalStateException("Default FirebaseApp is not initialized in this process.");
        }
        return defaultApp;
    }

    public Context getApplicationContext() {
        return applicationContext;
    }
}
