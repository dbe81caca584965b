/*
 * Drives the two full-screen viewers, VideoPlayerActivity and PhotoActivity, through their
 * newIntent factories and checks what they show and what they hand back. The video tests read the
 * playback speed and media item straight from the CustomPlayerView's player, since no frames are
 * decoded; closing the video screen is checked through the result Robolectric records.
 */
package com.dorralia.library.offline

import android.app.Activity
import android.os.Bundle
import android.widget.ImageView
import android.widget.RadioButton
import android.widget.TextView
import com.dorralia.library.AppTest
import com.dorralia.library.R
import com.dorralia.library.ui.view.activities.PhotoActivity
import com.dorralia.library.ui.view.activities.VideoPlayerActivity
import com.dorralia.library.utils.ui.CustomPlayerView
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.robolectric.Shadows.shadowOf

/** The full-screen players: media (N1; decoding doesn't run here) and photo (N2). */
class MediaTest : AppTest() {

    /**
     * customPlayer!! fails the test if the view has no player yet; speed is read from the player's
     * playback parameters, not from the sheet.
     */
    private fun speed(player: Activity) = (find(player.window.decorView) { it is CustomPlayerView } as CustomPlayerView).customPlayer!!.playbackParameters.speed

    /** N1: the player shows the title; the speed sheet marks the speed and sets it; closing hands back the source and type. */
    @Test
    fun videoPlayerSpeedAndResult() {
        val source = "https://media.example/intro.mp4"
        // Type 0 with a full URL plays the source as given; title is what the header shows.
        val player = launch(VideoPlayerActivity::class.java, VideoPlayerActivity.newIntent(app, Bundle().apply {
            putInt("data", 0); putString("source", source); putInt("type", 0); putString("title", "Intro video")
        }))
        assertEquals("Intro video", player.findViewById<TextView>(R.id.playerTitle).text.toString())
        click(player, R.id.playerSubMenu)
        // A fresh player starts at normal speed, so the x1 option is the checked one.
        assertTrue((dialog().findViewById<RadioButton>(R.id.x1)).isChecked)
        // idle() lets the click's handler run before the speed is read.
        dialog().findViewById<RadioButton>(R.id.x15).performClick(); idle()
        assertEquals(1.5f, speed(player))
        click(player, R.id.playerSubMenu)
        // Opening the sheet again shows 1.5 checked, so the choice survives the sheet closing.
        assertTrue((dialog().findViewById<RadioButton>(R.id.x15)).isChecked)
        click(player, R.id.playerClose)
        val result = shadowOf(player).resultIntent
        assertEquals(Activity.RESULT_OK, shadowOf(player).resultCode)
        assertEquals(source, result.getStringExtra("source"))
        // -1 as default means a missing extra would fail the check rather than pass as 0.
        assertEquals(0, result.getIntExtra("type", -1))
        assertTrue(player.isFinishing)
    }

    /** N1 with a Vimeo id: the player plays the file that Vimeo's config gives. */
    @Test
    fun vimeoPlaysConfigFile() {
        val player = launch(VideoPlayerActivity::class.java, VideoPlayerActivity.newIntent(app, Bundle().apply {
            // Type 1 treats the source 123456 as a Vimeo id, not a URL.
            putInt("data", 0); putString("source", "123456"); putInt("type", 1); putString("title", "Vimeo talk")
        }))
        val view = find(player.window.decorView) { it is CustomPlayerView } as CustomPlayerView
        // The wait ends once the player's media item points at the 720 file from the config the
        // server returns.
        waitFor("the config's file") { view.customPlayer?.currentMediaItem?.localConfiguration?.uri?.toString() == "https://vod.example/123456-720.mp4" }
    }

    /** N2: the photo screen shows the image; its close button leaves it. */
    @Test
    fun photoShowsImage() {
        val photo = launch(PhotoActivity::class.java, PhotoActivity.newIntent(app, "https://files.example/map.png"))
        // The screen holds an ImageView for the image URL passed to newIntent.
        assertTrue(view(photo, R.id.imageView) is ImageView)
        click(photo, R.id.close)
        assertTrue(photo.isFinishing)
    }
}
