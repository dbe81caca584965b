/*
 * Hosts a full-screen video player: it inflates the layout, adds a CustomPlayerView, hides the
 * system bars and starts playback from the position, source, type and title in the launching
 * intent's extras. Player events come back through the PlayerViewListener callbacks. Each one
 * either leaves the screen or, in course mode, flips the requested orientation or rewinds to the
 * start. When the activity pauses while playing, a notification is shown; its stop, rewind and
 * fast-forward broadcasts reach a receiver registered in onCreate and removed in onDestroy. On
 * leaving, the player's position, source, type and play state are returned as the activity result.
 */
package com.dorralia.library.ui.view.activities

import android.app.Activity
import android.content.BroadcastReceiver
import android.content.Context
import android.content.Intent
import android.content.IntentFilter
import android.content.pm.ActivityInfo
import android.content.res.Configuration
import android.hardware.Sensor
import android.hardware.SensorEvent
import android.hardware.SensorEventListener
import android.hardware.SensorManager
import android.os.Bundle
import android.view.View
import android.widget.RadioGroup
import androidx.core.content.ContextCompat
import androidx.core.view.WindowCompat
import androidx.core.view.WindowInsetsCompat
import androidx.core.view.WindowInsetsControllerCompat
import com.google.android.exoplayer2.PlaybackException
import com.dorralia.library.R
import com.dorralia.library.databinding.ActivityVideoPlayerBinding
import com.dorralia.library.ui.view.dialog.PlayerSpeedDialog
import com.dorralia.library.utils.ui.CustomPlayerNotificationManager
import com.dorralia.library.utils.ui.CustomPlayerView

/**
 * Also receives RadioGroup changes so the speed dialog's choices can be turned into playback
 * speeds.
 */
class VideoPlayerActivity : BaseActivity(), CustomPlayerView.PlayerViewListener,
    RadioGroup.OnCheckedChangeListener {

    private lateinit var binding: ActivityVideoPlayerBinding
    private lateinit var customPlayerView: CustomPlayerView
    /**
     * Set from the "course_sessions" extra; when true, full-screen toggles rotate the screen and
     * playback restarts at the end instead of closing.
     */
    private var isCourse = false
    /**
     * Decides which orientation the next full-screen toggle requests, and is refreshed on every
     * rotation sensor event.
     */
    private var isPortrait = false
    private lateinit var notificationManager: CustomPlayerNotificationManager
    private val sensorEventListener = object : SensorEventListener {
        override fun onSensorChanged(event: SensorEvent?) {
            // The sensor values are ignored; each event only triggers a re-read of the current
            // configuration.
            isPortrait = resources.configuration.orientation == Configuration.ORIENTATION_PORTRAIT
            customPlayerView.updateFullScreenIcon(isPortrait)
        }

        override fun onAccuracyChanged(sensor: Sensor?, accuracy: Int) {}
    }
    private val notificationReceiver = object : BroadcastReceiver() {
        override fun onReceive(context: Context, intent: Intent) {
            // These actions are the same three added to the filter in onCreate.
            when (intent.action) {
                "com.google.android.exoplayer.stop" -> onBackPressed()
                "com.google.android.exoplayer.rewind" -> {
                    customPlayerView.customPlayer?.apply {
                        // Steps back 5000 ms, for example from 12000 ms to 7000 ms.
                        seekTo(currentPosition - 5000)
                    }
                }

                "com.google.android.exoplayer.ffwd" -> {
                    customPlayerView.customPlayer?.apply {
                        seekTo(currentPosition + 5000)
                    }
                }
            }
        }
    }

    companion object {
        fun newIntent(context: Context, bundle: Bundle) = Intent(
            context,
            VideoPlayerActivity::class.java
        ).putExtras(bundle)
    }


    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        binding = ActivityVideoPlayerBinding.inflate(layoutInflater)
        setContentView(binding.root)
        customPlayerView = CustomPlayerView(this)
        binding.playerContainer.addView(customPlayerView)
        hideSystemUI()
        customPlayerView.setPlayerListener(this)
        // Without extras the activity finishes, but the rest of onCreate still runs.
        intent.extras?.apply {
            isCourse = getBoolean("course_sessions", false)
            // "data" carries the start position and defaults to 0, and the source defaults to an
            // empty string.
            customPlayerView.preparePlayer(
                position = getInt("data", 0),
                source = getString("source", ""),
                playWhenReady = true,
                type = getInt("type", 0),
                fullScreenMode = true,
                name = getString("title")
            )
            notificationManager = CustomPlayerNotificationManager(this@VideoPlayerActivity, getString("title"))
        } ?: finish()
        if (isCourse) {
            isPortrait = requestedOrientation == Configuration.ORIENTATION_PORTRAIT
            val sensorManager = getSystemService(Context.SENSOR_SERVICE) as? SensorManager
            sensorManager?.apply {
                // The rotation listener is registered only in course mode, so non-course playback
                // never updates isPortrait.
                registerListener(sensorEventListener, getDefaultSensor(Sensor.TYPE_ROTATION_VECTOR), SensorManager.SENSOR_DELAY_NORMAL)
            }
        }

        val filter = IntentFilter().apply {
            addAction("com.google.android.exoplayer.ffwd")
            addAction("com.google.android.exoplayer.rewind")
            addAction("com.google.android.exoplayer.stop")
        }
        // Registered as exported, so the notification's broadcasts can reach this receiver.
        ContextCompat.registerReceiver(this, notificationReceiver, filter, ContextCompat.RECEIVER_EXPORTED)
    }

    override fun onPause() {
        customPlayerView.customPlayer?.apply {
            // A notification is shown only if the player is playing at pause time, and onResume
            // always cancels it.
            if (isPlaying) notificationManager.showNotification(this)
        }
        super.onPause()
    }

    override fun onResume() {
        notificationManager.cancelNotification()
        super.onResume()
    }

    private fun hideSystemUI() {
        WindowCompat.setDecorFitsSystemWindows(window, false)
        // Hidden bars can reappear briefly when the user swipes, without leaving immersive mode.
        val controller = WindowInsetsControllerCompat(window, customPlayerView)
        controller.hide(WindowInsetsCompat.Type.systemBars())
        controller.systemBarsBehavior = WindowInsetsControllerCompat.BEHAVIOR_SHOW_TRANSIENT_BARS_BY_SWIPE
    }

    override fun onPlayerError(error: PlaybackException) {
        onBackPressed()
    }

    override fun onPlayerClosed(position: Int, type: Int, source: String) {
        onBackPressed()
    }

    override fun onPlayerFullScreenClosed(position: Int, type: Int, source: String) {
        // In course mode it requests landscape when isPortrait is set and portrait otherwise;
        // outside course mode closing full screen leaves the player.
        if (isCourse) requestedOrientation =
            if (isPortrait) ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE else ActivityInfo.SCREEN_ORIENTATION_PORTRAIT
        else onBackPressed()
    }

    override fun onPlayerEnded(position: Int, type: Int, source: String) {
        // Course videos rewind to the start instead of closing the screen.
        if (isCourse) customPlayerView.setToStartPosition() else onBackPressed()
    }

    override fun onPlayerShowSpeed(speed: Float) {
        // Only the exact speeds 2.0, 1.5 and 1.25 map to their buttons, and any other speed, such
        // as 0.75, checks x1.
        val checkedID =
            if (speed == 2.0f) R.id.x2
            else {
                if (speed == 1.5f) R.id.x15
                else {
                    if (speed == 1.25f) R.id.x125
                    else R.id.x1
                }
            }
        PlayerSpeedDialog(this, checkedID).show(supportFragmentManager, javaClass.javaClass.simpleName)
    }

    override fun onPlayerFullScreenPressed(position: Int, type: Int, source: String) {
        if (isCourse) requestedOrientation =
            if (isPortrait) ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE else ActivityInfo.SCREEN_ORIENTATION_PORTRAIT
    }

    override fun onBackPressed() {
        // The view is paused and released first, and its position, source, type and play state are
        // then read back into the result intent.
        customPlayerView.onViewPause()
        customPlayerView.onViewDestroy()
        val intent = Intent()
        intent.putExtra("data", customPlayerView.position)
        intent.putExtra("source", customPlayerView.source)
        intent.putExtra("type", customPlayerView.videoType)
        // The "service" extra carries the isPlay() result for the calling screen.
        intent.putExtra("service", customPlayerView.isPlay())
        setResult(Activity.RESULT_OK, intent)
        super.onBackPressed()
    }

    override fun setClickListeners(clickListener: View.OnClickListener?) {

    }

    override fun onDestroy() {
        // The sensor listener is unregistered here whether or not course mode registered it.
        unregisterReceiver(notificationReceiver)
        (getSystemService(Context.SENSOR_SERVICE) as? SensorManager)?.unregisterListener(sensorEventListener)
        super.onDestroy()
    }

    override fun onClick(v: View?) {}

    override fun onCheckedChanged(group: RadioGroup?, checkedId: Int) {
        // This is the reverse of the mapping in onPlayerShowSpeed, and an unknown button id gives
        // normal speed 1.0.
        customPlayerView.setPlaybackSpeed(
            if (checkedId == R.id.x2) 2.0f
            else {
                if (checkedId == R.id.x15) 1.5f
                else {
                    if (checkedId == R.id.x125) 1.25f
                    else 1.0f
                }
            })
    }
}
