package com.dorralia.library.utils

object YouTubeHelper {
    private val idRegex = Regex("(?:youtu\\.be/|[?&]v=|/embed/|/shorts/|/live/|/v/)([A-Za-z0-9_-]{11})")

    /** The player takes the bare video id, so a full URL is reduced to it; a bare id is kept. */
    fun extractVideoIdFromUrl(url: String): String? =
        idRegex.find(url)?.groupValues?.get(1) ?: url.takeIf { it.matches(Regex("[A-Za-z0-9_-]{11}")) }
}
