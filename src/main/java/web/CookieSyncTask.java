package web;

import android.webkit.CookieManager;

/**
 * Writes the WebView's cookie store to disk; run off the UI thread after a cookie change.
 */
public final class CookieSyncTask implements Runnable {
    @Override
    public void run() {
        CookieManager.getInstance().flush();
    }
}
