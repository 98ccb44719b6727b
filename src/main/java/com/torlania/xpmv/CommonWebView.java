package com.torlania.xpmv;

import android.content.Context;
import android.util.AttributeSet;
import android.webkit.CookieManager;
import android.webkit.WebSettings;
import android.webkit.WebView;

import app.support.JsResultCallback;

/**
 * WebView with JavaScript, DOM storage, pop-up windows and third-party cookies on and zoom off;
 * each instance configures itself on construction.
 */
public final class CommonWebView extends WebView {

    public CommonWebView(Context context, AttributeSet attributeSet) {
        super(context, attributeSet);
        WebSettings settings = getSettings();
        // 1 is MIXED_CONTENT_NEVER_ALLOW, so HTTPS pages load no HTTP subresources.
        settings.setMixedContentMode(1);
        settings.setJavaScriptEnabled(true);
        settings.setBlockNetworkImage(false);
        settings.setLoadsImagesAutomatically(true);
        settings.setBuiltInZoomControls(false);
        settings.setDisplayZoomControls(false);
        settings.setLoadWithOverviewMode(true);
        settings.setSupportZoom(false);
        settings.setUseWideViewPort(true);
        WebView.setWebContentsDebuggingEnabled(false);
        // 2 is LAYER_TYPE_HARDWARE.
        setLayerType(2, null);
        settings.setDatabaseEnabled(true);
        settings.setAllowContentAccess(true);
        settings.setAllowFileAccess(true);
        settings.setDomStorageEnabled(true);
        settings.setJavaScriptCanOpenWindowsAutomatically(true);
        settings.setSupportMultipleWindows(true);
        settings.setDefaultTextEncodingName("utf-8");
        settings.setPluginState(WebSettings.PluginState.ON);
        settings.setLoadsImagesAutomatically(true);
        settings.setBuiltInZoomControls(false);
        settings.setDomStorageEnabled(true);
        settings.setDatabaseEnabled(true);
        settings.setSavePassword(false);
        settings.setMediaPlaybackRequiresUserGesture(false);
        settings.setMixedContentMode(1);
        // Third-party cookie acceptance is set per WebView, so it is applied to this instance.
        CookieManager.getInstance().setAcceptThirdPartyCookies(this, true);
    }

    /**
     * Calls the page function name with data as JSON text (a JSON object's text, true, null) on
     * the given view. Call it on the UI thread.
     */
    public static void evaluate(WebView view, String name, Object data) {
        view.evaluateJavascript(name + "(" + data + ")", new JsResultCallback(name));
    }

    /** The same call, for Kotlin, which reaches a method through an instance. */
    public void evaluateMethod(WebView view, String name, Object data) {
        evaluate(view, name, data);
    }
}
