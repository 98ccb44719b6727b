/*
 * Holds shared sign-in state and a lazily created FirebaseAnalytics handle built by
 * AnalyticsFactory. It also packs profile fields into JSON.
 */
package app.support;

import com.google.android.gms.auth.api.signin.GoogleSignInClient;
import com.google.firebase.auth.FirebaseAuth;

import org.json.JSONObject;

public final class UserInfo {

    public static final util.Lazy analytics = util.LazyKt.lazy(AnalyticsFactory.INSTANCE);
    public static GoogleSignInClient userSession;
    public static FirebaseAuth firebaseAuth;

    /**
     * org.json's put removes the key when the value is null, so a null argument leaves that field
     * out of the object.
     */
    public static JSONObject createUserJson(String name, String pic, String email, String phone) {
        JSONObject obj = new JSONObject();
        try {
            obj.put("name", name);
            obj.put("pic", pic);
            obj.put("email", email);
            obj.put("phone", phone);
            String json = obj.toString();
        } catch (Exception e) {
            e.printStackTrace();
        }
        return obj;
    }
}
