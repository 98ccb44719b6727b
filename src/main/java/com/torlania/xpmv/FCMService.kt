/*
 * Turns each incoming push message into a status-bar notification that opens WaActivity.
 * onMessageReceived rebuilds the data map and the notification from the raw bundle when they are
 * missing. It then reads four jump values from the data. Only if a notification body exists does
 * it pack those values into the launch intent, ensure the notification channel exists and post the
 * notification under one fixed id.
 */
package com.torlania.xpmv

import android.app.NotificationChannel
import android.app.NotificationManager
import android.app.PendingIntent
import android.content.Context
import android.content.Intent
import android.media.RingtoneManager
import android.net.Uri
import android.os.Build
import android.util.ArrayMap
import androidx.core.app.NotificationCompat
import com.google.firebase.messaging.FirebaseMessagingService
import com.google.firebase.messaging.NotificationParams
import com.google.firebase.messaging.RemoteMessage

class FCMService : FirebaseMessagingService() {
    override fun onMessageReceived(remoteMessage: RemoteMessage) {
        remoteMessage.bundle.getString("from")
        // Build the data payload from the bundle, skipping the reserved keys.
        if (remoteMessage.data == null) {
            val bundle = remoteMessage.bundle
            val payload = ArrayMap<String, String>()
            for (key in bundle.keySet()) {
                val value = bundle.get(key)
                if (value is String) {
                    // For example, google.sent_time, gcm.n.e, from, message_type and collapse_key
                    // are all excluded, while jumpPath passes through.
                    if (!key.startsWith("google.") && !key.startsWith("gcm.") && key != "from"
                        && key != "message_type" && key != "collapse_key") {
                        payload.put(key, value)
                    }
                }
            }
            remoteMessage.data = payload
        }
        val data: Map<String, String?> = remoteMessage.data
        // getOrDefault returns null for a missing key, and toString on that null yields the text
        // null, so none of these four strings is ever null itself; a message without jumpParam
        // gives param the four-letter string null.
        val title: String = data.getOrDefault("jumpTitle", null).toString()
        val desc: String = data.getOrDefault("jumpDesc", null).toString()
        val path: String = data.getOrDefault("jumpPath", null).toString()
        val param: String = data.getOrDefault("jumpParam", null).toString()

        // A message whose notification fields sit only in its bundle gets its notification object
        // rebuilt here, so the body check below can see it.
        if (remoteMessage.notification == null && NotificationParams.isNotification(remoteMessage.bundle)) {
            remoteMessage.notification = RemoteMessage.Notification(NotificationParams(remoteMessage.bundle))
        }
        val body = remoteMessage.notification?.body
        // Data-only messages have no body and end here without any notification being shown.
        body?.let {
            // Create an Intent for the activity you want to start.
            val notificationIntent = Intent(this, WaActivity::class.java)
            // CLEAR_TOP means that if WaActivity is already running in the task, the activities
            // above it are finished and it receives this intent, instead of a new copy being
            // stacked on top.
            notificationIntent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP)
            // The extras reuse the data map's key names.
            notificationIntent.putExtra( "jumpTitle", title)
            notificationIntent.putExtra( "jumpDesc", desc)
            notificationIntent.putExtra( "jumpPath", path)
            notificationIntent.putExtra( "jumpParam", param)

            // Create a PendingIntent using the Intent and wrap it; an existing one takes this
            // message's extras.
            val pendingIntent = PendingIntent.getActivity(this, 0, notificationIntent,
                PendingIntent.FLAG_IMMUTABLE or PendingIntent.FLAG_UPDATE_CURRENT)

            // The same channel id is used both for the builder and for the channel created below,
            // so the two stay matched.
            val prmrChannelId = getString(R.string.primary_notification_channel_id)
            val defaultSoundUri: Uri = RingtoneManager.getDefaultUri(RingtoneManager.TYPE_NOTIFICATION)

            val notificationBuilder =
                NotificationCompat.Builder(this, prmrChannelId).apply {
                    setSmallIcon(R.mipmap.biwi)
                    setContentTitle(getString(R.string.client_message))
                    setContentText(body)
                    setAutoCancel(true)
                    setSound(defaultSoundUri)
                    setContentIntent(pendingIntent)
                }

            // Get the notification manager.
            val notificationManager = getSystemService(
                Context.NOTIFICATION_SERVICE) as NotificationManager
            // Set up a notification channel for Android Oreo and above.
            val importance = NotificationManager.IMPORTANCE_DEFAULT
            // Creating a channel whose id already exists adds no duplicate, so this can run on
            // every message.
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
                val channel = NotificationChannel(prmrChannelId,
                    // A human-readable title for the notification channel.
                    "Channel human readable title",importance)
                // Pass the channel to the notification manager.
                notificationManager.createNotificationChannel(channel)
            }
            // The constant id 5 means each new message replaces the notification already shown
            // instead of adding another.
            notificationManager.notify(5, notificationBuilder.build())
        }
    }
}
