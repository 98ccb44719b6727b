package app.support;

import com.google.firebase.auth.FirebaseAuth;

import org.json.JSONObject;

public final class UserInfo {

    public static final x9.e_2 analytics$delegate = x9.f.a(AnalyticsFactory.INSTANCE);
    public static x3.a_2 userSession;
    public static FirebaseAuth firebaseAuth;

    /**
     * Builds the user object with four keys; JSONObject.put with a null value removes that key
     * instead.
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
        // The object is returned even after a failure, holding whatever was put before it.
        return obj;
    }
}
