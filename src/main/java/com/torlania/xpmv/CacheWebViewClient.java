/*
 * Routes a WebView's page events and resource requests through a shared caching interceptor. When
 * a page finishes, the cookie for its URL is written back, a cookie sync task is queued, and
 * pending notification parameters are delivered to page script once per flagged load. Each http(s)
 * resource whose file extension qualifies is answered from a dynamic-cache file if one exists;
 * otherwise it is fetched with the interceptor's OkHttp client, which is forced onto its HTTP
 * cache when the device is offline. Navigation to any URL outside one fixed upload prefix is
 * handed to the interceptor holder's loadUrl instead of the WebView's own loading.
 */
package com.torlania.xpmv;

import android.annotation.TargetApi;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.AsyncTask;
import android.os.Handler;
import android.os.Looper;
import android.text.TextUtils;
import android.util.Log;
import android.webkit.CookieManager;
import android.webkit.MimeTypeMap;
import android.webkit.WebResourceRequest;
import android.webkit.WebResourceResponse;
import android.webkit.WebView;
import android.webkit.WebViewClient;

import app.lists.ListJoiner;
import app.support.NotificationChannelHelper;

import cacheconfig.CacheExtensionConfig;

import enums.EnumUtils;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileNotFoundException;
import java.io.IOException;
import java.util.Map;
import java.util.TreeMap;

import org.json.JSONObject;

import kotlin.text.StringsKt;

import okhttp3.CacheControl;
import okhttp3.Request;
import okhttp3.Response;

import util.UrlUtils;

import web.CookieSyncTask;

import webcache.CacheInterceptor;
import webcache.CacheInterceptorHolder;
import webcache.DynamicCacheLoader;

import kotlin.jvm.internal.Intrinsics;

public final class CacheWebViewClient extends WebViewClient {
    /**
     * Owning activity; its pageLoaded flag is read and cleared in onPageFinished.
     */
    public final WebActivity activity;

    public CacheWebViewClient(WebActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void onPageFinished(WebView webView, String str) {
        Intrinsics.checkNotNullParameter(str, "url");
        super.onPageFinished(webView, str);
        Intrinsics.checkNotNullParameter("onPageFinished: " + str, "type");
        // Reads the cookie string for the finished URL and sets it again, then queues
        // CookieSyncTask on AsyncTask's shared thread pool; with no CookieManager both steps are
        // skipped.
        String cookie = CookieManager.getInstance() == null ? null : CookieManager.getInstance().getCookie(str);
        CookieManager cookieManager = CookieManager.getInstance();
        if (cookieManager != null) {
            cookieManager.setCookie(str, cookie);
            AsyncTask.THREAD_POOL_EXECUTOR.execute(new CookieSyncTask());
        }
        // pageLoaded works as a one-shot flag: it is cleared before dispatch, so later
        // onPageFinished calls skip delivery until the activity sets it again.
        if (activity.pageLoaded) {
            activity.pageLoaded = false;
            JSONObject event = NotificationChannelHelper.eventParams;
            // Nothing is sent when eventParams has no keys or there is no WebView; the script call
            // is posted to the main looper rather than run inline.
            if (event.length() > 0 && webView != null) {
                new Handler(Looper.getMainLooper()).post(
                        () -> CommonWebView.evaluate(
                                webView, "remoteNotificationCallback", event));
            }
        }
    }

    @Override
    public final void onLoadResource(WebView webView, String str) {
        Intrinsics.checkNotNullParameter(str, "url");
        super.onLoadResource(webView, str);
        // Only the log-tag argument is built here; resource handling happens in
        // shouldInterceptRequest.
        Intrinsics.checkNotNullParameter("onLoadResource: " + str, "type");
    }

    @Override
    public final WebResourceResponse shouldInterceptRequest(WebView webView, WebResourceRequest webResourceRequest) {
        Intrinsics.checkNotNullParameter(webResourceRequest, "request");
        Intrinsics.checkNotNullParameter("shouldInterceptRequest: 1 " + webResourceRequest.getUrl(), "type");
        String httpUrl = webResourceRequest.getUrl().toString();
        Intrinsics.checkNotNullExpressionValue(httpUrl, "request.url.toString()");
        // The case-sensitive "http" prefix matches both http and https. Other schemes get the
        // default handling at the end, while http URLs that are not served here return null so the
        // WebView loads them itself.
        if (StringsKt.startsWith(httpUrl, "http", false)) {
            CacheInterceptor interceptor = CacheInterceptorHolder.getInstance().interceptor;
            if (interceptor != null) {
                String uri = webResourceRequest.getUrl().toString();
                Map requestHeaders = webResourceRequest.getRequestHeaders();
                // A cacheType of 1 turns interception off; any other value goes on to the
                // extension checks.
                if (interceptor.cacheType != 1) {
                    boolean cacheable = false;
                    if (!TextUtils.isEmpty(uri) && uri.startsWith("http")) {
                        String extension = UrlUtils.getFileExtension(uri);
                        if (!TextUtils.isEmpty(extension)) {
                            CacheExtensionConfig config = interceptor.extensionConfig;
                            // Exclusion step: an extension in the default no-cache set, compared
                            // exactly as returned, is refused; otherwise the configured no-cache
                            // set is checked against the lowercased, trimmed form, so "CSS " is
                            // tested there as "css".
                            boolean allowed = TextUtils.isEmpty(extension) ? true
                                    : CacheExtensionConfig.DEFAULT_NO_CACHE_EXTENSIONS.contains(extension) ? false
                                    : !config.noCacheExtensions.contains(extension.toLowerCase().trim());
                            if (allowed) {
                                if (TextUtils.isEmpty(extension)) {
                                    cacheable = false;
                                } else {
                                    String lowerExtension = extension.toLowerCase().trim();
                                    // Inclusion step: a non-excluded extension is cacheable only
                                    // if the default or configured cache list holds it; an
                                    // extension in neither list leaves cacheable false and the
                                    // request returns null.
                                    cacheable = CacheExtensionConfig.DEFAULT_CACHE_EXTENSIONS.contains(lowerExtension)
                                            || interceptor.extensionConfig.cacheExtensions.contains(lowerExtension);
                                }
                            }
                        }
                    }
                    if (cacheable) {
                        if (interceptor.dynamicCacheDir != null) {
                            // Double-checked lazy creation of the DynamicCacheLoader singleton
                            // under the class lock, made before the static lookup below.
                            if (DynamicCacheLoader.instance == null) {
                                synchronized (DynamicCacheLoader.class) {
                                    if (DynamicCacheLoader.instance == null) {
                                        DynamicCacheLoader.instance = new DynamicCacheLoader();
                                    }
                                }
                            }
                            // A file found in the dynamic cache directory is used before any
                            // network call, typed by the URL's extension with an empty encoding.
                            // If the file cannot be opened, the error is printed and the code
                            // falls through to the OkHttp fetch.
                            File file = DynamicCacheLoader.findCachedFile(interceptor.dynamicCacheDir, uri);
                            if (file != null) {
                                Log.d("CacheWebView", String.format("from dynamic file: %s", uri));
                                String mimeTypeFromExtension = MimeTypeMap.getSingleton().getMimeTypeFromExtension(UrlUtils.getFileExtension(uri));
                                FileInputStream fileInputStream = null;
                                try {
                                    fileInputStream = new FileInputStream(file);
                                } catch (FileNotFoundException e2) {
                                    e2.printStackTrace();
                                }
                                if (fileInputStream != null) {
                                    return new WebResourceResponse(mimeTypeFromExtension, "", fileInputStream);
                                }
                            }
                        }
                        Response response;
                        WebResourceResponse webResourceResponse2;
                        String reasonPhrase;
                        try {
                            Request.Builder builder = new Request.Builder();
                            builder.url(uri);
                            String extension = UrlUtils.getFileExtension(uri);
                            // For html/htm pages a marker header carrying the cache type's ordinal
                            // is put into the WebView's header map before all of those headers are
                            // copied into the builder.
                            if (!TextUtils.isEmpty(extension) && (extension.toLowerCase().contains("html") || extension.toLowerCase().contains("htm"))) {
                                requestHeaders.put("WebResourceInterceptor-Key-Cache", "" + EnumUtils.ordinal(interceptor.cacheType));
                            }
                            CacheInterceptor.addHeaders(builder, requestHeaders);
                            // A null active network counts as offline, the same as a network that
                            // is not connected.
                            NetworkInfo networkInfo = ((ConnectivityManager) interceptor.context.getApplicationContext().getSystemService("connectivity")).getActiveNetworkInfo();
                            boolean z = false;
                            if (networkInfo != null && networkInfo.isConnected()) {
                                z = true;
                            }
                            // FORCE_CACHE makes OkHttp answer only from its cache; if no usable
                            // entry exists, OkHttp returns a 504 instead of touching the network,
                            // which is handled below.
                            if (!z) {
                                // offline: answer from the HTTP cache
                                CacheControl cacheControl = CacheControl.FORCE_CACHE;
                                Intrinsics.checkNotNullParameter(cacheControl, "cacheControl");
                                String cacheControlValue = cacheControl.toString();
                                // The header value is the directive's text form; an empty value
                                // would remove Cache-Control instead of sending it blank.
                                if (cacheControlValue.length() == 0) {
                                    builder.removeHeader("Cache-Control");
                                } else {
                                    builder.header("Cache-Control", cacheControlValue);
                                }
                            }
                            response = interceptor.client.newCall(builder.build()).execute();
                            // A non-null cacheResponse means OkHttp used its cache for at least
                            // part of this answer; the branch only logs.
                            if (response.cacheResponse() != null) {
                                Log.d("CacheWebView", String.format("from cache: %s", uri));
                            } else {
                                Log.d("CacheWebView", String.format("from server: %s", uri));
                            }
                            // The body's byte stream is passed straight to the WebView, with the
                            // MIME type again taken from the URL's extension.
                            webResourceResponse2 = new WebResourceResponse(MimeTypeMap.getSingleton().getMimeTypeFromExtension(UrlUtils.getFileExtension(uri)), "", response.body().source().inputStream());
                            // A 504 while still offline returns null so the WebView attempts the
                            // load itself; a 504 while online is passed through as a normal
                            // response.
                            if (response.code() == 504) {
                                NetworkInfo networkInfo2 = ((ConnectivityManager) interceptor.context.getApplicationContext().getSystemService("connectivity")).getActiveNetworkInfo();
                                if (!(networkInfo2 != null && networkInfo2.isConnected())) {
                                    return null;
                                }
                            }
                            String message = response.message();
                            // setStatusCodeAndReasonPhrase rejects an empty reason phrase, so "OK"
                            // replaces an empty message.
                            reasonPhrase = TextUtils.isEmpty(message) ? "OK" : message;
                        } catch (IOException e) {
                            e.printStackTrace();
                            return null;
                        }
                        try {
                            // A status code that WebResourceResponse refuses, such as a 3xx
                            // redirect, throws here and makes the request fall back to the WebView
                            // by returning null.
                            webResourceResponse2.setStatusCodeAndReasonPhrase(response.code(), reasonPhrase);
                        } catch (Exception e) {
                            return null;
                        }
                        // WebResourceResponse takes one value per header name, so OkHttp's
                        // multimap is collapsed by ListJoiner.joinValues before being set.
                        webResourceResponse2.setResponseHeaders(ListJoiner.joinValues((TreeMap) response.headers().toMultimap()));
                        return webResourceResponse2;
                    }
                }
            }
            return null;
        }
        return super.shouldInterceptRequest(webView, webResourceRequest);
    }

    @Override
    public final boolean shouldOverrideUrlLoading(WebView webView, String str) {
        Intrinsics.checkNotNullParameter(str, "url");
        Intrinsics.checkNotNullParameter("shouldOverrideUrlLoading: " + webView, "type");
        // Any URL outside the upload prefix is loaded through CacheInterceptorHolder.loadUrl, and
        // returning true stops the WebView's own navigation; prefixed URLs get the default result,
        // which lets the WebView load them.
        if (!StringsKt.startsWith(str, "https://storage.crisp.chat/users/upload/visitor", false)) {
            CacheInterceptorHolder.getInstance().loadUrl(webView, str);
            return true;
        }
        return super.shouldOverrideUrlLoading(webView, str);
    }

    /**
     * Request-based variant of the same rule, comparing the request URL's string form against the
     * same upload prefix.
     */
    @Override
    @TargetApi(23)
    public final boolean shouldOverrideUrlLoading(WebView webView, WebResourceRequest webResourceRequest) {
        Intrinsics.checkNotNullParameter(webResourceRequest, "request");
        Intrinsics.checkNotNullParameter("shouldOverrideUrlLoading: " + webResourceRequest.getUrl(), "type");
        String httpUrl = webResourceRequest.getUrl().toString();
        Intrinsics.checkNotNullExpressionValue(httpUrl, "request.url.toString()");
        if (!StringsKt.startsWith(httpUrl, "https://storage.crisp.chat/users/upload/visitor", false)) {
            CacheInterceptorHolder.getInstance().loadUrl(webView, webResourceRequest.getUrl().toString());
            return true;
        }
        return super.shouldOverrideUrlLoading(webView, webResourceRequest);
    }
}
