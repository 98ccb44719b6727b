/*
 * Receives AppsFlyer conversion and attribution callbacks. Each callback first checks that its
 * argument is non-null and throws if it is not. The failure callbacks and the app-open callback
 * then build message text from their arguments. The success callback does nothing beyond the
 * check.
 */
package app.support;

import kotlin.jvm.internal.Intrinsics;

import android.annotation.SuppressLint;

import com.appsflyer.AppsFlyerConversionListener;

import java.util.Map;

public final class AttributionListener implements AppsFlyerConversionListener {

    public AttributionListener() {
    }

    @SuppressLint({"RestrictedApi"})
    @Override
    public void onConversionDataSuccess(Map<String, Object> conversionDataMap) {
        Intrinsics.checkNotNullParameter(conversionDataMap, "conversionDataMap");
    }

    @Override
    public void onConversionDataFail(String errorMessage) {
        Intrinsics.checkNotNullParameter(errorMessage, "errorMessage");
        new StringBuilder().append("error getting conversion data: ").append(errorMessage);
    }

    @Override
    public void onAppOpenAttribution(Map<String, String> conversionData) {
        Intrinsics.checkNotNullParameter(conversionData, "conversionData");
        // Each entry becomes one "attribute: key = value" string, so an empty map produces none.
        for (Map.Entry<String, String> entry : conversionData.entrySet()) {
            String key = entry.getKey();
            String value = entry.getValue();
            new StringBuilder().append("attribute: ").append(key).append(" = ").append(value);
        }
    }

    @Override
    public void onAttributionFailure(String errorMessage) {
        Intrinsics.checkNotNullParameter(errorMessage, "errorMessage");
        new StringBuilder().append("error onAttributionFailure : ").append(errorMessage);
    }
}
