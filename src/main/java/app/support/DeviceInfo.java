/*
 * Collects device and app identity data. getDeviceId prefers the id cached by DeviceIds. When no
 * id is cached, it builds one from the wifi-derived id plus a suffix. getAppInfo reads the app's
 * own package entry into a small JSON object.
 */
package app.support;

import kotlin.jvm.internal.Intrinsics;

import android.content.Context;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.net.wifi.WifiManager;
import android.os.Build;
import android.text.TextUtils;

import org.json.JSONException;
import org.json.JSONObject;

import androidx.core.content.pm.PackageInfoCompat;

import core.AppContextHolder;
import core.DeviceIds;

public final class DeviceInfo {

    public static String getDeviceId() {
        String id;
        // A non-empty cached id is returned as is, and the wifi path is skipped entirely.
        if (!TextUtils.isEmpty(DeviceIds.getCachedId())) {
            id = DeviceIds.getCachedId();
        } else {
            StringBuilder builder = new StringBuilder();
            String type = DeviceIds.getWifiId();
            if (TextUtils.isEmpty(type)) {
                // Wifi is briefly switched on and off again so the wifi-based id can be read.
                WifiManager wifi = (WifiManager) AppContextHolder.application.getSystemService("wifi");
                // The toggle runs only when the manager is missing or wifi is off. If wifi is
                // already on but the id is still empty, the empty value is used.
                if (wifi == null || !wifi.isWifiEnabled()) {
                    WifiManager wifi2 = (WifiManager) AppContextHolder.application.getSystemService("wifi");
                    if (wifi2 != null && !wifi2.isWifiEnabled()) {
                        wifi2.setWifiEnabled(true);
                    }
                    WifiManager wifi3 = (WifiManager) AppContextHolder.application.getSystemService("wifi");
                    if (wifi3 != null && wifi3.isWifiEnabled()) {
                        wifi3.setWifiEnabled(false);
                    }
                    type = DeviceIds.getWifiId();
                }
            }
            // For example, a wifi id "abc" and a suffix "-1" give "abc-1".
            id = builder.append(type).append(DeviceIds.getIdSuffix()).toString();
        }
        Intrinsics.checkNotNullExpressionValue(id, "mDevicesid");
        return id;
    }

    public static JSONObject getAppInfo(Context context) {
        Intrinsics.checkNotNullParameter(context, "context");
        PackageManager packageManager = context.getPackageManager();
        JSONObject json = new JSONObject();
        try {
            // On API 30 and above the lookup passes flag 128; on lower versions it passes 0.
            int metadata = Build.VERSION.SDK_INT >= 30 ? 128 : 0;
            PackageInfo packageInfo = packageManager.getPackageInfo(context.getPackageName(), metadata);
            try {
                // If a put fails, the keys added before it stay in the object.
                json.put("versionCode", PackageInfoCompat.getLongVersionCode(packageInfo));
                json.put("versionName", packageInfo.versionName);
                json.put("firstInstallTime", packageInfo.firstInstallTime);
            } catch (JSONException e) {
                e.printStackTrace();
            }
        } catch (PackageManager.NameNotFoundException e2) {
            e2.printStackTrace();
        }
        // If the package lookup fails, the returned object is empty rather than null.
        return json;
    }

}
