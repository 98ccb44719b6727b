/*
 * Reads and writes typed values through the static preferences and editor fields. Both fields must
 * be assigned before any call, or the call throws UninitializedPropertyAccessException. The
 * runtime type of the value picks the Boolean, String or Integer accessor.
 */
package app.support;

import kotlin.jvm.internal.Intrinsics;

import android.content.SharedPreferences;

public final class SharedPrefsHelper {
    public static SharedPreferences.Editor editor;
    public static SharedPreferences preferences;

    /**
     * The default value also selects the type. For example, getPreference(5, "count") calls
     * getInt("count", 5) and returns an Integer.
     */
    public static Object getPreference(Object value, String key) {
        Intrinsics.checkNotNullParameter(key, "key");
        if (value instanceof Boolean) {
            SharedPreferences sharedPreferences = preferences;
            if (sharedPreferences != null) {
                return Boolean.valueOf(sharedPreferences.getBoolean(key, ((Boolean) value).booleanValue()));
            }
            // With no preferences set, this throws UninitializedPropertyAccessException.
            Intrinsics.throwUninitializedPropertyAccessException("mPreferences");
            return null;
        } else if (value instanceof String) {
            SharedPreferences sharedPreferences2 = preferences;
            if (sharedPreferences2 != null) {
                return sharedPreferences2.getString(key, (String) value);
            }
            Intrinsics.throwUninitializedPropertyAccessException("mPreferences");
            return null;
        } else if (!(value instanceof Integer)) {
            return value;
        } else {
            SharedPreferences sharedPreferences3 = preferences;
            if (sharedPreferences3 == null) {
                Intrinsics.throwUninitializedPropertyAccessException("mPreferences");
                return null;
            }
            return Integer.valueOf(sharedPreferences3.getInt(key, ((Number) value).intValue()));
        }
    }

    /**
     * Values that are not Boolean, String or Integer write nothing, but the editor is still
     * committed.
     */
    public static void putPreference(Object value, String key) {
        Intrinsics.checkNotNullParameter(key, "key");
        if (value instanceof Boolean) {
            SharedPreferences.Editor editor2 = editor;
            if (editor2 != null) {
                editor2.putBoolean(key, ((Boolean) value).booleanValue());
            } else {
                Intrinsics.throwUninitializedPropertyAccessException("mEditor");
                // With no editor set, this throws UninitializedPropertyAccessException.
                return;
            }
        } else if (value instanceof String) {
            SharedPreferences.Editor editor3 = editor;
            if (editor3 != null) {
                editor3.putString(key, (String) value);
            } else {
                Intrinsics.throwUninitializedPropertyAccessException("mEditor");
                return;
            }
        } else if (value instanceof Integer) {
            SharedPreferences.Editor editor4 = editor;
            if (editor4 != null) {
                editor4.putInt(key, ((Number) value).intValue());
            } else {
                Intrinsics.throwUninitializedPropertyAccessException("mEditor");
                return;
            }
        }
        // commit writes synchronously on the calling thread.
        SharedPreferences.Editor editor5 = editor;
        if (editor5 != null) {
            editor5.commit();
        } else {
            Intrinsics.throwUninitializedPropertyAccessException("mEditor");
        }
    }
}
