/*
 * Receives Firebase push messages, logs each one as a "push" event with its title, and turns it
 * into a system notification that opens MainActivity. onMessageReceived takes the title and body
 * from the notification part. These are empty when the message carries only data. It hands them,
 * with the data map, to showPush. showPush copies the data into the launch intent, creates the
 * notification channel, and then posts the notification.
 */
package com.dorralia.library.fcm

import android.app.NotificationChannel
import android.app.NotificationManager
import android.app.PendingIntent
import android.content.Context
import android.content.Intent
import android.graphics.BitmapFactory

import androidx.core.app.NotificationCompat

import com.google.firebase.messaging.FirebaseMessagingService
import com.google.firebase.messaging.RemoteMessage
import com.dorralia.library.R
import com.dorralia.library.database.EventsManager
import com.dorralia.library.ui.view.activities.MainActivity

class FcmListenerService : FirebaseMessagingService() {

    override fun onNewToken(token: String) {
        super.onNewToken(token)
    }

    override fun onMessageReceived(remoteMessage: RemoteMessage) {
        val data = remoteMessage.data
        val notification = remoteMessage.notification
        val title = notification?.title ?: ""
        val body = notification?.body ?: ""

        EventsManager.logEvent(
            "push",
            EventsManager.getPushJson(notification?.title ?: "")
        )
        showPush(title, body, data)
    }

    private fun showPush(title: String, body: String, data: Map<String, String>) {
        val intent = Intent(applicationContext, MainActivity::class.java)
        intent.flags = Intent.FLAG_ACTIVITY_CLEAR_TOP or Intent.FLAG_ACTIVITY_SINGLE_TOP
        // Each data key becomes a String extra, so MainActivity can read the push payload when the
        // notification is tapped.
        data.forEach {
            intent.putExtra(it.key, it.value)
        }
        // Request code 0 with FLAG_UPDATE_CURRENT reuses one PendingIntent, so a newer push
        // replaces the extras of an earlier one.
        val pendingIntent: PendingIntent = PendingIntent.getActivities(
            this, 0, arrayOf(intent),
            PendingIntent.FLAG_UPDATE_CURRENT or PendingIntent.FLAG_IMMUTABLE
        )

        val builder = NotificationCompat.Builder(this, "Dorralia")
            .setSmallIcon(R.drawable.ic_notification_gray)
            .setLargeIcon(
                BitmapFactory.decodeResource(
                    applicationContext.resources,
                    R.mipmap.ic_launcher_round
                )
            )
            .setContentTitle(title)
            .setContentText(body)
            .setPriority(NotificationCompat.PRIORITY_HIGH)
            .setContentIntent(pendingIntent)
            .setAutoCancel(true)

        val notificationManager =
            getSystemService(Context.NOTIFICATION_SERVICE) as? NotificationManager

        val channel = NotificationChannel("225-331", "Dorralia", NotificationManager.IMPORTANCE_HIGH)

        notificationManager?.createNotificationChannel(channel)
        // The channel id set here replaces the "Dorralia" id given to the builder. The fixed
        // notification id 1 on the next line makes each push replace the previous notification
        // rather than stack.
        builder.setChannelId("225-331")
        notificationManager?.notify(1, builder.build())
    }


}
