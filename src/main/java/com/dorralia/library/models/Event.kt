/*
 * Maps an event record from JSON (Gson keys via SerializedName) onto a model that extends
 * BaseTraining, and fills two TextViews with its date range and attendance state. getDate compares
 * a caller-supplied start Calendar, the current time and finishedAt (converted from seconds to
 * milliseconds) to pick one of three states: running, finished or not yet started. It writes text,
 * icon and colour to both views and reports whether the event has ended. getDateTint separately
 * maps a date's distance from now to a colour resource id.
 */
package com.dorralia.library.models

import android.graphics.PorterDuff
import android.graphics.PorterDuffColorFilter
import android.view.View
import android.widget.TextView

import androidx.core.content.ContextCompat

import com.google.gson.annotations.SerializedName
import com.dorralia.library.R
import com.dorralia.library.utils.getFormattedDate

import java.util.Calendar

/**
 * Fields mirror the JSON keys. id, name, iconUrl, editorJS and startedAt override BaseTraining
 * members, and startedAt is the only mutable one. surveyStatus stays private and is reached only
 * through moderationStatus.
 */
data class Event(
    @SerializedName("id") override val id: Long,
    @SerializedName("name") override val name: String?,
    @SerializedName("icon_url") override val iconUrl: String?,
    @SerializedName("editorjs") override val editorJS: Any?,
    @SerializedName("started_at") override var startedAt: Long?,
    @SerializedName("finished_at") val finishedAt: Long?,
    @SerializedName("participants_count") val participantsCount: Int,
    @SerializedName("link") val link: String?,
    @SerializedName("description") val description: String?,
    @SerializedName("attendance_status") val attendanceStatus: AttendanceStatus?,
    @SerializedName("score") val score: Int,
    @SerializedName("max_score") val maxScore: Int,
    @SerializedName("score_percent") val scorePercent: Int,
    @SerializedName("capacity") val capacity: Int,
    @SerializedName("listeners_count") val listenersCount: Int,
    @SerializedName("location") val location: EventLocation?,
    @SerializedName("documents") val documents: ArrayList<Document>?,
    @SerializedName("allow_listener_leave") val allowListenerLeave: Boolean?,
    @SerializedName("presenters") val presenters: ArrayList<User>?,
    @SerializedName("survey_status") private val surveyStatus: String?,
    @SerializedName("survey_moderation") val moderation: Boolean?,
    @SerializedName("survey_launch_url") val launchUrl: String?
) : BaseTraining() {
    /**
     * Recomputed on every read; a null surveyStatus is passed to fromString as an empty string.
     */
    val moderationStatus get() = ModerationStatus.fromString(surveyStatus ?: "")

    /**
     * dateStart is the event start and comes from the caller, not from this model. The return
     * value is true only when the finished branch ran.
     */
    fun getDate(
        dateStart: Calendar,
        dateView: TextView,
        statusView: TextView,
        isSmallAdapter: Boolean,
        isBigIcons: Boolean = false
    ): Boolean {
        // If finishedAt is null, endDate keeps the current time taken here.
        val endDate: Calendar = Calendar.getInstance()
        // Despite its name, startDate holds the current time at the call; the event start is
        // dateStart.
        val startDate: Calendar = Calendar.getInstance()
        // finishedAt is given in seconds
        finishedAt?.let { endDate.timeInMillis = it * 1000 }

        var isJustEnd = false
        // Every call first clears the status icon and makes the status visible, so an icon or a
        // GONE state from an earlier call does not carry over.
        statusView.setCompoundDrawablesRelativeWithIntrinsicBounds(0, 0, 0, 0)
        statusView.visibility = View.VISIBLE
        // Branches are tested in order: running, then finished, then not started.
        when {
            // Running case, dateStart <= now <= end. These comparisons use Float, which at current
            // epoch values rounds to steps of 131072 ms (about 131 s), so times that close can
            // compare equal.
            dateStart.timeInMillis.toFloat() <= startDate.timeInMillis.toFloat() && startDate.timeInMillis.toFloat() <= endDate.timeInMillis.toFloat() -> {
                if (isSmallAdapter) {
                    dateView.text =
                        "${dateView.context.getString(R.string.event_until)} ${endDate.timeInMillis.getFormattedDate("dd.MM.yy HH:mm")}"
                } else
                    dateView.text = if (dateStart[Calendar.YEAR] == endDate[Calendar.YEAR])
                        "${dateStart.timeInMillis.getFormattedDate("dd.MM HH:mm")} - ${endDate.timeInMillis.getFormattedDate(
                            "dd.MM.yy HH:mm"
                        )}"
                    else
                        "${dateStart.timeInMillis.getFormattedDate("dd.MM.yy HH:mm")} - ${endDate.timeInMillis.getFormattedDate(
                            "dd.MM.yy HH:mm"
                        )}"

                // The calendar icon is dropped for the small adapter; isBigIcons picks the detail
                // variant.
                dateView.setCompoundDrawablesRelativeWithIntrinsicBounds(
                    if (isSmallAdapter) 0 else if (isBigIcons) R.drawable.ic_calendar_detail else R.drawable.ic_calendar,
                    0,
                    0,
                    0
                )
                // A running event shows no status line.
                statusView.visibility = View.GONE
            }
            // Finished case: now is past endDate.
            startDate.timeInMillis > endDate.timeInMillis -> {
                isJustEnd = true
                dateView.setCompoundDrawablesRelativeWithIntrinsicBounds(
                    if (isSmallAdapter) 0 else if (isBigIcons) R.drawable.ic_calendar_detail else R.drawable.ic_calendar,
                    0,
                    0,
                    0
                )
                dateView.text =
                    "${dateView.context.getString(R.string.meeting_completed)} ${endDate.timeInMillis.getFormattedDate("dd.MM.yy HH:mm")}"
                // Green for ATTENDED, red for MISSED, and white for any other or null status; the
                // same colour is used for the text.
                val color = ContextCompat.getColor(
                    statusView.context, when (attendanceStatus) {
                        AttendanceStatus.ATTENDED -> R.color.green
                        AttendanceStatus.MISSED -> R.color.red
                        else -> R.color.white
                    }
                )
                statusView.compoundDrawables.getOrNull(0)?.colorFilter =
                    PorterDuffColorFilter(color, PorterDuff.Mode.SRC_IN)
                statusView.setTextColor(color)
                statusView.setText(
                    when (attendanceStatus) {
                        AttendanceStatus.ATTENDED -> R.string.meeting_attended
                        AttendanceStatus.MISSED -> R.string.meeting_not_attended
                        else -> R.string.empty_string
                    }
                )
                // Only ATTENDED and MISSED get an icon, sized by isBigIcons; any other status
                // leaves the status view without one.
                statusView.setCompoundDrawablesRelativeWithIntrinsicBounds(
                    when (attendanceStatus) {
                        AttendanceStatus.ATTENDED -> if (isBigIcons) R.drawable.ic_status_positive_detail else R.drawable.ic_status_positive
                        AttendanceStatus.MISSED -> if (isBigIcons) R.drawable.ic_status_negative_detail else R.drawable.ic_status_negative
                        else -> 0
                    }, 0, 0, 0
                )
            }
            // Not-started case: now is before dateStart. Unlike the running case, the status view
            // stays visible.
            startDate.timeInMillis < dateStart.timeInMillis -> {
                if (isSmallAdapter) {
                    dateView.text =
                        "${statusView.context.getString(R.string.meeting_start)} ${dateStart.timeInMillis.getFormattedDate("dd.MM.yy HH:mm")}"
                } else {

                    dateView.text = if (dateStart[Calendar.YEAR] == endDate[Calendar.YEAR])
                        "${dateStart.timeInMillis.getFormattedDate("dd.MM HH:mm")} - ${endDate.timeInMillis.getFormattedDate("dd.MM.yy HH:mm")}"
                    else
                        "${dateStart.timeInMillis.getFormattedDate("dd.MM.yy HH:mm")} - ${endDate.timeInMillis.getFormattedDate("dd.MM.yy HH:mm")}"

                }

                dateView.setCompoundDrawablesRelativeWithIntrinsicBounds(
                    if (isSmallAdapter) 0 else if (isBigIcons) R.drawable.ic_calendar_detail else R.drawable.ic_calendar,
                    0,
                    0,
                    0
                )
                // The status line reads the "will open" string in the link colour.
                statusView.setText(R.string.event_will_open)
                statusView.setTextColor(
                    ContextCompat.getColor(statusView.context, R.color.blue_link)
                )
            }
            else -> {
                dateView.text = ""
                statusView.text = ""
            }
        }

        // The caller receives true only for a finished event.
        return isJustEnd

    }

    /**
     * Returns a colour resource id for how soon date is. Red: same day-of-year (the year is not
     * compared) with an hour-of-day gap of 0 or 1. For example, now 14:50 and date 14:10 give a
     * gap of 0, so red even though the date has passed.
     */
    fun getDateTint(date: Calendar): Int {
        val today = Calendar.getInstance()
        if (today[Calendar.DAY_OF_YEAR] == date[Calendar.DAY_OF_YEAR]) {
            if (((date[Calendar.HOUR_OF_DAY] - today[Calendar.HOUR_OF_DAY]) in 0..1)) {
                return R.color.red
            }
        }
        return when {
            // 86400000 ms is one day. A date later today, but two or more clock hours ahead, lands
            // here as orange. For example, now 13:00 and date 15:30 give an hour gap of 2, which
            // is not red, and are 2.5 h apart, which is orange.
            date.timeInMillis - today.timeInMillis in 0L..86400000 -> R.color.orange
            // Dates more than a day ahead are green; anything already past that is not caught by
            // the red check is grey.
            date.timeInMillis - today.timeInMillis > 86400000 -> R.color.green
            else -> R.color.grey
        }
    }
}
