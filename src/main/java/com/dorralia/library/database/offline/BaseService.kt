/*
 * Runs a service in the foreground with an ongoing notification that shows indeterminate progress,
 * from the moment it is created and again on every start command. Subclasses supply the channel,
 * notification id, text and foreground type. Each start builds the notification channel first,
 * then posts the notification through startForeground. stop() ends the service and removes the
 * notification. The LoadDataView callbacks do nothing, and context() returns the base context.
 */
package com.dorralia.library.database.offline

import android.app.NotificationChannel
import android.app.NotificationManager
import android.app.Service
import android.content.Context
import android.content.Intent
import android.graphics.Color
import android.os.Build
import android.os.IBinder

import androidx.annotation.RequiresApi
import androidx.core.app.NotificationCompat

import com.dorralia.library.R
import com.dorralia.library.models.ApiError
import com.dorralia.library.ui.view.loaddata.LoadDataView

/**
 * Base service class
 */
abstract class BaseService : Service(), LoadDataView {

    protected abstract val channelName: String
    protected abstract val channelId: String
    protected abstract val notificationId: Int
    /**
     * Shown as the notification's content text.
     */
    protected abstract val ticket: String
    /**
     * Passed to the system only on API 34 and later; older releases ignore it.
     */
    protected abstract val serviceType: Int

    override fun onBind(intent: Intent): IBinder? {
        return null
    }


    override fun onCreate() {
        super.onCreate()
        startForeground()
    }

    override fun onStartCommand(intent: Intent?, flags: Int, startId: Int): Int {
        startForeground()
        // START_STICKY lets the system recreate the service after killing it, and the redelivered
        // intent may be null, hence Intent?.
        return Service.START_STICKY
    }

    protected open fun stop() {
        stopSelf()
        // Passing true removes the ongoing notification along with the foreground state.
        stopForeground(true)
    }

    private fun startForeground() {
        val channelId = createNotificationChannel()
        val notificationBuilder = NotificationCompat.Builder(this, channelId)
            .setOngoing(true)
            .setSmallIcon(R.mipmap.ic_launcher)
            .setPriority(NotificationCompat.PRIORITY_DEFAULT)
            .setContentText(ticket)
            .setCategory(NotificationCompat.CATEGORY_SERVICE)
            .setProgress(0, 0, true) // meaning show progress without concrete value

        // The overload that takes a foreground service type exists only from UPSIDE_DOWN_CAKE (API
        // 34) on.
        if (android.os.Build.VERSION.SDK_INT >= Build.VERSION_CODES.UPSIDE_DOWN_CAKE) {
            startForeground(
                notificationId,
                notificationBuilder.build(),
                serviceType
            )
        } else {
            startForeground(notificationId, notificationBuilder.build())
        }

    }

    @Suppress("RestrictedApi")
    @RequiresApi(Build.VERSION_CODES.O)
    private fun createNotificationChannel(): String {
        val channel =
            NotificationChannel(channelId, channelName, NotificationManager.IMPORTANCE_HIGH).apply {
                lightColor = Color.BLUE
                // This assignment replaces the IMPORTANCE_HIGH given to the constructor, so the
                // channel is created with default importance.
                importance = NotificationManager.IMPORTANCE_DEFAULT
                lockscreenVisibility = NotificationCompat.VISIBILITY_PRIVATE
            }
        val notificationManager =
            getSystemService(Context.NOTIFICATION_SERVICE) as NotificationManager
        // Re-creating a channel with an existing id does not fail, so this can run on every start.
        notificationManager.createNotificationChannel(channel)
        return channelId
    }

    /**
     * No loading or error UI exists for a service, so these callbacks are left empty.
     */
    override fun showLoading() {

    }

    override fun hideLoading() {

    }

    override fun showError(message: ApiError) {

    }

    override fun context(): Context {
        return baseContext
    }
}
