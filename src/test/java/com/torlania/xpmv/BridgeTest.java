package com.torlania.xpmv;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.app.Notification;
import android.app.NotificationManager;
import android.content.ClipData;
import android.content.ClipboardManager;
import android.content.Intent;
import android.net.Uri;
import android.os.Build;
import android.os.Looper;
import android.provider.Settings;
import android.view.KeyEvent;
import android.view.View;
import android.view.WindowManager;
import android.webkit.PermissionRequest;

import com.appsflyer.AppsFlyerLib;
import com.google.android.gms.auth.api.signin.GoogleSignIn;
import com.google.android.gms.auth.api.signin.GoogleSignInAccount;
import com.google.android.gms.common.ConnectionResult;
import com.google.android.gms.common.GoogleApiAvailability;
import com.google.firebase.analytics.FirebaseAnalytics;
import com.google.firebase.auth.FirebaseAuth;
import com.google.firebase.messaging.FirebaseMessaging;

import org.json.JSONObject;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowToast;

import java.time.Duration;

import app.support.DeviceInfo;
import app.support.SharedPrefsHelper;
import app.support.UserInfo;
import common.NetworkInfoHelper;

/** Each ANDROID_JS_BRIDGE call as the page makes it, and what the page is sent back. */
@RunWith(RobolectricTestRunner.class)
public class BridgeTest {
    private final WebActivity web = AppRun.start();

    private JSONObject sent(String function) throws Exception {
        String call = AppRun.pageCall(web);
        assertTrue(call, call.startsWith(function + "("));
        return new JSONObject(call.substring(function.length() + 1, call.length() - 1));
    }

    private void clip(String text) {
        web.getSystemService(ClipboardManager.class).setPrimaryClip(ClipData.newPlainText("text", text));
    }

    @Test
    public void eventsAndIds() throws Exception {
        web.pushCustom("signup".getBytes());
        assertEquals("signup", AppsFlyerLib.getInstance().events.get(AppsFlyerLib.getInstance().events.size() - 1).name);
        assertTrue(FirebaseAnalytics.getInstance(web).a.events.contains("signup"));
        web.getAppId();
        assertEquals("ZI2_6v_b94_002", sent("setAppId").get("id"));
        web.getDeviceId();
        assertEquals(DeviceInfo.getDeviceId(), sent("setDeviceId").get("id"));
        Settings.Secure.putString(web.getContentResolver(), Settings.Secure.ANDROID_ID, new String(""));
        assertFalse(DeviceInfo.getDeviceId().isEmpty());
        Settings.Secure.putString(web.getContentResolver(), Settings.Secure.ANDROID_ID, "android-1");
        web.getSSAID();
        assertEquals("android-1", sent("setSSAID").get("id"));
        String uid = web.getAppsFlyerID();
        assertEquals(uid, sent("setAppsFlyerID").get("appsFlyerId"));
    }

    @Test
    public void androidInfo() throws Exception {
        SharedPrefsHelper.putPreference("gaid-1", "com.torlania.xpmv_gaid");
        web.getAndroidInfo();
        JSONObject info = sent("setAndroidInfo");
        assertEquals("Android", info.get("os"));
        assertEquals("" + Build.VERSION.SDK_INT, info.get("os_version"));
        assertEquals(Build.MODEL, info.get("model"));
        assertEquals("gaid-1", info.get("aaid"));
        String[] type = NetworkInfoHelper.getNetworkType().name().split("_");
        assertEquals(type[type.length - 1], info.get("network"));
        assertEquals("release", info.get("version_env"));
        assertFalse(info.getBoolean("DEBUG"));
        assertTrue(info.getJSONObject("device_info").has("firstInstallTime"));
    }

    @Test
    public void storedValues() throws Exception {
        web.setDataCacheValue("k", "v");
        assertEquals("v", web.getDataCacheValue("k"));
        SharedPrefsHelper.putPreference("{\"x\":1}", "BOOT_OBJ_CACHE_ZI2_6v_b94_002");
        web.getBootAPIData();
        assertEquals(1, sent("setBootAPIData").get("x"));
        SharedPrefsHelper.putPreference("utm=1", "referrer");
        web.getReferrerData();
        assertEquals("utm=1", sent("setReferrerData").get("referrer"));
        web.getLoadParamData();
        assertEquals("setLoadParamData(null)", AppRun.pageCall(web));
        SharedPrefsHelper.putPreference("gaid-2", "com.torlania.xpmv_gaid");
        web.getGaId();
        assertEquals("gaid-2", sent("setGaId").get("id"));
        web.getGoogleInstall();
        assertEquals("setGoogleInstall(false)", AppRun.pageCall(web));
        GoogleApiAvailability.status = ConnectionResult.SUCCESS;
        try {
            web.getGoogleInstall();
            assertEquals("setGoogleInstall(true)", AppRun.pageCall(web));
        } finally {
            GoogleApiAvailability.status = ConnectionResult.SERVICE_MISSING;
        }
    }

    @Test
    public void firebase() throws Exception {
        web.getAppInstanceId();
        assertFalse(SharedPrefsHelper.getPreference("", "com.torlania.xpmv_FIREBASE_INSTANCE_ID").equals(""));
        web.getFirebaseRegistrationToken();
        String token = FirebaseMessaging.getInstance().getToken().getResult();
        assertEquals(token, SharedPrefsHelper.getPreference("", "com.torlania.xpmv_FIREBASE_TOKEN"));
        assertEquals(token, sent("setFirebaseRegistrationToken").get("token"));
        web.setUserToSubscribeTopic("news");
        assertTrue(FirebaseMessaging.getInstance().topics.contains("news"));
        web.getInnerReview();
        assertEquals("2", sent("getInnerReview").get("innerReview"));
    }

    @Test
    public void googleSignIn() throws Exception {
        web.getGoogleOpen();
        ShadowActivity.IntentForResult request = shadowOf(web).getNextStartedActivityForResult();
        assertEquals(9001, request.requestCode);
        shadowOf(web).receiveResult(request.intent, Activity.RESULT_OK, GoogleSignIn.resultFor(
                new GoogleSignInAccount("token-1", "ann@example.com", "Ann", Uri.parse("http://localhost/ann.png"))));
        JSONObject user = sent("setGoogleLogin");
        assertEquals("Ann", user.get("name"));
        assertEquals("http://localhost/ann.png", user.get("pic"));
        assertEquals("token-1", user.get("phone"));
        assertEquals("token-1", FirebaseAuth.getInstance().lastCredential.idToken);
        web.getAppId();
        AppRun.pageCall(web);
        web.getGoogleOpen();
        shadowOf(web).receiveResult(shadowOf(web).getNextStartedActivityForResult().intent, Activity.RESULT_CANCELED, new Intent());
        assertTrue(AppRun.pageCall(web).startsWith("setAppId("));
        int signOuts = UserInfo.userSession.signOutCount;
        web.getLoginClose();
        assertEquals(signOuts + 1, UserInfo.userSession.signOutCount);
    }

    @Test
    public void backButtonAndSourcePath() throws Exception {
        web.showBackActionButton("http://localhost/back", "1");
        assertEquals(View.VISIBLE, web.getTabButton().getVisibility());
        web.getTabButton().performClick();
        assertEquals("http://localhost/back", shadowOf(web.webview).getLastLoadedUrl());
        web.hiddenBackActionButton();
        assertEquals(View.GONE, web.getTabButton().getVisibility());

        // 2.6 s after onResume the page gets the source path; the first clipboard text is kept.
        clip("path-1");
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(2600));
        assertEquals("path-1", sent("setSourcePath").get("sourcePath"));
        clip("path-2");
        web.getSourcePath();
        assertEquals("path-1", sent("setSourcePath").get("sourcePath"));
        web.getClipboardText();
        assertEquals("path-2", sent("getClipboardTextCallback").get("clipboardText"));
        web.setClipboardText("copied");
        assertEquals("copied", web.getSystemService(ClipboardManager.class).getPrimaryClip().getItemAt(0).getText());
    }

    @Test
    public void notifications() throws Exception {
        shadowOf(web.getApplication()).grantPermissions(Manifest.permission.POST_NOTIFICATIONS);
        NotificationManager manager = web.getSystemService(NotificationManager.class);
        web.setNativeNotification("", "Title", "Text", "{}");
        assertFalse(sent("getNativeNotification").getBoolean("isNotification"));
        assertEquals(0, shadowOf(manager).getAllNotifications().size());

        web.setNativeNotification("/p", "Title", "A description of more than twenty letters", "{\"k\":1}");
        Notification posted = shadowOf(manager).getAllNotifications().get(0);
        assertTrue(sent("getNativeNotification").has("isNotification"));
        assertEquals("com.torlania.xpmv", posted.getChannelId());
        assertTrue(manager.getNotificationChannel(posted.getChannelId()) != null);
        assertEquals("A description of mor", shadowOf(posted).getContentText());
        assertEquals("A description of more than twenty letters", shadowOf(posted).getBigText());
        Intent tap = shadowOf(posted.contentIntent).getSavedIntent();
        assertEquals(WebActivity.class.getName(), tap.getComponent().getClassName());
        assertEquals("/p", tap.getStringExtra("jumpPath"));
        assertEquals("{\"k\":1}", tap.getStringExtra("jumpParam"));
    }

    @Test
    public void newIntentJumps() throws Exception {
        web.getAppId();
        AppRun.pageCall(web);
        web.onNewIntent(new Intent().putExtra("jumpPath", ""));
        assertTrue(AppRun.pageCall(web).startsWith("setAppId("));
        web.onNewIntent(new Intent().putExtra("jumpPath", "/news").putExtra("jumpTitle", "T"));
        JSONObject jump = sent("jumpNotificationPath");
        assertEquals("/news", jump.get("jumpPath"));
        assertEquals("T", jump.get("jumpTitle"));
    }

    @Test
    public void screen() throws Exception {
        web.openBrowser("http://localhost/a");
        Intent view = shadowOf(web).getNextStartedActivity();
        assertEquals(Intent.ACTION_VIEW, view.getAction());
        assertEquals("http://localhost/a", view.getDataString());
        web.openUrlBySystemBrowser("http://localhost/b");
        assertEquals("http://localhost/b", shadowOf(web).getNextStartedActivity().getDataString());
        web.turnOnScreenshot();
        assertTrue((web.getWindow().getAttributes().flags & WindowManager.LayoutParams.FLAG_SECURE) != 0);
        web.turnOffScreenshot();
        assertEquals(0, web.getWindow().getAttributes().flags & WindowManager.LayoutParams.FLAG_SECURE);

        shadowOf(web.webview).getWebChromeClient().onJsAlert(web.webview, "", "hello", null);
        assertEquals("hello", ShadowToast.getTextOfLatestToast());
        // Only the start address's own origin gets the camera.
        for (String origin : new String[] {"http://localhost.example/", web.getString(R.string.start_url)}) {
            String[] granted = {"denied"};
            shadowOf(web.webview).getWebChromeClient().onPermissionRequest(new PermissionRequest() {
                public Uri getOrigin() { return Uri.parse(origin); }
                public String[] getResources() { return new String[] {RESOURCE_VIDEO_CAPTURE}; }
                public void grant(String[] resources) { granted[0] = resources[0]; }
                public void deny() { granted[0] = null; }
            });
            AppRun.idle();
            assertEquals(origin.contains("example") ? null : PermissionRequest.RESOURCE_VIDEO_CAPTURE, granted[0]);
        }
        // The picked file reaches the page; a cancelled pick answers null.
        Uri[][] picked = new Uri[1][];
        for (Intent result : new Intent[] {new Intent().setData(Uri.parse("content://files/1")), null}) {
            shadowOf(web.webview).getWebChromeClient().onShowFileChooser(web.webview, files -> picked[0] = files, null);
            ShadowActivity.IntentForResult chooser = shadowOf(web).getNextStartedActivityForResult();
            assertEquals(201, chooser.requestCode);
            shadowOf(web).receiveResult(chooser.intent, result == null ? Activity.RESULT_CANCELED : Activity.RESULT_OK, result);
            assertEquals(result == null ? null : "content://files/1", picked[0] == null ? null : picked[0][0].toString());
        }

        shadowOf(web.webview).setCanGoBack(true);
        web.onKeyDown(KeyEvent.KEYCODE_BACK, null);
        assertEquals(1, shadowOf(web.webview).getGoBackInvocations());
        assertFalse(web.isFinishing());
        shadowOf(web.webview).setCanGoBack(false);
        web.onKeyDown(KeyEvent.KEYCODE_BACK, null);
        assertTrue(web.isFinishing());
    }
}
