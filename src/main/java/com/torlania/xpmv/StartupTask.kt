package com.torlania.xpmv

import app.support.SharedPrefsHelper
import kotlinx.coroutines.CoroutineScope

/**
 * Launch work of WaActivity.onCreate: keeps the referrer that the launch's "data" bundle carries
 * in the "referrer" preference, which the page reads through referrerData.
 */
class StartupTask(private val activity: WaActivity) : suspend (CoroutineScope) -> Unit {
    override suspend fun invoke(scope: CoroutineScope) {
        val referrer = activity.intent.getBundleExtra("data")?.getString("referrer")
        if (!referrer.isNullOrEmpty()) {
            SharedPrefsHelper.putPreference(referrer, "referrer")
        }
    }
}
