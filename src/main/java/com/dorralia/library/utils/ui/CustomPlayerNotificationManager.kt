/*
 * Shows a media notification for an ExoPlayer Player. It has a fixed title, empty text and a
 * placeholder large icon, and tapping it opens VideoPlayerActivity. The PlayerNotificationManager
 * is built once per instance with notification id 777111 on the "customPlayerChannel" channel.
 * showNotification attaches a player and sets the buttons. cancelNotification detaches the player
 * and cancels that same id.
 */
package com.dorralia.library.utils.ui

import android.app.PendingIntent
import android.content.Context
import android.content.Intent
import android.graphics.Bitmap
import android.graphics.BitmapFactory
import androidx.core.app.NotificationCompat
import androidx.core.app.NotificationManagerCompat
import com.google.android.exoplayer2.Player
import com.google.android.exoplayer2.ui.PlayerNotificationManager
import com.dorralia.library.R
import com.dorralia.library.ui.view.activities.VideoPlayerActivity

class CustomPlayerNotificationManager(private val context: Context, private val titleName: String?) {

    /**
     * The id given here must match the one cancelNotification cancels, or the notification would
     * stay visible.
     */
    private val notificationManager: PlayerNotificationManager =
        PlayerNotificationManager.Builder(context, 777111, "customPlayerChannel")
            .setMediaDescriptionAdapter(object : PlayerNotificationManager.MediaDescriptionAdapter {

                override fun getCurrentContentTitle(player: Player): CharSequence {
                    // A null title is shown as an empty string.
                    return titleName ?: ""
                }

                override fun createCurrentContentIntent(player: Player): PendingIntent? {
                    // Request code 0 and an Intent with no extras give the same PendingIntent
                    // identity on every call. FLAG_IMMUTABLE stops the receiver from altering the
                    // intent.
                    return PendingIntent.getActivity(
                        context,
                        0,
                        Intent(context, VideoPlayerActivity::class.java),
                        PendingIntent.FLAG_IMMUTABLE
                    )
                }

                override fun getCurrentContentText(player: Player): CharSequence? = ""

                override fun getCurrentLargeIcon(
                    player: Player,
                    callback: PlayerNotificationManager.BitmapCallback
                ): Bitmap? {
                    // Decodes the placeholder on every call and returns it directly, so the
                    // callback is never needed.
                    return BitmapFactory.decodeResource(
                        context.resources,
                        R.drawable.ic_player_placeholder
                    )
                }
            })
            .setChannelImportance(NotificationManagerCompat.IMPORTANCE_HIGH)
            .setSmallIconResourceId(R.mipmap.ic_launcher)
            .setChannelDescriptionResourceId(R.string.app_name)
            .setStopActionIconResourceId(R.drawable.ic_alert_close)
            .setChannelNameResourceId(R.string.app_name)
            .build()

    /**
     * The player is attached first. The button settings then turn off previous and next and keep
     * the stop action.
     */
    fun showNotification(exoPlayer: Player) {
        notificationManager.run {
            setPlayer(exoPlayer)
            setUsePreviousAction(false)
            setUseNextAction(false)
            setUseStopAction(true)
            setPriority(NotificationCompat.PRIORITY_MAX)
        }
    }

    fun cancelNotification() {
        // Detaching the player before cancelling keeps the manager from posting the notification
        // again for that player.
        notificationManager.setPlayer(null)
        NotificationManagerCompat.from(context).cancel(777111)
    }

}
