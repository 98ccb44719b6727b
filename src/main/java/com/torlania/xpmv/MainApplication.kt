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
import com.appsflyer.AppsFlyerLib
import common.ApplicationHolder
import core.AppContextHolder
import java.io.File
import java.util.concurrent.TimeUnit
import kotlin.coroutines.CoroutineContext
import ob.b_2
import ob.d_2
import qa.s1_2
import qa.z_2
import ta.k_2
import wa.w_2

class MainApplication : Application(),z_2 {
    val job = s1_2(null)
    val coroutineContext: CoroutineContext

    companion object{
        const val DEFAULT_VALUE = 0

    }

    override fun onCreate() {
        super.onCreate()
        m6.b_2.N(this, StartupTask(this, null))

        AppContextHolder.application = this
        val sharedPreferences =
            getSharedPreferences("com.torlania.xpmv_PrefsFile", Context.MODE_PRIVATE)
        SharedPrefsHelper.preferences = sharedPreferences
        SharedPrefsHelper.editor = sharedPreferences.edit()

        val appsFlyerKey = getString(R.string.appsflyer_key)
        AppsFlyerLib.getInstance().init(appsFlyerKey, AttributionListener(), applicationContext)
        AppsFlyerLib.getInstance().start(this)
        // If the package lookup fails, the event is still logged, as "gee-openv" with no version.
        var versionName = "v"
        try {
            val pInfo: PackageInfo =
                packageManager.getPackageInfo(packageName, 0)
            versionName += f0.a_2.a(pInfo)
        } catch (e: Exception) {
            Log.e("VersionInfo", "Exception", e)
        }
        val eventName = "gee-open$versionName"
        AppsFlyerLib.getInstance().logEvent(this, eventName, null)

        // Initialize the Application Context
        ApplicationHolder.application = this
        ClipboardUtil.application = this

        // Get the name of the current process
        val pid = android.os.Process.myPid()
        val activityManager = getSystemService(Context.ACTIVITY_SERVICE) as ActivityManager
        // This is null when the current pid is not found, and then no suffix is set.
        var processName: String? =
            activityManager.runningAppProcesses.firstOrNull { it.pid == pid }?.processName


        // Needed for Android 9+
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.P) {
            // Android 9 and later reject one WebView data directory shared by several processes.
            // The main process keeps the default, and each other process gets its own suffix. This
            // must run before any WebView is created in that process.
            if (packageName != processName && processName != null) {
                WebView.setDataDirectorySuffix(processName)
            }
        }

        val cacheSize = Int.MIN_VALUE.toLong()
        Log.i("cacheSize: " , cacheDir.toString())

        val savePath = "/data/"
        Log.i("savePath: ", savePath)
        // The leading slash does not make this absolute. It resolves to a "data" folder inside
        // cacheDir.
        val saveFile = File(cacheDir, savePath)
        if (!saveFile.exists()) {
            saveFile.mkdirs()
        }


        val builder = pb.a_2()
        builder.a("html")
        builder.a("json")

        val config = ob.c_2.a_2(this)
        config.a = saveFile
        config.b = saveFile
        if (cacheSize > 1024L) {
            config.c = cacheSize
        }
        // Read timeout, in seconds
        config.d = 100
        // Write timeout, in seconds
        config.e = 100
        config.f = builder
        config.h = 1

        d_2.a().a = ob.c_2(config)


        // The HTTP client takes its directory and timeouts from the same config, so one change
        // here applies to both.
        val readabilityCache = config.a
        val cacheBytes = config.c
        val readTimeOut = config.d
        val writeTimeout = config.e
        val cache = wa.c_2(readabilityCache, cacheBytes)

        val builderClient = w_2.a_2()
        builderClient.k = cache
        builderClient.s = xa.c_2.b(readTimeOut.toLong(), TimeUnit.SECONDS)
        builderClient.t = xa.c_2.b(writeTimeout.toLong(), TimeUnit.SECONDS)

        val interceptor = b_2()
        builderClient.d.add(interceptor)

        w_2(builderClient)

        // This is installed last, so crashes during the setup above still reach the previous
        // handler.
        Thread.setDefaultUncaughtExceptionHandler(
            CrashHandler()
        )
    }

    init {
        coroutineContext = k_2.a + job
    }

    override fun d(): CoroutineContext {
        return coroutineContext
    }

    /**
     * Android calls onTerminate only in emulated process environments, so this does not run when a
     * device kills the process.
     */
    override fun onTerminate() {
        super.onTerminate()
        job.R(null)
    }
}
