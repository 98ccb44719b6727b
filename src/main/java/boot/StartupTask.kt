package boot

import android.content.BroadcastReceiver
import android.content.Context
import android.content.Intent
import android.content.IntentFilter
import android.os.Build
import app.support.InstallReferrerListener
import app.support.SharedPrefsHelper
import com.android.installreferrer.api.InstallReferrerClient
import com.google.android.gms.ads.identifier.AdvertisingIdClient
import com.torlania.xpmv.MainApplication
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext

/**
 * The app's start work, launched by MainApplication.onCreate: keeps what the install referrer's
 * "google_install_referrer" broadcast carries in the "referrer" preference, and the advertising id
 * in "com.torlania.xpmv_gaid".
 */
class StartupTask(private val app: MainApplication) : suspend (CoroutineScope) -> Unit {
    override suspend fun invoke(scope: CoroutineScope) {
        val receiver = object : BroadcastReceiver() {
            override fun onReceive(context: Context, intent: Intent) {
                SharedPrefsHelper.putPreference(intent.getStringExtra("data"), "referrer")
                context.unregisterReceiver(this)
            }
        }
        val filter = IntentFilter("google_install_referrer")
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU) {
            app.registerReceiver(receiver, filter, Context.RECEIVER_NOT_EXPORTED)
        } else {
            app.registerReceiver(receiver, filter)
        }
        val referrerClient = InstallReferrerClient.newBuilder(app).build()
        referrerClient.startConnection(InstallReferrerListener(referrerClient, app))

        // The lookup blocks, so it runs off the main thread; without Play services it throws.
        val advertisingId = withContext(Dispatchers.IO) {
            try {
                AdvertisingIdClient.getAdvertisingIdInfo(app).id
            } catch (e: Exception) {
                null
            }
        }
        if (advertisingId != null) {
            SharedPrefsHelper.putPreference(advertisingId, "com.torlania.xpmv_gaid")
        }
    }
}
