/*
 * Pairs a player view with a playback position; both are mutable.
 */
package com.dorralia.library.models

import com.dorralia.library.utils.ui.CustomPlayerView

data class VideoObject(
    var videoPosition: Long,
    var videoView: CustomPlayerView
)
