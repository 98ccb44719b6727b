// Stand-in for Firebase Messaging's NotificationParams (not a jar on Maven Central), under the name
// this code calls it by: the notification keys of a message bundle ("gcm.n.*"); l tells whether the
// bundle carries a notification ("gcm.n.e" is "1").
package n7;

import android.os.Bundle;

public final class s_2 {
    private final Bundle bundle;

    public s_2(Bundle bundle) {
        this.bundle = bundle;
    }

    public String getString(String key) {
        return bundle.getString(key);
    }

    public static boolean l(Bundle bundle) {
        return "1".equals(bundle.getString("gcm.n.e"));
    }
}
