/*
 * Reports app foreground and background changes to a web page. Each lifecycle callback builds
 * {"isActive": true or false}. It then posts a task to the main looper that calls
 * CommonWebView.evaluate with "setAppActive" and that JSON text.
 */
package app.support;

import kotlin.jvm.internal.Intrinsics;

import android.app.Activity;
import android.os.Handler;
import android.os.Looper;
import android.webkit.WebView;

import com.torlania.xpmv.CommonWebView;

import core.AppLifecycle;

import org.json.JSONObject;

public final class WebViewActivityCallback implements AppLifecycle.Listener {
    public final WebView webView;

    public WebViewActivityCallback(CommonWebView view) {
        this.webView = view;
    }

    @Override
    public void onActive(Activity activity) {
        try {
            Intrinsics.checkNotNullParameter(activity, "activity");
            JSONObject jsonData = new JSONObject();
            jsonData.put("isActive", true);
            String script = jsonData.toString();
            WebView webView2 = this.webView;
            // With a null WebView, nothing is posted.
            if (webView2 != null) {
                // Android requires WebView methods to run on the UI thread. Posting defers the
                // call, so it runs after this method returns.
                new Handler(Looper.getMainLooper()).post(() -> CommonWebView.evaluate(webView2, "setAppActive", script));
            }
        } catch (Throwable thrown) {
            // JSONObject.put declares the checked JSONException, which is rethrown here unchanged.
            // The throw keyword only satisfies the compiler, because sneakyThrow never returns.
            throw sneakyThrow(thrown);
        }
    }

    @Override
    public void onInactive(Activity activity) {
        try {
            Intrinsics.checkNotNullParameter(activity, "activity");
            JSONObject jsonData = new JSONObject();
            jsonData.put("isActive", false);
            String script = jsonData.toString();
            WebView webView2 = this.webView;
            if (webView2 != null) {
                new Handler(Looper.getMainLooper()).post(() -> CommonWebView.evaluate(webView2, "setAppActive", script));
            }
        } catch (Throwable thrown) {
            throw sneakyThrow(thrown);
        }
    }

    // Rethrows any throwable, checked or not, without declaring it.
    @SuppressWarnings("unchecked")
    private static <T extends Throwable> RuntimeException sneakyThrow(Throwable thrown) throws T {
        throw (T) thrown;
    }
}
