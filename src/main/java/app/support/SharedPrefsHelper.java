package app.support;

import android.content.SharedPreferences;

public final class SharedPrefsHelper {
    public static SharedPreferences.Editor editor;
    public static SharedPreferences preferences;

    /**
     * The default's type picks the getter (Boolean, String or Integer); any other type returns the
     * default without a read.
     */
    public static Object getPreference(Object value, String key) {
        ia.g_2.f(key, "key");
        if (value instanceof Boolean) {
            SharedPreferences sharedPreferences = preferences;
            if (sharedPreferences != null) {
                return Boolean.valueOf(sharedPreferences.getBoolean(key, ((Boolean) value).booleanValue()));
            }
            // With no preferences set, the result is null rather than the default.
            ia.g_2.m("mPreferences");
            return null;
        } else if (value instanceof String) {
            SharedPreferences sharedPreferences2 = preferences;
            if (sharedPreferences2 != null) {
                return sharedPreferences2.getString(key, (String) value);
            }
            ia.g_2.m("mPreferences");
            return null;
        } else if (!(value instanceof Integer)) {
            return value;
        } else {
            SharedPreferences sharedPreferences3 = preferences;
            if (sharedPreferences3 == null) {
                ia.g_2.m("mPreferences");
                return null;
            }
            // The Integer default is passed through Number.intValue.
            return Integer.valueOf(sharedPreferences3.getInt(key, ((Number) value).intValue()));
        }
    }

    /**
     * Only Boolean, String and Integer values are written; other types write nothing but still
     * reach commit.
     */
    public static void putPreference(Object value, String key) {
        ia.g_2.f(key, "key");
        if (value instanceof Boolean) {
            SharedPreferences.Editor editor2 = editor;
            if (editor2 != null) {
                editor2.putBoolean(key, ((Boolean) value).booleanValue());
            } else {
                ia.g_2.m("mEditor");
                // With no editor set, returns here without committing.
                return;
            }
        } else if (value instanceof String) {
            SharedPreferences.Editor editor3 = editor;
            if (editor3 != null) {
                editor3.putString(key, (String) value);
            } else {
                ia.g_2.m("mEditor");
                return;
            }
        } else if (value instanceof Integer) {
            SharedPreferences.Editor editor4 = editor;
            if (editor4 != null) {
                editor4.putInt(key, ((Number) value).intValue());
            } else {
                ia.g_2.m("mEditor");
                return;
            }
        }
        SharedPreferences.Editor editor5 = editor;
        if (editor5 != null) {
            // commit writes synchronously and blocks the calling thread until the value is stored.
            editor5.commit();
        } else {
            ia.g_2.m("mEditor");
        }
    }
}
