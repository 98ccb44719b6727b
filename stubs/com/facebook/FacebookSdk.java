// Stand-in for the Facebook SDK's FacebookSdk (facebook-core, an AAR, not a jar on Maven Central): it
// keeps the app id and the context it is given.
package com.facebook;

import android.content.Context;

public final class FacebookSdk {
    public static volatile String applicationId;
    public static volatile boolean isFullyInitialized;
    private static volatile Context applicationContext;

    public static String getApplicationId() {
        return applicationId;
    }

    public static void sdkInitialize(Context context) {
        applicationContext = context;
    }

    public static Context getApplicationContext() {
        return applicationContext;
    }
}
