/*
 * Callback with the player state returned from full-screen video.
 */
package com.dorralia.library.ui.view.activities.helper

interface VideoListener {
    fun onFullScreenVideoResult(position: Int, type: Int, source: String, play: Boolean)
}
