package com.torlania.xpmv;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertThrows;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Application;
import android.app.NotificationManager;
import android.content.Context;
import android.content.Intent;
import android.os.Build;
import android.os.Bundle;
import android.telephony.TelephonyManager;
import android.view.ViewGroup;
import android.webkit.WebSettings;

import androidx.core.content.pm.PackageInfoCompat;

import com.android.installreferrer.api.InstallReferrerClient;
import com.android.installreferrer.api.ReferrerDetails;
import com.appsflyer.AppsFlyerLib;
import com.facebook.FacebookSdk;
import com.google.android.gms.ads.identifier.AdvertisingIdClient;
import com.google.firebase.analytics.FirebaseAnalytics;
import com.google.firebase.auth.FirebaseAuth;
import com.google.firebase.messaging.FirebaseMessaging;

import org.json.JSONException;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.util.ReflectionHelpers;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

import app.support.ClipboardUtil;
import app.support.DeviceInfo;
import app.support.NotificationChannelHelper;
import app.support.SharedPrefsHelper;
import app.support.UserInfo;
import boot.CrashHandler;
import common.ActivityTracker;
import core.AppContextHolder;
import okhttp3.OkHttpClient;
import webcache.CacheInterceptor;
import webcache.CacheInterceptorHolder;
import webcache.HttpCacheInterceptor;

@RunWith(RobolectricTestRunner.class)
public class AppStartTest {
    private final Application app = RuntimeEnvironment.getApplication();
    private String version;

    @Before
    public void setUp() throws Exception {
        version = "v" + PackageInfoCompat.getLongVersionCode(app.getPackageManager().getPackageInfo(app.getPackageName(), 0));
    }

    private List<String> events() {
        List<String> names = new ArrayList<>();
        AppsFlyerLib.getInstance().events.forEach(event -> names.add(event.name));
        return names;
    }

    /** README: mvn -B test -Dtest=AppStartTest#launcherOpensThePage prints what the page was sent. */
    @Test
    public void launcherOpensThePage() {
        WebActivity web = AppRun.start();
        String loaded = shadowOf(web.webview).getLastLoadedUrl();
        String call = AppRun.pageCall(web);
        System.out.println("loaded url: " + loaded + "\npage function called: " + call);
        assertEquals(app.getString(R.string.start_url), loaded);
        assertNotNull(shadowOf(web.webview).getJavascriptInterface("ANDROID_JS_BRIDGE"));
    }

    @Test
    public void applicationStartSetsUpTheApp() throws Exception {
        // Robolectric ran MainApplication.onCreate before the test; its start task waits for the main looper.
        AppsFlyerLib flyer = AppsFlyerLib.getInstance();
        // The version comes from the package; nothing is logged after it before the test.
        assertEquals("gee-open" + version, events().get(events().size() - 1));
        assertEquals(app.getString(R.string.appsflyer_key), flyer.devKey);
        assertTrue(flyer.started);
        assertSame(app, AppContextHolder.application);
        assertSame(app, ClipboardUtil.mApplication);
        assertTrue(Thread.getDefaultUncaughtExceptionHandler() instanceof CrashHandler);
        File data = new File(app.getCacheDir(), "data");
        assertTrue(data.isDirectory());
        CacheInterceptor interceptor = CacheInterceptorHolder.getInstance().interceptor;
        assertEquals(2, interceptor.cacheType);
        assertTrue(interceptor.extensionConfig.cacheExtensions.contains("json"));
        OkHttpClient client = interceptor.client;
        assertEquals(data, client.cache().directory());
        assertEquals(100_000, client.readTimeoutMillis());
        assertEquals(100_000, client.writeTimeoutMillis());
        assertTrue(client.networkInterceptors().get(0) instanceof HttpCacheInterceptor);

        // Without Play services: the referrer is kept empty and no advertising id.
        AppRun.idle();
        Thread.sleep(200);
        AppRun.idle();
        assertEquals("", SharedPrefsHelper.getPreference("-", "referrer"));
        assertEquals("-", SharedPrefsHelper.getPreference("-", "com.torlania.xpmv_gaid"));
    }

    @Test
    public void startTaskKeepsReferrerAndAdvertisingId() throws Exception {
        // Set before the main looper runs the start task that MainApplication launched.
        InstallReferrerClient.details = new ReferrerDetails("utm_source=test", 1, 2);
        AdvertisingIdClient.id = "ad-id-1";
        try {
            for (int i = 0; i < 50 && SharedPrefsHelper.getPreference("", "com.torlania.xpmv_gaid").equals(""); i++) {
                AppRun.idle();
                Thread.sleep(20);
            }
            assertTrue(((String) SharedPrefsHelper.getPreference("", "referrer")).contains("\"installReferrer\":\"utm_source=test\""));
            assertEquals("ad-id-1", SharedPrefsHelper.getPreference("", "com.torlania.xpmv_gaid"));
        } finally {
            InstallReferrerClient.details = null;
            AdvertisingIdClient.id = null;
        }
    }

    @Test
    public void crashHandlerHandsTheCrashOn() {
        Thread.UncaughtExceptionHandler before = Thread.getDefaultUncaughtExceptionHandler();
        List<Throwable> seen = new ArrayList<>();
        Thread.setDefaultUncaughtExceptionHandler((thread, throwable) -> seen.add(throwable));
        try {
            RuntimeException crash = new RuntimeException("boom");
            new CrashHandler().uncaughtException(Thread.currentThread(), crash);
            assertEquals(List.of(crash), seen);
        } finally {
            Thread.setDefaultUncaughtExceptionHandler(before);
        }
    }

    @Test
    public void launchRecordsAndForwards() throws Exception {
        shadowOf(app.getSystemService(TelephonyManager.class)).setNetworkOperatorName("AT&T Mobile");
        Bundle data = new Bundle();
        data.putInt("cleanCache", 1);
        data.putString("loadParams", "{\"a\":1}");
        WaActivity wa = AppRun.launch(data);
        assertEquals(List.of("gee-cpi", "first_Biwi_page_opened_" + version, "Biwi_page_opened_" + version),
                events().subList(events().size() - 3, events().size()));

        assertEquals(app.getString(R.string.facebook_app_id), FacebookSdk.getApplicationId());
        assertEquals(app.getString(R.string.server_client_id), UserInfo.userSession.options.serverClientId);
        assertSame(FirebaseAuth.getInstance(), UserInfo.firebaseAuth);
        String[] info = FirebaseAnalytics.getInstance(app).a.defaultEventParameters.getString("device_info").split(",", -1);
        assertEquals(List.of("release", DeviceInfo.getDeviceId(), Build.VERSION.RELEASE), List.of(info).subList(0, 3));
        assertEquals(String.join(";", Build.SUPPORTED_ABIS), info[4]);
        assertEquals("AT%26T+Mobile", info[7]);
        assertEquals(Manifest.permission.POST_NOTIFICATIONS, shadowOf(wa).getLastRequestedPermission().requestedPermissions[0]);
        assertNotNull(app.getSystemService(NotificationManager.class).getNotificationChannel("com.torlania.xpmv"));
        assertTrue(FirebaseMessaging.getInstance().topics.contains("Biwi"));
        assertTrue(NotificationChannelHelper.eventParams.has("data"));

        Intent toWeb = shadowOf(wa).getNextStartedActivity();
        assertEquals(app.getString(R.string.start_url), toWeb.getStringExtra("url"));
        assertEquals(1, toWeb.getExtras().getInt("cleanCache"));
        assertEquals("{\"a\":1}", toWeb.getStringExtra("loadParams"));
        assertTrue(wa.isFinishing());

        // Later launches log only the page-opened event; an fbId in the bundle replaces the app id.
        data.putString("fbId", "fb-2");
        AppRun.launch(data);
        assertEquals(List.of("Biwi_page_opened_" + version), events().subList(events().size() - 1, events().size()));
        assertEquals("fb-2", FacebookSdk.getApplicationId());
    }

    @Test
    public void launchRulesAndRefusals() {
        // No loadParams: WebActivity gets none. A granted permission is not asked for again.
        shadowOf(app).grantPermissions(Manifest.permission.POST_NOTIFICATIONS);
        WaActivity wa = AppRun.launch(null);
        assertNull(shadowOf(wa).getLastRequestedPermission());
        assertNull(shadowOf(wa).getNextStartedActivity().getStringExtra("loadParams"));

        Bundle empty = new Bundle();
        empty.putString("fbId", "");
        assertThrows(IllegalArgumentException.class, () -> AppRun.launch(empty));
        Bundle malformed = new Bundle();
        malformed.putString("loadParams", "{");
        assertThrows(JSONException.class, () -> AppRun.launch(malformed));
    }

    @Test
    public void pageOpensAndHearsForegroundChanges() {
        ReflectionHelpers.setField(ActivityTracker.instance, "started", 0);
        ActivityTracker.instance.callbacks.clear();
        Bundle data = new Bundle();
        data.putInt("cleanCache", 1);
        ActivityController<WebActivity> controller = AppRun.open(AppRun.launch(data));
        WebActivity web = controller.get();
        assertTrue(shadowOf(web.webview).wasClearCacheCalled());
        assertEquals(WebSettings.MIXED_CONTENT_NEVER_ALLOW, web.webview.getSettings().getMixedContentMode());
        int navigationBar = web.getResources().getDimensionPixelSize(
                web.getResources().getIdentifier("navigation_bar_height", "dimen", "android"));
        assertEquals(navigationBar, ((ViewGroup.MarginLayoutParams) web.webview.getLayoutParams()).bottomMargin);
        assertEquals("setAppActive({\"isActive\":true})", AppRun.pageCall(web));

        // KeyboardResizer sizes the content on each layout pass.
        ViewGroup content = web.findViewById(android.R.id.content);
        content.getViewTreeObserver().dispatchOnGlobalLayout();
        assertTrue(content.getChildAt(0).getLayoutParams().height >= 0);

        controller.pause().stop();
        assertEquals("setAppActive({\"isActive\":false})", AppRun.pageCall(web));
        // A destroyed page is no longer told; the next page is.
        controller.destroy();
        assertTrue(ActivityTracker.instance.callbacks.isEmpty());
        assertEquals("setAppActive({\"isActive\":true})", AppRun.pageCall(AppRun.start()));
    }
}
