/*
 * Turns a timer's limit and spent values into a TimerItem with the remaining percent, colors, icon
 * and remaining-time text, then pushes it to subscribers of getEvents. One PublishSubject is
 * shared by all callers, so a subscriber only receives items emitted by updateTimer after it
 * subscribes.
 */
package com.dorralia.library.ui.view.fragments.qplayer

import androidx.annotation.ColorRes
import androidx.annotation.DrawableRes

import com.dorralia.library.R
import com.dorralia.library.utils.getFormattedDate

import io.reactivex.rxjava3.core.Observable
import io.reactivex.rxjava3.subjects.PublishSubject

import kotlin.math.roundToInt

object TimerEventSubscription {
    private val subject = PublishSubject.create<TimerItem>()

    fun updateTimer(limit: Long, spent: Long) {
        @ColorRes var tint = R.color.grey
        @DrawableRes var image = R.drawable.ic_progress_infinity
        var percent: Int
        var formattedTime: String
        @DrawableRes val progressBarBackground = when {
            // A positive limit shows the remaining share: limit 60000 and spent 45000 give 100 -
            // 75 = 25, which picks orange. Spent above limit gives a negative percent, which picks
            // red.
            limit > 0 -> {
                image = R.drawable.ic_progress_clock
                percent = (100f - spent * 100f / limit).roundToInt()
                formattedTime = (limit - spent).getFormattedDate("HH:mm:ss", true)
                when {
                    percent <= 11 -> {
                        tint = R.color.red; R.drawable.progress_bar_test_red
                    }
                    percent <= 51 -> {
                        tint = R.color.orange2; R.drawable.progress_bar_test_orange
                    }
                    percent > 11 -> {
                        tint = R.color.green; R.drawable.progress_bar_test_accent
                    }
                    else -> R.drawable.progress_bar_test_grey
                }

            }
            else -> {
                // A limit of zero or less shows a full grey bar with the infinity icon and no
                // text.
                formattedTime = ""
                percent = 100
                R.drawable.progress_bar_test_grey
            }
        }

        subject.onNext(TimerItem(percent, tint, image, progressBarBackground, formattedTime))
    }

    fun getEvents(): Observable<TimerItem> = subject
}
