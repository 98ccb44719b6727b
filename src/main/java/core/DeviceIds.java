package core;

import android.content.Context;
import android.net.wifi.WifiInfo;
import android.net.wifi.WifiManager;
import android.os.Build;
import android.provider.Settings;

import java.nio.charset.StandardCharsets;
import java.util.UUID;

/**
 * The parts DeviceInfo builds the device id from.
 */
public final class DeviceIds {
    /** The id that Android keeps for this app on this device (ANDROID_ID); null when there is none. */
    public static String getCachedId() {
        return Settings.Secure.getString(AppContextHolder.application.getContentResolver(), Settings.Secure.ANDROID_ID);
    }

    /** The wifi MAC address without its colons; "" when wifi gives none. */
    @SuppressWarnings("deprecation")
    public static String getWifiId() {
        WifiManager wifi = (WifiManager) AppContextHolder.application.getSystemService(Context.WIFI_SERVICE);
        WifiInfo info = wifi == null ? null : wifi.getConnectionInfo();
        String mac = info == null ? null : info.getMacAddress();
        return mac == null ? "" : mac.replace(":", "");
    }

    /** A suffix made from the device's maker and model. */
    public static String getIdSuffix() {
        String device = Build.MANUFACTURER + Build.MODEL;
        return UUID.nameUUIDFromBytes(device.getBytes(StandardCharsets.UTF_8)).toString().replace("-", "");
    }
}
