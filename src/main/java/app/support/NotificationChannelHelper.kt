package app.support

import android.app.NotificationChannel
import android.app.NotificationManager
import android.content.Context
import android.os.Build
import org.json.JSONObject

object NotificationChannelHelper {

    val className = NotificationChannelHelper::class.simpleName.toString()
    var counter = 1
    /** Launch extras that the page gets as remoteNotificationCallback once it has loaded. */
    @JvmField
    val eventParams = JSONObject()

    /**
     * Can run more than once: re-creating a channel with an existing ID only updates its name and
     * description.
     */
    @JvmStatic
    fun createNotificationChannel2(context: Context) {
        // Notification channels exist only on Android 8.0 (API 26) and later.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            val name = "ZI2_6v_b94_002"
            val descriptionText = "$name Channel Description"
            val importance = NotificationManager.IMPORTANCE_DEFAULT
            // Notifications are routed by this channel ID, so it must stay fixed.
            val channel = NotificationChannel("com.torlania.xpmv", name, importance).apply {
                description = descriptionText
            }
            // Register the channel with the system
            val notificationManager: NotificationManager =
                context.getSystemService(Context.NOTIFICATION_SERVICE) as NotificationManager
            notificationManager.createNotificationChannel(channel)
        }
    }
}
