/*
 * Runs the WebViewClient that WebActivity installs on its WebView under Robolectric, against a
 * MockWebServer on the loopback address. Cache tests build a request with request() and send it
 * through get() to shouldInterceptRequest. They then check the body, the status, or a null result,
 * which leaves the load to the WebView. The server's request count shows whether the network was
 * used. NotificationChannelHelper.eventParams is static and shared, so it is emptied before and
 * after each test.
 */
package com.torlania.xpmv;

import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.net.Uri;
import android.os.Looper;
import android.webkit.*;
import app.support.NotificationChannelHelper;
import cacheconfig.CacheExtensionConfig;
import java.io.File;
import java.net.InetAddress;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.util.*;
import okhttp3.mockwebserver.*;
import org.junit.*;
import org.junit.runner.RunWith;
import org.robolectric.*;
import org.robolectric.shadows.ShadowNetworkInfo;
import webcache.CacheInterceptor;
import webcache.CacheInterceptorHolder;

@RunWith(RobolectricTestRunner.class)
public class CacheWebViewClientTest {
    /**
     * Header the interceptor adds, with value 1, to the requests it sends for caching; a recorded
     * request without it was fetched without that mark.
     */
    private static final String KEY = "WebResourceInterceptor-Key-Cache";
    private final MockWebServer server = new MockWebServer();
    private final Application app = RuntimeEnvironment.getApplication();
    private WebActivity activity;
    private WebViewClient client;

    @Before
    public void setUp() throws Exception {
        clearEvent();
        ((QueueDispatcher) server.getDispatcher()).setFailFast(true);
        // Port 0 lets the system pick a free port, which base() reads back.
        server.start(InetAddress.getLoopbackAddress(), 0);
        Intent i = new Intent(app, WebActivity.class).putExtra("url", "http://localhost/");
        activity = Robolectric.buildActivity(WebActivity.class, i).setup().get();
        client = shadowOf(activity.webview).getWebViewClient();
    }

    @After
    public void tearDown() throws Exception {
        server.shutdown();
        clearEvent();
    }

    @Test
    public void cacheableUrlIsAnsweredByHttpClientWithPageHeaders() throws Exception {
        // The status line has an empty reason phrase yet OK is expected, so the client supplies
        // the standard phrase; the two X-A values come back joined as 1;2 under the lower-case
        // name.
        server.enqueue(new MockResponse().setStatus("HTTP/1.1 200 ")
                .addHeader("X-A", "1").addHeader("X-A", "2").setBody("<p>hi</p>"));
        WebResourceResponse r = get("/page.html", "X-Page", "p");
        assertEquals(200, r.getStatusCode());
        assertEquals("OK", r.getReasonPhrase());
        assertEquals("1;2", r.getResponseHeaders().get("x-a"));
        assertEquals("<p>hi</p>", body(r));
        // The page's own header is forwarded unchanged, and the cache key header is added with
        // value 1.
        RecordedRequest rec = server.takeRequest();
        assertEquals("p", rec.getHeader("X-Page"));
        assertEquals("1", rec.getHeader(KEY));
    }

    @Test
    public void repeatComesFromDiskCacheAndDynamicFileWinsOverBoth() throws Exception {
        server.enqueue(new MockResponse().setBody("net"));
        assertEquals("net", body(get("/js/app.js")));
        // Only one response is queued and the count ends at 1, so this repeat is read from the
        // disk cache.
        assertEquals("net", body(get("/js/app.js")));
        File f = new File(app.getCacheDir(), "data/js/app.js");
        f.getParentFile().mkdirs();
        // A file under the cache dir's data folder at the URL's path is served ahead of both the
        // disk cache and the network.
        Files.writeString(f.toPath(), "file");
        assertEquals("file", body(get("/js/app.js")));
        assertEquals(1, server.getRequestCount());
    }

    @Test
    public void offlineAnswersOnlyFromCacheAndMissGivesNull() throws Exception {
        server.enqueue(new MockResponse().setBody("net"));
        assertEquals("net", body(get("/a.css")));
        // Reporting a disconnected Wi-Fi network as the active one puts the client in offline
        // mode.
        shadowOf(app.getSystemService(ConnectivityManager.class)).setActiveNetworkInfo(
                ShadowNetworkInfo.newInstance(NetworkInfo.DetailedState.DISCONNECTED,
                        ConnectivityManager.TYPE_WIFI, 0, true, NetworkInfo.State.DISCONNECTED));
        assertEquals("net", body(get("/a.css")));
        assertNull(get("/b.css"));
        assertEquals(1, server.getRequestCount());
    }

    @Test
    public void rejectedStatusOrIoErrorGivesNullButOnline504IsPassedOn() throws Exception {
        // A 302 is refused, giving null, while an online 504 reaches the WebView as it came.
        server.enqueue(new MockResponse().setResponseCode(302));
        assertNull(get("/r.js"));
        server.enqueue(new MockResponse().setResponseCode(504));
        assertEquals(504, get("/g.js").getStatusCode());
        // Taken before shutdown, so the last request goes to the port just closed and fails with
        // an I/O error.
        String dead = base();
        server.shutdown();
        assertNull(get(dead + "/io.js"));
    }

    @Test
    public void noCacheExtensionlessNormalTypeAndOtherSchemesAreNotIntercepted() throws Exception {
        File f = new File(app.getCacheDir(), "data/x.js");
        Files.writeString(f.toPath(), "file");
        assertNull(get("ftp" + base().substring(4) + "/x.js"));
        assertNull(get("/v.mp4"));
        assertNull(get("/api/list"));
        CacheInterceptor old = CacheInterceptorHolder.getInstance().interceptor;
        CacheInterceptor.Builder b = new CacheInterceptor.Builder(app);
        // Swaps in an interceptor with cacheType 1 that keeps the old dynamic dir and HTTP client;
        // with it even /x.js, which has a file, is not intercepted.
        b.cacheType = 1;
        b.dynamicCacheDir = old.dynamicCacheDir;
        CacheInterceptorHolder.getInstance().interceptor = new CacheInterceptor(b);
        CacheInterceptorHolder.getInstance().interceptor.client = old.client;
        assertNull(get("/x.js"));
        assertEquals(0, server.getRequestCount());
    }

    @Test
    public void extensionRulesIgnoreCaseAndSpacesWithDefaultListsFirst() throws Exception {
        server.enqueue(new MockResponse().setBody("a"));
        server.enqueue(new MockResponse().setBody("b"));
        // Case and a trailing space are ignored, so A.Js counts as js.
        assertEquals("a", body(get(base() + "/A.Js ")));
        // The extension is taken from the path only: JSON counts, while mp4 in the query and php
        // in the fragment do not.
        assertEquals("b", body(get("/d.JSON?v=x.mp4#f.php")));
        server.takeRequest();
        // Skips the first recorded request; the JSON fetch was answered but sent without the cache
        // key header.
        assertNull(server.takeRequest().getHeader(KEY));
        assertNull(get("/p.php"));
        CacheExtensionConfig c = CacheInterceptorHolder.getInstance().interceptor.extensionConfig;
        // Adding mp4 to the cacheable list has no effect, because the default no-cache list is
        // checked first.
        c.addExtension("mp4");
        assertNull(get("/v.mp4"));
        // The no-cache set is read live, so adding css stops css requests from being intercepted
        // at once.
        c.noCacheExtensions.add("css");
        assertNull(get("/s.css"));
        assertEquals(2, server.getRequestCount());
    }

    @Test
    public void overrideLoadsEveryUrlButUploadPrefixThroughHolder() {
        WebView wv = activity.webview;
        String up = "https://storage.crisp.chat/users/upload/visitor/f.png";
        // Any other URL is loaded by the client into the same WebView and reported handled with
        // true, through both overloads.
        assertTrue(client.shouldOverrideUrlLoading(wv, "https://a.test/x"));
        assertEquals("https://a.test/x", shadowOf(wv).getLastLoadedUrl());
        assertTrue(client.shouldOverrideUrlLoading(wv, request("https://b.test/y", new HashMap<>())));
        assertEquals("https://b.test/y", shadowOf(wv).getLastLoadedUrl());
        // URLs under this upload prefix return false and leave the last loaded URL unchanged.
        assertFalse(client.shouldOverrideUrlLoading(wv, up));
        assertFalse(client.shouldOverrideUrlLoading(wv, request(up, new HashMap<>())));
        assertEquals("https://b.test/y", shadowOf(wv).getLastLoadedUrl());
    }

    @Test
    public void onPageFinishedSendsPendingNotificationOnceAfterLoad() throws Exception {
        CookieManager.getInstance().setCookie("http://localhost/", "s=1"); // null cookie NPEs
        shadowOf(activity.webview).getWebChromeClient().onProgressChanged(activity.webview, 100);
        // With no pending event, onPageFinished runs no script, so the marker comes back.
        assertEquals("m0", finish("m0"));
        NotificationChannelHelper.eventParams.put("id", 7);
        // Still the marker: a progress of 100 reported before the previous onPageFinished does not
        // count for the new event.
        assertEquals("m1", finish("m1"));
        shadowOf(activity.webview).getWebChromeClient().onProgressChanged(activity.webview, 100);
        assertTrue(activity.pageLoaded);
        // After a fresh progress of 100 the event is sent once, as remoteNotificationCallback with
        // its JSON; the next finish sends nothing.
        assertEquals("remoteNotificationCallback({\"id\":7})", finish("m2"));
        assertEquals("m3", finish("m3"));
    }

    /**
     * The marker is evaluated first, so getting it back means onPageFinished ran no script; idling
     * the main looper runs whatever it posted.
     */
    private String finish(String marker) {
        activity.webview.evaluateJavascript(marker, null);
        client.onPageFinished(activity.webview, "http://localhost/");
        shadowOf(Looper.getMainLooper()).idle();
        return shadowOf(activity.webview).getLastEvaluatedJavascript();
    }

    private String base() {
        String u = server.url("/").toString();
        return u.substring(0, u.length() - 1);
    }

    /**
     * Headers come as name, value pairs, so an odd count throws ArrayIndexOutOfBoundsException; a
     * URL starting with / is put under base(), any other is sent as given.
     */
    private WebResourceResponse get(String url, String... headers) {
        Map<String, String> h = new HashMap<>();
        for (int k = 0; k < headers.length; k += 2) h.put(headers[k], headers[k + 1]);
        String full = url.startsWith("/") ? base() + url : url;
        return client.shouldInterceptRequest(activity.webview, request(full, h));
    }

    private static String body(WebResourceResponse r) throws Exception {
        // Reads the whole stream as UTF-8; a null response throws here, so tests that expect null
        // use assertNull instead.
        return new String(r.getData().readAllBytes(), StandardCharsets.UTF_8);
    }

    private static void clearEvent() {
        for (Iterator<String> it = NotificationChannelHelper.eventParams.keys(); it.hasNext(); ) {
            it.next();
            it.remove();
        }
    }

    /**
     * A GET for a non-main-frame resource that returns the caller's own header map, so the client
     * sees exactly the headers get() built.
     */
    private static WebResourceRequest request(String url, Map<String, String> headers) {
        return new WebResourceRequest() {
            public Uri getUrl() { return Uri.parse(url); }
            public boolean isForMainFrame() { return false; }
            public boolean isRedirect() { return false; }
            public boolean hasGesture() { return false; }
            public String getMethod() { return "GET"; }
            public Map<String, String> getRequestHeaders() { return headers; }
        };
    }
}
