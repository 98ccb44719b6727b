package app.settings;

import android.content.Context;
import android.provider.Settings;

/**
 * Reads the device's ANDROID_ID setting; value is null when it is not set.
 */
public final class SettingsReader {
    public final String value;

    private SettingsReader(String value) {
        this.value = value;
    }

    public static SettingsReader read(Context context) {
        return new SettingsReader(Settings.Secure.getString(context.getContentResolver(), Settings.Secure.ANDROID_ID));
    }
}
