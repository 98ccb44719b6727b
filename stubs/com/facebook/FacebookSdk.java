// Stand-in for the Facebook SDK's FacebookSdk (facebook-core, an AAR, not a jar on Maven Central),
// under the name this code calls it by: it keeps the app id and the context it is given.
package c2;

import android.content.Context;

public final class SdkConfig {
    public static volatile String applicationId;
    public static volatile boolean fullyInitialized;
    private static volatile Context context;

    public static String getAppId() {
        return applicationId;
    }

    public static void initialize(Context applicationContext) {
        context = applicationContext;
    }

    public static Context getContext() {
        return context;
    }
}
