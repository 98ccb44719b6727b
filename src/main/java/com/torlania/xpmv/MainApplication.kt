/*
 * Sets up process-wide state when the app starts. This covers a main-thread coroutine scope that
 * runs the startup task, shared preferences handed to SharedPrefsHelper, attribution tracking with
 * an open event, a per-process WebView data directory, and a web cache. The cache setup builds one
 * config and hands it to a CacheInterceptor stored in CacheInterceptorHolder. It then builds an
 * OkHttpClient from the same directory, size and timeouts and attaches it to that interceptor. The
 * crash handler is installed last.
 */
package com.torlania.xpmv

import android.app.ActivityManager
import android.app.Application
import android.content.Context
import android.content.pm.PackageInfo
import android.os.Build
import android.util.Log
import android.webkit.WebView
import app.support.AttributionListener
import app.support.ClipboardUtil
import app.support.SharedPrefsHelper
import boot.CrashHandler
import boot.StartupTask
import androidx.core.content.pm.PackageInfoCompat
import cacheconfig.CacheExtensionConfig
import com.appsflyer.AppsFlyerLib
import core.AppContextHolder
import java.io.File
import java.util.concurrent.TimeUnit
import kotlin.coroutines.CoroutineContext
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.Job
import kotlinx.coroutines.launch
import okhttp3.Cache
import okhttp3.OkHttpClient
import webcache.CacheInterceptor
import webcache.CacheInterceptorHolder
import webcache.HttpCacheInterceptor

class MainApplication : Application(), CoroutineScope {
    /**
     * Parent job of every coroutine launched through this scope; cancelling it in onTerminate
     * cancels them all.
     */
    val job = Job()
    override val coroutineContext: CoroutineContext

    companion object{
        const val DEFAULT_VALUE = 0

    }

    override fun onCreate() {
        super.onCreate()
        // StartupTask is the coroutine body on the main dispatcher; it is dispatched rather than
        // run inline, so it starts only after onCreate returns and everything below is already set
        // up.
        launch(block = StartupTask(this))

        AppContextHolder.application = this
        val sharedPreferences =
            getSharedPreferences("com.torlania.xpmv_PrefsFile", Context.MODE_PRIVATE)
        SharedPrefsHelper.preferences = sharedPreferences
        // One editor is created here and shared through SharedPrefsHelper, so every write made
        // through it goes into the same pending-changes object.
        SharedPrefsHelper.editor = sharedPreferences.edit()

        val appsFlyerKey = getString(R.string.appsflyer_key)
        // init must run before start; the listener receives the attribution callbacks.
        AppsFlyerLib.getInstance().init(appsFlyerKey, AttributionListener(), applicationContext)
        AppsFlyerLib.getInstance().start(this)
        var versionName = "v"
        try {
            val pInfo: PackageInfo =
                packageManager.getPackageInfo(packageName, 0)
            // Version code 42 gives versionName v42 and the event gee-openv42; if the lookup
            // throws, the event is just gee-openv.
            versionName += PackageInfoCompat.getLongVersionCode(pInfo)
        } catch (e: Exception) {
            Log.e("VersionInfo", "Exception", e)
        }
        val eventName = "gee-open$versionName"
        AppsFlyerLib.getInstance().logEvent(this, eventName, null)

        // Initialize the Application Context
        ClipboardUtil.mApplication = this

        // Get the name of the current process
        val pid = android.os.Process.myPid()
        val activityManager = getSystemService(Context.ACTIVITY_SERVICE) as ActivityManager
        // processName stays null when no running process matches this pid, and then no suffix is
        // set below.
        var processName: String? =
            activityManager.runningAppProcesses.firstOrNull { it.pid == pid }?.processName


        // Needed for Android 9+
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.P) {
            // Only processes other than the main one get a suffix, because on Android 9 and later
            // two processes of one app may not share a WebView data directory.
            if (packageName != processName && processName != null) {
                WebView.setDataDirectorySuffix(processName)
            }
        }

        // Int.MIN_VALUE as a Long is -2147483648, so the size check below is false and
        // config.cacheSize keeps the builder's value, which then also sizes the OkHttp cache.
        val cacheSize = Int.MIN_VALUE.toLong()
        Log.i("cacheSize: " , cacheDir.toString())

        val savePath = "/data/"
        Log.i("savePath: ", savePath)
        // The leading slash does not make the path absolute here: File(parent, child) resolves it
        // under cacheDir, giving cacheDir/data.
        val saveFile = File(cacheDir, savePath)
        if (!saveFile.exists()) {
            saveFile.mkdirs()
        }


        // Adds html and json to the extension config that is handed to the interceptor below.
        val builder = CacheExtensionConfig()
        builder.addExtension("html")
        builder.addExtension("json")

        val config = CacheInterceptor.Builder(this)
        config.cacheDir = saveFile
        // Static and dynamic caches share one directory, which is also used for the OkHttp cache.
        config.dynamicCacheDir = saveFile
        if (cacheSize > 1024L) {
            config.cacheSize = cacheSize
        }
        // Read timeout, in seconds
        config.readTimeout = 100
        // Write timeout, in seconds
        config.writeTimeout = 100
        config.extensionConfig = builder
        // FORCE: cacheable requests are served through the HTTP client below and its cache.
        config.cacheType = 2

        // The interceptor must be stored here before the client is attached at the end, since that
        // step reads it back from the holder.
        CacheInterceptorHolder.getInstance().interceptor = CacheInterceptor(config)


        val readabilityCache = config.cacheDir
        val cacheBytes = config.cacheSize
        val readTimeOut = config.readTimeout
        val writeTimeout = config.writeTimeout
        // Values are read back from config so the OkHttp cache and timeouts match what the
        // interceptor was given, including the default size kept when the check above failed.
        val cache = Cache(readabilityCache, cacheBytes)

        val builderClient = OkHttpClient.Builder()
        builderClient.cache(cache)
        builderClient.readTimeout(readTimeOut.toLong(), TimeUnit.SECONDS)
        builderClient.writeTimeout(writeTimeout.toLong(), TimeUnit.SECONDS)

        val interceptor = HttpCacheInterceptor()
        // As a network interceptor it sees only requests that reach the network, not responses
        // answered from the cache.
        builderClient.addNetworkInterceptor(interceptor)

        CacheInterceptorHolder.getInstance().interceptor.client = builderClient.build()

        // Installed after all other setup, so an exception thrown earlier in onCreate goes to
        // whichever handler was in place before.
        Thread.setDefaultUncaughtExceptionHandler(
            CrashHandler()
        )
    }

    init {
        // Runs in the constructor, after job is initialized and before onCreate, so launch already
        // has the main dispatcher and its parent job.
        coroutineContext = Dispatchers.Main + job
    }

    override fun onTerminate() {
        super.onTerminate()
        // Cancels the startup coroutine and any other coroutine still running in this scope.
        job.cancel()
    }
}
