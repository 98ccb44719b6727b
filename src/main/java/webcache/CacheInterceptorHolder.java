package webcache;

import android.webkit.WebView;

/**
 * Holds the app's one CacheInterceptor, and loads the pages the WebView is sent to.
 */
public final class CacheInterceptorHolder {
    private static final CacheInterceptorHolder INSTANCE = new CacheInterceptorHolder();

    public CacheInterceptor interceptor;

    public static CacheInterceptorHolder getInstance() {
        return INSTANCE;
    }

    public void loadUrl(WebView webView, String url) {
        webView.loadUrl(url);
    }
}
