/*
 * Holds one timer display state emitted by TimerEventSubscription: remaining percent, color and
 * drawable resource ids, and time text.
 */
package com.dorralia.library.ui.view.fragments.qplayer

import androidx.annotation.ColorRes
import androidx.annotation.DrawableRes

data class TimerItem(
        val percent: Int,
        @ColorRes val tintColor: Int,
        @DrawableRes val imageResource: Int,
        @DrawableRes val progressBackground: Int,
        val formattedText: String
)
