// Stand-in for Firebase Messaging's RemoteMessage (not a jar on Maven Central), under the name this
// code calls it by. Its fields keep the names FCMService reads and fills: a the message bundle, b the
// data payload (made from a on first use), c the notification part, whose a is its body.
package n7;

import android.os.Bundle;

import java.util.Map;

public final class v_2 {
    public final Bundle a;
    public Map<String, String> b;
    public a_2 c;

    public v_2(Bundle bundle) {
        a = bundle;
    }

    public static final class a_2 {
        public final String a;

        public a_2(s_2 params) {
            a = params.getString("gcm.n.body");
        }
    }
}
