package com.torlania.xpmv;

import android.accounts.Account;
import android.app.Application;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.os.Build;
import android.os.Bundle;
import android.telephony.TelephonyManager;
import android.text.TextUtils;
import android.util.Log;

import androidx.activity.result.ActivityResultLauncher;
import androidx.activity.result.contract.ActivityResultContracts;
import androidx.appcompat.app.AppCompatActivity;
import androidx.core.content.ContextCompat;
import androidx.core.content.pm.PackageInfoCompat;

import c2.EventTracker;
import c2.TopicAction;

import common.LocaleHelper;
import common.NetworkInfoHelper;

import com.appsflyer.AppsFlyerLib;
import com.google.android.gms.auth.api.signin.GoogleSignInClient;
import com.google.android.gms.auth.api.signin.GoogleSignInOptions;
import com.google.android.gms.common.api.Scope;
import com.google.android.gms.common.internal.Preconditions;
import com.google.firebase.FirebaseApp;
import com.google.firebase.analytics.FirebaseAnalytics;
import com.google.firebase.auth.FirebaseAuth;
import com.google.firebase.messaging.FirebaseMessaging;
import com.google.firebase.messaging.Store;

import com.facebook.FacebookSdk;
import com.facebook.appevents.AppEventsLoggerImpl;
import com.facebook.appevents.internal.ActivityLifecycleTracker;
import com.facebook.internal.Validate;

import java.io.UnsupportedEncodingException;
import java.net.URLEncoder;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.HashSet;
import java.util.Iterator;
import java.util.Set;
import java.util.TimeZone;
import java.util.concurrent.ScheduledThreadPoolExecutor;

import kotlin.coroutines.EmptyCoroutineContext;

import kotlinx.coroutines.BuildersKt;
import kotlinx.coroutines.CoroutineScopeKt;
import kotlinx.coroutines.CoroutineStart;
import kotlinx.coroutines.Dispatchers;

import org.json.JSONException;
import org.json.JSONObject;

import u4.AnalyticsCore;
import u4.AnalyticsTask;

import x2.CrashGuard;

import core.AppContextHolder;

import util.Lazy;

import app.support.DeviceInfo;
import app.support.NotificationChannelHelper;
import app.support.SharedPrefsHelper;
import app.support.UserInfo;

/**
 * Entry activity that records launch data, starts analytics, sign-in and messaging, then hands off
 * to WebActivity.
 */
public final class WaActivity extends AppCompatActivity {
    public final ActivityResultLauncher permissionLauncher;
    public JSONObject loadParams;
    public Integer cleanCache;
    public String facebookId;
    public String startUrl;

    public WaActivity() {
        // Registers the notification permission request under the next free result key.
        ActivityResultContracts.RequestPermission permissionContract = new ActivityResultContracts.RequestPermission();
        IdCallback idCallback = new IdCallback(14);
        permissionLauncher = activityResultRegistry.register(
                new StringBuilder("activity_rq#").append(nextLocalRequestCode.getAndIncrement()).toString(),
                this, permissionContract, idCallback);
    }

    @Override // android.app.Activity
    public final void onCreate(Bundle bundle) {
        Bundle extras;
        super.onCreate(bundle);
        setContentView(R.layout.activity_wa_layout);
        Bundle data = getIntent().getBundleExtra("data");
        this.facebookId = data == null ? null : data.getString("fbId");
        // A notification tap brings no "data" bundle: the page then opens at the start address.
        this.startUrl = data == null ? getString(R.string.start_url) : data.getString("url");
        // Null when no "data" bundle came in; 0 when the bundle lacks "cleanCache".
        this.cleanCache = data == null ? null : Integer.valueOf(data.getInt("cleanCache", 0));
        String referrer = data == null ? null : data.getString("referrer");
        JSONObject params = null;
        if (data != null) {
            String loadParamsJson = data.getString("loadParams");
            if (loadParamsJson != null) {
                try {
                    params = new JSONObject(loadParamsJson);
                } catch (JSONException e) {
                    // Malformed loadParams JSON escapes as the original JSONException, unchecked,
                    // and ends onCreate.
                    throw rethrow(e);
                }
            }
        }
        this.loadParams = params;
        BuildersKt.launch(CoroutineScopeKt.CoroutineScope(Dispatchers.getMain()), EmptyCoroutineContext.INSTANCE, CoroutineStart.DEFAULT, new StartupTask(this));
        // Stays plain "v" if the package lookup fails, so event names end in "_v" instead of, say,
        // "_v12".
        String version = "v";
        try {
            PackageManager packageManager = getPackageManager();
            PackageInfo packageInfo = packageManager.getPackageInfo(getPackageName(), 0);
            version = "v" + PackageInfoCompat.getLongVersionCode(packageInfo);
        } catch (Exception e) {
            Log.e("VersionInfo", "Exception", e);
        }
        if (((Boolean) SharedPrefsHelper.getPreference(Boolean.TRUE, "com.torlania.xpmv_first_visit")).booleanValue()) {
            // The flag is cleared before the event is logged, so the event is not retried on later
            // launches even if logging fails.
            SharedPrefsHelper.putPreference(Boolean.FALSE, "com.torlania.xpmv_first_visit");
            AppsFlyerLib.getInstance().logEvent(this, "gee-cpi", null);
        }
        if (((Boolean) SharedPrefsHelper.getPreference(Boolean.TRUE, "first_open_b")).booleanValue()) {
            SharedPrefsHelper.putPreference(Boolean.FALSE, "first_open_b");
            String firstEventName = "first_Biwi_page_opened_" + version;
            try {
                AppsFlyerLib appsFlyer = AppsFlyerLib.getInstance();
                Application application = AppContextHolder.application;
                // Events are skipped while no Application is held.
                if (application != null) {
                    appsFlyer.logEvent(application, firstEventName, null);
                }
            } catch (Exception e) {
                e.toString();
            }
        }
        String eventName = "Biwi_page_opened_" + version;
        try {
            AppsFlyerLib appsFlyer = AppsFlyerLib.getInstance();
            Application application = AppContextHolder.application;
            if (application != null) {
                appsFlyer.logEvent(application, eventName, null);
            }
        } catch (Exception e) {
            e.toString();
        }
        Application app = getApplication();
        String storedFacebookId = this.facebookId;
        // An fbId passed in the extras overrides the app id from resources; either must be
        // non-empty before it is stored.
        String applicationId = storedFacebookId == null ? getString(R.string.facebook_app_id) : storedFacebookId;
        FacebookSdk.getApplicationId();
        Validate.notNullOrEmpty(applicationId, "applicationId");
        FacebookSdk.applicationId = applicationId;
        FacebookSdk.getApplicationId();
        Context applicationContext = app.getApplicationContext();
        FacebookSdk.sdkInitialize(applicationContext);
        EventTracker eventTracker = EventTracker.INSTANCE;
        // Each block is skipped once CrashGuard has flagged EventTracker; any Throwable goes to
        // CrashGuard so onCreate continues.
        if (!CrashGuard.isCrashing(EventTracker.class)) {
            try {
                EventTracker.Event event = EventTracker.autoInitEnabled;
                event.value = Boolean.TRUE;
                event.timestamp = System.currentTimeMillis();
                // Before EventTracker is initialized, initialize() runs in place of storing the
                // setting.
                if (EventTracker.isInitialized.get()) {
                    EventTracker.INSTANCE.storeSetting(event);
                } else {
                    EventTracker.INSTANCE.initialize();
                }
            } catch (Throwable th) {
                CrashGuard.handleThrowable(EventTracker.class, th);
            }
        }
        // Set only after the auto-init setting has been handled.
        FacebookSdk.isFullyInitialized = true;
        EventTracker eventTracker2 = EventTracker.INSTANCE;
        if (!CrashGuard.isCrashing(EventTracker.class)) {
            try {
                EventTracker.Event event2 = EventTracker.autoLogEnabled;
                event2.value = Boolean.TRUE;
                event2.timestamp = System.currentTimeMillis();
                if (EventTracker.isInitialized.get()) {
                    EventTracker.INSTANCE.storeSetting(event2);
                } else {
                    EventTracker.INSTANCE.initialize();
                }
            } catch (Throwable th2) {
                CrashGuard.handleThrowable(EventTracker.class, th2);
            }
        }
        Context sdkContext = FacebookSdk.getApplicationContext();
        ActivityLifecycleTracker.startTracking((Application) sdkContext, FacebookSdk.getApplicationId());
        ScheduledThreadPoolExecutor executor = AppEventsLoggerImpl.backgroundExecutor;
        AppEventsLoggerImpl.Companion.activateApp(app, null);
        Lazy analyticsValue = UserInfo.analytics;
        FirebaseApp.initializeApp(this);
        GoogleSignInOptions defaultOptions = GoogleSignInOptions.DEFAULT_SIGN_IN;
        new HashSet<>();
        new HashMap<>();
        Preconditions.checkNotNull(defaultOptions);
        HashSet scopes = new HashSet(defaultOptions.scopes);
        boolean serverAuthCodeRequested = defaultOptions.serverAuthCodeRequested;
        boolean forceCodeForRefreshToken = defaultOptions.forceCodeForRefreshToken;
        String existingServerClientId = defaultOptions.serverClientId;
        Account account = defaultOptions.account;
        String hostedDomain = defaultOptions.hostedDomain;
        HashMap extensions = GoogleSignInOptions.extensionMap(defaultOptions.extensions);
        String logSessionId = defaultOptions.logSessionId;
        String serverClientId = getString(R.string.server_client_id);
        Preconditions.checkNotEmpty(serverClientId);
        // A server client id already present on the default options must equal the one from
        // resources.
        Preconditions.checkArgument(existingServerClientId == null || existingServerClientId.equals(serverClientId), "two different server client ids provided");
        scopes.add(GoogleSignInOptions.SCOPE_EMAIL);
        // The games_lite scope is dropped only when the games scope is also present.
        if (scopes.contains(GoogleSignInOptions.SCOPE_GAMES)) {
            Scope scope = GoogleSignInOptions.SCOPE_GAMES_LITE;
            if (scopes.contains(scope)) {
                scopes.remove(scope);
            }
        }
        if (account == null || !scopes.isEmpty()) {
            scopes.add(GoogleSignInOptions.SCOPE_OPENID);
        }
        GoogleSignInOptions signInOptions = new GoogleSignInOptions(3, new ArrayList(scopes), account, true, serverAuthCodeRequested, forceCodeForRefreshToken, serverClientId, hostedDomain, extensions, logSessionId);
        UserInfo.userSession = new GoogleSignInClient(this, signInOptions);
        FirebaseAuth firebaseAuth = FirebaseAuth.getInstance();
        UserInfo.firebaseAuth = firebaseAuth;
        int sdkInt = Build.VERSION.SDK_INT;
        TelephonyManager telephonyManager = (TelephonyManager) AppContextHolder.application.getSystemService("phone");
        String networkOperator;
        if (telephonyManager == null) {
            networkOperator = "";
        } else {
            networkOperator = telephonyManager.getNetworkOperatorName();
        }
        String encodedOperator = "";
        // A null or empty operator leaves the field empty; the comma still follows, so later field
        // positions stay fixed.
        if (networkOperator != null && networkOperator.length() != 0) {
            try {
                encodedOperator = URLEncoder.encode(networkOperator, "UTF-8");
            } catch (UnsupportedEncodingException e) {
                // UTF-8 support is required of every Java platform, so this cannot be reached.
                throw new AssertionError(e);
            }
        }
        // Comma-separated: release, device id, OS release, locale, ABIs joined by ";", time zone
        // (empty below API 24), network type, operator. The operator is URL-encoded so it cannot
        // add commas; "AT&T Mobile" becomes "AT%26T+Mobile".
        String deviceInfo = "release," + ((Object) DeviceInfo.getDeviceId()) + "," + ((Object) Build.VERSION.RELEASE) + "," + ((Object) LocaleHelper.getLocale()) + "," + ((Object) TextUtils.join(";", Build.SUPPORTED_ABIS)) + "," + (sdkInt >= 24 ? "" + TimeZone.getDefault().getID() : "") + "," + ((Object) NetworkInfoHelper.getNetworkType().name()) + "," + encodedOperator;
        Bundle bundle2 = new Bundle();
        bundle2.putString("device_info", deviceInfo);
        AnalyticsCore analyticsCore = ((FirebaseAnalytics) UserInfo.analytics.getValue()).a;
        analyticsCore.execute(new AnalyticsTask(analyticsCore, bundle2, 1));
        int permissionState = ContextCompat.checkSelfPermission(this, "android.permission.POST_NOTIFICATIONS");
        // 0 is PackageManager.PERMISSION_GRANTED; when a rationale should be shown, no request is
        // made.
        if (permissionState != 0) {
            if (!shouldShowRequestPermissionRationale("android.permission.POST_NOTIFICATIONS")) {
                permissionLauncher.launch("android.permission.POST_NOTIFICATIONS");
            }
        }
        NotificationChannelHelper.createNotificationChannel2(this);
        Store store = FirebaseMessaging.store;
        FirebaseMessaging messaging;
        synchronized (FirebaseMessaging.class) {
            // Obtained while holding the FirebaseMessaging class lock.
            messaging = FirebaseMessaging.getInstance(FirebaseApp.getInstance());
        }
        messaging.topicsSubscriberTask.onSuccessTask(new TopicAction("Biwi")).addOnCompleteListener(new IdCallback(16));
        Intent intent = getIntent();
        if (intent != null) {
            extras = intent.getExtras();
        } else {
            extras = null;
        }
        // Every launch extra, including the "data" bundle, is copied into the pending-notification
        // JSON that the page gets once it has loaded.
        if (extras != null) {
            extras.keySet().toString();
            Set<String> keySet = extras.keySet();
            Iterator<String> it = keySet.iterator();
            while (it.hasNext()) {
                String key = it.next();
                Object value = extras.get(key);
                try {
                    NotificationChannelHelper.eventParams.put(key, value);
                } catch (JSONException e) {
                    throw rethrow(e);
                }
            }
        }
    }

    @Override // android.app.Activity
    public final void onResume() {
        super.onResume();
        // This activity only forwards: each resume starts WebActivity and finishes itself.
        Intent intent = new Intent(this, (Class<?>) WebActivity.class);
        intent.putExtra("url", this.startUrl);
        intent.putExtra("cleanCache", this.cleanCache);
        // A missing loadParams is left out, so WebActivity gets none rather than the text "null".
        intent.putExtra("loadParams", this.loadParams == null ? null : this.loadParams.toString());
        startActivity(intent);
        finish();
    }

    // Rethrows a checked exception without declaring it.
    private static <T extends Throwable> RuntimeException rethrow(Throwable thrown) throws T {
        // The cast is erased, so the checked throwable is thrown unchanged; the return type lets
        // callers write "throw rethrow(e)".
        throw (T) thrown;
    }
}
