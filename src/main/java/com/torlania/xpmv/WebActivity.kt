/*
 * Hosts a single WebView page and exposes this activity to its JavaScript as ANDROID_JS_BRIDGE, so
 * page scripts call the annotated methods and getters to read device, install, login and cached
 * values. Most bridge calls run on WebView's background bridge thread, build a JSONObject and post
 * it to the main looper, where CommonWebView.evaluateMethod hands it to a named page function such
 * as setAndroidInfo; answers therefore arrive asynchronously rather than as return values.
 * onCreate must run first: it reads the url and loadParams extras, attaches both clients, loads
 * the page and registers a lifecycle callback that onDestroy removes again. Google sign-in and the
 * file chooser both leave through startActivityForResult and come back in onActivityResult, keyed
 * by 9001 and fileChooserRequestCode. Notifications built here relaunch this activity with jump
 * extras, which onNewIntent forwards to the page.
 */
package com.torlania.xpmv

import android.Manifest
import android.annotation.SuppressLint
import android.app.Notification
import android.app.PendingIntent
import android.content.ClipData
import android.content.ClipboardManager
import android.content.Intent
import android.content.pm.PackageManager
import android.graphics.Bitmap
import android.graphics.BitmapFactory
import android.net.Uri
import android.os.AsyncTask
import android.os.Build
import android.os.Bundle
import android.os.Handler
import android.os.Looper
import android.provider.Settings
import android.telephony.TelephonyManager
import android.text.TextUtils
import android.util.Log
import android.view.KeyEvent
import android.view.ViewGroup
import android.view.WindowManager
import android.webkit.CookieManager
import android.webkit.JavascriptInterface
import android.webkit.JsResult
import android.webkit.PermissionRequest
import android.webkit.ValueCallback
import android.webkit.WebChromeClient
import android.webkit.WebView
import android.widget.Button
import android.widget.Toast

import androidx.appcompat.app.AppCompatActivity
import androidx.core.app.NotificationCompat
import androidx.core.app.NotificationManagerCompat
import androidx.core.content.ContextCompat

import app.inputcontent.ActionDispatcher
import bridge.WebActionRunnable

import com.appsflyer.AppsFlyerLib
import com.google.android.gms.ads.identifier.AdvertisingIdClient
import com.google.android.gms.auth.api.signin.GoogleSignIn
import com.google.android.gms.auth.api.signin.GoogleSignInAccount
import com.google.android.gms.common.ConnectionResult
import com.google.android.gms.common.GoogleApiAvailability
import com.google.android.gms.common.GooglePlayServicesNotAvailableException
import com.google.android.gms.common.api.ApiException
import com.google.android.gms.tasks.OnCanceledListener
import com.google.android.gms.tasks.OnCompleteListener
import com.google.android.gms.tasks.OnFailureListener
import com.google.android.gms.tasks.Task
import com.google.firebase.analytics.FirebaseAnalytics
import com.google.firebase.auth.GoogleAuthProvider
import com.google.firebase.messaging.FirebaseMessaging
import com.google.android.play.core.review.ReviewManagerFactory

import common.ActivityTracker
import common.DeviceBuild
import common.NetworkInfoHelper
import core.AppContextHolder

import java.io.IOException

import listener.ViewportListener

import org.json.JSONObject

import app.support.ClipboardUtil
import app.support.DeviceInfo
import app.support.KeyboardResizer
import app.support.ListenerHolder
import app.support.NotificationChannelHelper
import app.support.SharedPrefsHelper
import app.support.UserInfo
import app.support.WebViewActivityCallback

import com.torlania.xpmv.CacheWebViewClient
import web.CookieSyncTask

class WebActivity : AppCompatActivity() {
    /**
     * Parsed from the "loadParams" extra in onCreate and handed unchanged to the page by
     * loadParamData; stays null when that extra is absent.
     */
    private var loadParams: JSONObject? = null
    /**
     * Assigned in onCreate; every bridge method and lifecycle override reads it, so none of them
     * may run before onCreate.
     */
    lateinit var webview: CommonWebView
    var tabButton: Button? = null
    /**
     * Starts as the "url" extra; showBackActionButton replaces it with any non-empty url the page
     * passes.
     */
    var pageUrl: String? = null

    /**
     * Set to true by the chrome client at 100 percent progress and back to false when progress
     * restarts at 0; values in between leave it unchanged.
     */
    @JvmField
    var pageLoaded = false

    private val tag = "WebActivity"

    companion object {
        /**
         * JVM system properties read once at class load and sent to the page as BUILD_USER,
         * BUILD_JDK and BUILD_OS; a null value makes JSONObject.put drop that key.
         */
        @JvmField
        val userName: String? = System.getProperty("user.name")
        @JvmField
        val javaVersion: String? = System.getProperty("java.version")
        @JvmField
        val osName: String? = System.getProperty("os.name")
    }

    /**
     * Shared by onShowFileChooser and onActivityResult so the picked file is routed back to
     * filePathCallback.
     */
    private val fileChooserRequestCode = 201
    /**
     * Held only between onShowFileChooser and onActivityResult, and cleared after one answer so
     * each WebView callback is invoked once.
     */
    private var filePathCallback: ValueCallback<Array<Uri>>? = null

    @SuppressLint("SetJavaScriptEnabled", "JavascriptInterface")
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_web)
        // The extra must be valid JSON object text, or the JSONObject constructor throws and
        // onCreate fails.
        val loadParamsRaw = intent.extras?.getString("loadParams")
        loadParams = if (intent.extras != null && loadParamsRaw != null) {
            JSONObject(loadParamsRaw)
        } else {
            null
        }

        tabButton = findViewById<Button>(R.id.vt_tab)
        webview = findViewById<CommonWebView>(R.id.webview)
        // Reserves room under the WebView for the system navigation bar before the keyboard
        // listener starts toggling that margin.
        applyNavigationBarMargin(true)

        pageUrl = intent.extras?.getString("url")
        // getInt yields 0 for a missing key and the call yields null without extras, so only an
        // explicit 1 clears the cache.
        val cleanCache = intent.extras?.getInt("cleanCache")
        if (cleanCache == 1) {
            webview.clearCache(true)
        }

        webview.webChromeClient = chromeClient
        webview.webViewClient = webViewClient
        // The "url" extra is required; without it the !! throws here.
        webview.loadUrl(pageUrl!!)

        // The callback wrapping this WebView is stored in ListenerHolder and added to the shared
        // ActivityTracker list; onDestroy removes it again by WebView identity.
        val callback = WebViewActivityCallback(webview)
        ListenerHolder.listener = callback
        val tracker = ActivityTracker.instance
        AppContextHolder.application.registerActivityLifecycleCallbacks(tracker)
        tracker.callbacks.add(callback)

        // Every @JavascriptInterface member becomes callable from page scripts; properties marked
        // @get:JavascriptInterface appear to JavaScript as getXxx methods that return undefined,
        // since their getters return Unit.
        webview.addJavascriptInterface(this, "ANDROID_JS_BRIDGE")

        // The listener puts the navigation-bar margin back when the viewport is shown and sets it
        // to zero when hidden.
        KeyboardResizer(this, adjustViewListener)
    }

    override fun onNewIntent(intent: Intent?) {
        super.onNewIntent(intent)
        // Later reads of intent, in setNativeNotification and onPermissionRequest, see this newest
        // intent instead of the launching one.
        setIntent(intent)
        val view = webview
        val jumpTitle = intent?.getStringExtra("jumpTitle")
        val jumpDesc = intent?.getStringExtra("jumpDesc")
        val jumpPath = intent?.getStringExtra("jumpPath")
        val jumpParam = intent?.getStringExtra("jumpParam")
        Log.d(
            "onNewIntent",
            "jumpTitle : " + jumpTitle + " ,jumpDesc: " + jumpDesc + " ,jumpPath:" + jumpPath +
                " , jumpParams:" + jumpParam
        )
        // Forwards the jump data to the page unless the path is an empty string
        if (jumpPath == null || jumpPath.isNotEmpty()) {
            // A null jumpPath still passes the check; JSONObject.put drops null values, so a
            // relaunch without jump extras sends an empty object to jumpNotificationPath.
            val data = JSONObject()
            data.put("jumpTitle", jumpTitle)
            data.put("jumpDesc", jumpDesc)
            data.put("jumpPath", jumpPath)
            data.put("jumpParam", jumpParam)
            // Runs on a later turn of the main looper instead of inside onNewIntent itself.
            Handler(Looper.getMainLooper()).post {
                view.evaluateMethod(
                    view,
                    "jumpNotificationPath",
                    data
                )
            }
        }
    }

    /**
     * Sets the WebView's bottom margin to the framework navigation_bar_height dimen when visible
     * and to 0 otherwise; if that resource is missing the identifier is 0 and the margin stays 0.
     * Reassigning layoutParams makes the new margin take effect.
     */
    private fun applyNavigationBarMargin(visible: Boolean) {
        val wvParam = webview.layoutParams as ViewGroup.MarginLayoutParams
        var navHeight = 0
        if (visible) {
            val id = resources.getIdentifier("navigation_bar_height", "dimen", "android")
            if (id > 0) {
                navHeight = resources.getDimensionPixelSize(id)
            }
        }
        wvParam.bottomMargin = navHeight
        webview.layoutParams = wvParam
    }

    /**
     * Back walks the WebView history first and finishes the activity only at its start; returning
     * true consumes the key. Other keys return false without calling super.
     */
    override fun onKeyDown(keyCode: Int, event: KeyEvent?): Boolean {
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            if (webview.canGoBack()) {
                webview.goBack()
            } else {
                finish()
            }
            return true
        }
        return false
    }

    override fun onResume() {
        super.onResume()

        webview.onResume()

        // Handler() binds to the main looper here, so WebActionRunnable with code 1 runs on the UI
        // thread 2.6 seconds after every resume.
        Handler().postDelayed(WebActionRunnable(this, 1), 2600)
    }

    override fun onPause() {
        super.onPause()
        webview.onPause()
    }

    override fun onDestroy() {
        super.onDestroy()
        // Removes only the callback wrapping this exact WebView instance, leaving callbacks of
        // other WebActivity instances in the shared list.
        ActivityTracker.instance.callbacks.removeIf { (it as? WebViewActivityCallback)?.webView === webview }
        AppContextHolder.application.unregisterActivityLifecycleCallbacks(ActivityTracker.instance)
        // Destroyed last, after the callback that references it has been dropped.
        webview.destroy()
    }

    @JavascriptInterface
    fun pushCustom(eventValue: ByteArray?) {

        /** af log */
        val eventName = String(eventValue!!)
        // The bytes are decoded with the platform default charset, UTF-8 on Android; a null
        // argument throws on the bridge thread. The event is logged without parameters.
        AppsFlyerLib.getInstance().logEvent(this, eventName, null)

        /** firebase log */
        val firebaseAnalytics = UserInfo.analytics.value as FirebaseAnalytics
        firebaseAnalytics.logEvent(eventName, null)
    }

    @JavascriptInterface
    fun getAppId() {
        val data = JSONObject()
        // Sends a fixed identifier string to the page's setAppId.
        data.put("id", "ZI2_6v_b94_002")
        val view = webview
        Handler(Looper.getMainLooper()).post {
            view.evaluateMethod(
                view,
                "setAppId",
                data
            )
        }
    }

    /** js get android info and call back to js func : setAndroidInfo */
    @JavascriptInterface
    fun getAndroidInfo() {
        val view = webview
        val data = JSONObject()
        try {
            data.put("os", "Android")
            val androidVersion: String? = DeviceBuild.release
            // os_version carries the SDK integer level as text, for example "33", not the release
            // name.
            data.put("os_version", Build.VERSION.SDK_INT.toString() + "")
            val brand = Build.MANUFACTURER
            data.put("brand", brand)
            val model: String? = DeviceBuild.model()
            data.put("model", model)
            val aaid =
                SharedPrefsHelper.getPreference("", "com.torlania.xpmv_gaid") as String
            data.put("aaid", aaid)
            data.put("android_id", DeviceInfo.getDeviceId())
            // Keeps the text after the last underscore of the network type's string form, so a
            // value printing as NETWORK_WIFI sends WIFI; text without an underscore is sent whole.
            val network = NetworkInfoHelper.getNetworkType().toString().split("_".toRegex()).toTypedArray()
            data.put("network", network[network.size - 1])
            val VERSION_ENV = "release"
            data.put("version_env", VERSION_ENV)
            data.put("BUILD_USER", userName)
            data.put("BUILD_JDK", javaVersion)
            data.put("BUILD_OS", osName)
            data.put("DEBUG", false)
            data.put("device_info", DeviceInfo.getAppInfo(this))
            data.toString()
        } catch (e: Exception) {
            e.printStackTrace()
        }
        Handler(Looper.getMainLooper()).post {
            view.evaluateMethod(
                view,
                "setAndroidInfo",
                data
            )
        }
    }

    @JavascriptInterface
    fun getDataCacheValue(key: String): String {
        return SharedPrefsHelper.getPreference("", key) as String
    }

    @JavascriptInterface
    fun setDataCacheValue(key: String, value: String) {
        // putPreference takes the value first and the key second, the reverse of this method's
        // parameters.
        SharedPrefsHelper.putPreference(value, key)
    }

    /** Reports whether Google Play services are available */
    @JavascriptInterface
    fun getGoogleInstall() {
        val availability = GoogleApiAvailability.getInstance()
        val availabilityCode = availability.isGooglePlayServicesAvailable(this)
        // Any code other than SUCCESS, including one asking for a Play services update, reports
        // false.
        val isInstallGoogle = availabilityCode == ConnectionResult.SUCCESS
        val view = webview
        Handler(Looper.getMainLooper()).post {
            view.evaluateMethod(
                view,
                "setGoogleInstall",
                java.lang.Boolean.valueOf(isInstallGoogle)
            )
        }
    }

    @JavascriptInterface
    fun getGaId() {
        // The lookup result is not used; the cached advertising id is sent
        try {
            AdvertisingIdClient.getAdvertisingIdInfo(this)
        } catch (e: IOException) {
        } catch (e: GooglePlayServicesNotAvailableException) {
        } catch (e: NullPointerException) {
        }
        val aaid =
            SharedPrefsHelper.getPreference("", "com.torlania.xpmv_gaid") as String
        val data = JSONObject()
        data.put("id", aaid)
        val view = webview
        Handler(Looper.getMainLooper()).post {
            view.evaluateMethod(
                view,
                "setGaId",
                data
            )
        }
    }

    @JavascriptInterface
    fun getAppsFlyerID(): String? {
        val appsFlyerId = AppsFlyerLib.getInstance().getAppsFlyerUID(this)
        val data = JSONObject()
        data.put("appsFlyerId", appsFlyerId)
        val view = webview
        Handler(Looper.getMainLooper()).post {
            view.evaluateMethod(
                view,
                "setAppsFlyerID",
                data
            )
        }
        return appsFlyerId
    }

    // getAppInstanceId
    @JavascriptInterface
    fun getAppInstanceId() {
        // Nothing is sent to the page; the id arrives asynchronously and is only cached under the
        // FIREBASE_INSTANCE_ID preference, where getDataCacheValue can read it later.
        FirebaseAnalytics.getInstance(this).appInstanceId
            .addOnCompleteListener { task ->
                if (task.isSuccessful) {
                    val firebase_instance_id = task.result
                    SharedPrefsHelper.putPreference(
                        firebase_instance_id,
                        "com.torlania.xpmv_FIREBASE_INSTANCE_ID"
                    )
                }
            }
    }

    // getFirebaseRegistrationToken
    @JavascriptInterface
    fun getFirebaseRegistrationToken() {
        // Only the completion listener acts: a successful task stores the token under the
        // FIREBASE_TOKEN preference. ActionDispatcher built with this activity and 0 is registered
        // as a second completion listener.
        FirebaseMessaging.getInstance().token
            .addOnSuccessListener { token ->
                TextUtils.isEmpty(token)
            }
            .addOnFailureListener(OnFailureListener { e ->
            })
            .addOnCanceledListener(OnCanceledListener {
            })
            .addOnCompleteListener(OnCompleteListener { task ->
                if (task.isSuccessful) {
                    val firebase_token = task.result
                    SharedPrefsHelper.putPreference(
                        firebase_token,
                        "com.torlania.xpmv_FIREBASE_TOKEN"
                    )
                }
            })
            .addOnCompleteListener(ActionDispatcher(this, 0))
    }

    // setUserToSubscribeTopic
    @JavascriptInterface
    fun setUserToSubscribeTopic(topicName: String) {
        // The page gets no answer; the subscription result is ignored.
        FirebaseMessaging.getInstance().subscribeToTopic(topicName)
            .addOnCompleteListener { t -> }
    }

    @JavascriptInterface
    fun getGoogleOpen() {
        GoogleSignIn.getLastSignedInAccount(this)

        // The sign-in intent comes from UserInfo.userSession and returns to onActivityResult under
        // 9001; with no session nothing starts and the page hears nothing.
        val signInIntent = UserInfo.userSession?.signInIntent
        if (signInIntent != null) {
            startActivityForResult(signInIntent, 9001)
        }
    }

    @JavascriptInterface
    fun getLoginClose() {
        // Cookie removal runs asynchronously with an empty completion callback; CookieSyncTask
        // then runs on the shared AsyncTask pool, and the Google session is signed out if present.
        CookieManager.getInstance().removeAllCookies {

        }
        AsyncTask.THREAD_POOL_EXECUTOR.execute(CookieSyncTask())
        val firebaseUserSession = UserInfo.userSession
        firebaseUserSession?.signOut()
    }

    @JavascriptInterface
    fun hiddenBackActionButton() {
        // WebActionRunnable with code 11 runs on the UI thread.
        runOnUiThread(WebActionRunnable(this, 11))
    }

    @get:JavascriptInterface
    val referrerData: Unit
        get() {
            // The getter returns Unit, so the page's getReferrerData call yields undefined; the
            // value reaches the page through setReferrerData.
            val referrerData = JSONObject()
            val referrer =
                SharedPrefsHelper.getPreference("", "referrer") as String
            referrerData.put("referrer", referrer)

            val view = webview
            Handler(Looper.getMainLooper()).post {
                view.evaluateMethod(
                    view,
                    "setReferrerData",
                    referrerData
                )
            }
        }

    // googlePush
    @JavascriptInterface
    fun setNativeNotification(
        jumpPath: String,
        title: String,
        desc: String,
        paramsData: String
    ) {
        Log.d("JavascriptObject", "setNativeNotification start")
        val data = JSONObject()
        // Any empty argument answers isNotification false to getNativeNotification and posts
        // nothing.
        if (jumpPath.length == 0 || title.length == 0 || desc.length == 0) {
            data.put("isNotification", false)
            val view = webview
            Handler(Looper.getMainLooper()).post {
                view.evaluateMethod(
                    view,
                    "getNativeNotification",
                    data
                )
            }
            return
        }
        // Reuses the activity's current intent, so the notification relaunches with the original
        // extras such as url and loadParams plus the jump extras written onto that same object.
        val intent = intent
        var notifyDesc = desc
        // Only the collapsed text is cut, for example a 35-character desc shows its first 20
        // characters, while BigTextStyle and the jumpDesc extra keep the full text.
        if (desc.length > 20) {
            notifyDesc = desc.substring(0, 20)
        }
        intent.putExtra("jumpTitle", title)
        intent.putExtra("jumpDesc", desc)
        intent.putExtra("jumpPath", jumpPath)
        intent.putExtra("jumpParam", paramsData)
        // CLEAR_TOP removes activities stacked above an existing WebActivity when the notification
        // is tapped.
        intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP)
        // A random request code from 0 to 999999 makes getActivity create a separate PendingIntent
        // per notification instead of matching an earlier one with other extras.
        val randomNo: Int = (Math.random() * 1000000).toInt()

        val pendingIntent: PendingIntent
        // Android 12 and later require an explicit mutability flag, so FLAG_MUTABLE is used there
        // and FLAG_ONE_SHOT on older versions.
        pendingIntent = if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.S) {
            PendingIntent.getActivity(this, randomNo, intent, PendingIntent.FLAG_MUTABLE)
        } else {
            PendingIntent.getActivity(this, randomNo, intent, PendingIntent.FLAG_ONE_SHOT)
        }

        // The channel id must match a channel registered on Android 8 and later, or the
        // notification is not shown.
        val mBuilder = NotificationCompat.Builder(
            this,
            "com.torlania.xpmv"
        )
            .setStyle(
                NotificationCompat.BigTextStyle()
                    .bigText(desc)
            )
            .setSmallIcon(R.mipmap.biwi)
            .setContentTitle(title)
            .setContentIntent(pendingIntent)
            .setContentText(notifyDesc)
            .setAutoCancel(true)
            .setGroup("com.torlania.xpmv")
            .setPriority(Notification.PRIORITY_DEFAULT)
        val notification = mBuilder.build()
        val posted = ContextCompat.checkSelfPermission(
                this,
                Manifest.permission.POST_NOTIFICATIONS
            ) == PackageManager.PERMISSION_GRANTED
        if (posted) {
            val notificationManager = NotificationManagerCompat.from(this)
            // Pre-incrementing the shared counter gives each notification a new id, so none
            // replaces an earlier one.
            notificationManager.notify(++NotificationChannelHelper.counter, notification)
        }
        // The page learns whether the notification was actually posted.
        data.put("isNotification", posted)
        val view = webview
        Handler(Looper.getMainLooper()).post {
            view.evaluateMethod(
                view,
                "getNativeNotification",
                data
            )
        }
    }

    @JavascriptInterface
    fun openBrowser(v: String?) {
        try {
            // A null or unhandled uri throws inside the try, and the exception is only logged;
            // openUrlBySystemBrowser below behaves the same way.
            val intent = Intent(Intent.ACTION_VIEW, Uri.parse(v))
            startActivity(intent)
        } catch (e: Exception) {
            e.printStackTrace()
        }
    }

    @JavascriptInterface
    fun openUrlBySystemBrowser(v: String?) {
        try {
            val intent = Intent(Intent.ACTION_VIEW, Uri.parse(v))
            startActivity(intent)
        } catch (e: Exception) {
            e.printStackTrace()
        }
    }

    /**
     * Property initializers run at construction, before onCreate, so this listener exists when
     * onCreate passes it to KeyboardResizer.
     */
    private val adjustViewListener: ViewportListener = object : ViewportListener {
        override fun onViewportShown() {
            applyNavigationBarMargin(true)
        }

        override fun onViewportHidden() {
            applyNavigationBarMargin(false)
        }
    }

    @JavascriptInterface
    fun turnOnScreenshot() {
        runOnUiThread {
            // FLAG_SECURE keeps the window out of screenshots and off non-secure displays;
            // turnOffScreenshot clears it again.
            getWindow().setFlags(
                WindowManager.LayoutParams.FLAG_SECURE,
                WindowManager.LayoutParams.FLAG_SECURE
            )
        }
    }

    @JavascriptInterface
    fun turnOffScreenshot() {
        runOnUiThread { getWindow().clearFlags(WindowManager.LayoutParams.FLAG_SECURE) }
    }

    /** show close, back button */
    @JavascriptInterface
    fun showBackActionButton(url: String, isNeedDialog: String) {
        Log.d("Javascript", "showBackActionButton")
        if (!TextUtils.isEmpty(url)) {
            // An empty url leaves pageUrl unchanged; WebActionRunnable with code 0 then runs on
            // the UI thread.
            pageUrl = url
        }
        if (!TextUtils.isEmpty(isNeedDialog)) {
            isNeedDialog == "1"
        }
        runOnUiThread(WebActionRunnable(this, 0))
    }

    @get:JavascriptInterface
    val sourcePath: Unit
        get() {
            // Resolves the stored referrer path from the current clipboard text and sends it to
            // setSourcePath.
            val sourcePath = resolveJumpReferrerPath(ClipboardUtil.readClipboardText())
            sendSourcePath(sourcePath)
        }

    /**
     * The first non-empty clipboard text is stored and kept: once the preference holds a value,
     * later clipboard contents are ignored. Example: a first call with "abc" stores and returns
     * "abc"; a later call with "xyz" still returns "abc". Empty clipboard text returns "" without
     * touching storage.
     */
    fun resolveJumpReferrerPath(clipboardText: String): String {
        if (clipboardText.isEmpty()) {
            return ""
        }
        var jumpReferrerPath = SharedPrefsHelper.getPreference(
            "",
            "com.torlania.xpmv_JUMP_REFERRER_PATH_ZI2_6v_b94_002"
        ) as String
        if (jumpReferrerPath.isEmpty()) {
            SharedPrefsHelper.putPreference(
                clipboardText,
                "com.torlania.xpmv_JUMP_REFERRER_PATH_ZI2_6v_b94_002"
            )
            // Re-reads after writing, so the result is whatever the helper actually stored.
            jumpReferrerPath = SharedPrefsHelper.getPreference(
                "",
                "com.torlania.xpmv_JUMP_REFERRER_PATH_ZI2_6v_b94_002"
            ) as String
        }
        return jumpReferrerPath
    }

    /**
     * Empty input falls back to the stored path, so an empty clipboard still reports the earlier
     * value.
     */
    fun sendSourcePath(clipboardText: String) {
        val data = JSONObject()
        var sourcePath = clipboardText
        if (sourcePath.isEmpty()) {
            sourcePath = SharedPrefsHelper.getPreference(
                "",
                "com.torlania.xpmv_JUMP_REFERRER_PATH_ZI2_6v_b94_002"
            ) as String
        }
        data.put("sourcePath", sourcePath)
        val view = webview
        // Unlike most bridge answers, this one passes the JSON as a string to setSourcePath.
        val sourcePathJson = data.toString()
        Handler(Looper.getMainLooper()).post {
            view.evaluateMethod(
                view,
                "setSourcePath",
                sourcePathJson
            )
        }
    }

    @get:JavascriptInterface
    val clipboardText: Unit
        get() {
            Log.d("Javascript", "getClipboardText")
            // The clipboard is read on the bridge thread and its text is sent to
            // getClipboardTextCallback.
            val clipboardText = ClipboardUtil.readClipboardText()
            val data = JSONObject()
            data.put("clipboardText", clipboardText)
            val view = webview
            Handler(Looper.getMainLooper()).post {
                view.evaluateMethod(
                    view,
                    "getClipboardTextCallback",
                    data
                )
            }
        }

    // A failed review request reports (2, "failure") to the callback through ActionDispatcher
    @get:JavascriptInterface
    val innerReview: Unit
        get() {
            // The string argument is ignored; only the numeric id is sent, as text under
            // innerReview.
            val callback: (Int, String) -> Unit = { reviewId, _ ->
                val result = JSONObject()
                result.put("innerReview", reviewId.toString())
                val view = webview
                Handler(Looper.getMainLooper()).post {
                    view.evaluateMethod(
                        view,
                        "getInnerReview",
                        result
                    )
                }
            }
            // Only failure reaches the page; no listener is attached here for a successful
            // request.
            ReviewManagerFactory.create(this).requestReviewFlow()
                .addOnFailureListener(ActionDispatcher(callback, 0))
        }

    @get:JavascriptInterface
    val deviceId: Unit
        get() {
            val data = JSONObject()
            // Sends DeviceInfo.getDeviceId to the page's setDeviceId.
            data.put("id", DeviceInfo.getDeviceId())
            val view = webview
            Handler(Looper.getMainLooper()).post {
                view.evaluateMethod(
                    view,
                    "setDeviceId",
                    data
                )
            }
        }

    @get:JavascriptInterface
    val sSAID: Unit
        get() {
            // On Android 10 and later the value is always ANDROID_ID. Below that, missing
            // READ_PHONE_STATE gives an empty string; with it, a non-null device id leads to the
            // IMEI on Android 8 and 9 or the device id on older versions, and otherwise ANDROID_ID
            // is used.
            var ssaid = ""
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.Q) {
                ssaid = Settings.Secure.getString(
                    this.getContentResolver(),
                    Settings.Secure.ANDROID_ID
                )
            } else {
                val tm = this.getSystemService(TELEPHONY_SERVICE) as TelephonyManager
                if (checkSelfPermission(Manifest.permission.READ_PHONE_STATE)
                    != PackageManager.PERMISSION_GRANTED
                ) {
                    ssaid = ""
                } else if (tm.getDeviceId() != null) {
                    if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
                        ssaid = tm.getImei()
                    } else {
                        ssaid = tm.getDeviceId()
                    }
                } else {
                    ssaid = Settings.Secure.getString(
                        this.getContentResolver(),
                        Settings.Secure.ANDROID_ID
                    )
                }
            }
            val data = JSONObject()
            data.put("id", ssaid)
            val view = webview
            Handler(Looper.getMainLooper()).post {
                view.evaluateMethod(
                    view,
                    "setSSAID",
                    data
                )
            }
        }

    @SuppressLint("CheckResult")
    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        // 9001 matches the request code used by getGoogleOpen; fileChooserRequestCode matches
        // onShowFileChooser.
        when (requestCode) {
            9001 -> {
                val googleSignInAccountTask: Task<GoogleSignInAccount> =
                    GoogleSignIn.getSignedInAccountFromIntent(data)
                val view = webview
                googleSignInAccountTask.isSuccessful
                try {
                    // A failed or cancelled sign-in throws ApiException, caught below, so the page
                    // then gets no setGoogleLogin call.
                    val account = googleSignInAccountTask.getResult(ApiException::class.java)
                    val credential = GoogleAuthProvider.getCredential(account.idToken, null)
                    // The Firebase sign-in result is not awaited; the page is told about the
                    // Google account before Firebase completes.
                    UserInfo.firebaseAuth.signInWithCredential(credential)
                        .addOnCompleteListener(this) { }
                    val googleAccount = account.account
                    val userInfo = UserInfo.createUserJson(
                        account.displayName,
                        account.photoUrl.toString(),
                        account.email,
                        account.idToken
                    )
                    Handler(Looper.getMainLooper()).post {
                        view.evaluateMethod(
                            view,
                            "setGoogleLogin",
                            userInfo
                        )
                    }
                } catch (e: ApiException) {
                }
            }
            fileChooserRequestCode -> {
                val uri = data?.data
                // A cancelled pick or one without data passes null, which WebView treats as no
                // file chosen; only the single data uri is forwarded.
                filePathCallback?.onReceiveValue(if (resultCode == RESULT_OK && uri != null) arrayOf(uri) else null)
                filePathCallback = null
            }
        }
    }

    @get:JavascriptInterface
    val bootAPIData: Unit
        get() {
            Log.d("JavascriptObject", "getBootAPIData start")
            val bootObjCache =
                SharedPrefsHelper.getPreference(
                    "",
                    "BOOT_OBJ_CACHE_ZI2_6v_b94_002"
                ) as String
            val view = webview
            // The cached boot text must be valid JSON object text, or the constructor throws on
            // the bridge thread before anything is posted.
            val data = JSONObject(bootObjCache)
            Handler(Looper.getMainLooper()).post(Runnable {
                view.evaluateMethod(
                    view,
                    "setBootAPIData",
                    data
                )
            })
        }

    @get:JavascriptInterface
    val loadParamData: Unit
        get() {
            val view = webview
            // Passes null to setLoadParamData when onCreate found no loadParams extra.
            val params = loadParams
            Handler(Looper.getMainLooper()).post(Runnable {
                view.evaluateMethod(
                    view,
                    "setLoadParamData",
                    params
                )
            })
        }

    @JavascriptInterface
    fun setClipboardText(clipboardText: String) {
        Log.d("JavascriptObject", "setClipboardText start")
        // Writes through ClipboardUtil's application context as plain text labelled "text".
        val context = ClipboardUtil.mApplication
        val clipboard: ClipboardManager =
            context.getSystemService(CLIPBOARD_SERVICE) as ClipboardManager
        val clip = ClipData.newPlainText("text", clipboardText)
        clipboard.setPrimaryClip(clip)
    }

    /** web ChromeClient */
    private val chromeClient: WebChromeClient = object : WebChromeClient() {
        @SuppressLint("NewApi")
        override fun getDefaultVideoPoster(): Bitmap {
            // Falls back to the app's mipmap when the platform has no default poster, so the
            // non-null return type holds.
            return (super.getDefaultVideoPoster()
                ?: BitmapFactory.decodeResource(getResources(), R.mipmap.biwi))
        }

        override fun onPermissionRequest(request: PermissionRequest) {
            // Only pages from the address the app was started with get what they ask for.
            val start = Uri.parse(intent.getStringExtra("url") ?: "")
            // Handler() binds to the calling thread's looper, so grant or deny runs on a later
            // turn of it.
            Handler().post {
                if (request.origin?.let { it.scheme == start.scheme && it.authority == start.authority } == true) {
                    request.grant(request.resources)
                } else {
                    request.deny()
                }
            }
        }

        override fun onShowFileChooser(
            webView: WebView?,
            filePathCallback: ValueCallback<Array<Uri>>?,
            fileChooserParams: WebChromeClient.FileChooserParams?
        ): Boolean {
            // The accept types in fileChooserParams are ignored; any openable file type is
            // offered.
            val intent = Intent(Intent.ACTION_GET_CONTENT)
            intent.addCategory(Intent.CATEGORY_OPENABLE)
            intent.type = "*/*"
            this@WebActivity.filePathCallback = filePathCallback
            startActivityForResult(
                Intent.createChooser(intent, "File Browser"), fileChooserRequestCode
            )
            // Returning true promises WebView that filePathCallback will be answered, which
            // onActivityResult does.
            return true
        }

        override fun onProgressChanged(view: WebView?, newProgress: Int) {
            if (newProgress == 0) {
                pageLoaded = false
            } else if (newProgress == 100) {
                pageLoaded = true
            }
            super.onProgressChanged(view, newProgress)
        }

        override fun onJsAlert(
            view: WebView?,
            url: String?,
            message: String?,
            result: JsResult?
        ): Boolean {
            if (message != null) {
                // Alerts become a long Toast instead of a dialog.
                Toast.makeText(this@WebActivity.applicationContext, message, Toast.LENGTH_LONG)
                    .show()
            }
            if (result != null) {
                // Cancelling the JsResult lets the page's alert call return; returning true stops
                // WebView from showing its own dialog.
                result.cancel()
            }
            return true
        }
    }

    /**  Web Client */
    private val webViewClient: CacheWebViewClient by lazy {
        // Built on first access, which is in onCreate, with this activity as its argument.
        CacheWebViewClient(this)
    }

}
