/*
 * Meeting holds a meeting as parsed from JSON and turns its timing into UI state. getDate compares
 * a caller-supplied start with a finish time (taken from finishedAt, or derived from duration) and
 * fills a date label and a status label for a permanent, running, finished or upcoming meeting.
 * getDateTint picks a color resource by how soon the start is, and isOpen tests whether the
 * current time lies in a joining window. Each method reads the clock itself, so results drift and
 * must be recomputed to refresh. finishedAt and duration are seconds, while Calendar works in
 * milliseconds.
 */
package com.dorralia.library.models

import android.graphics.PorterDuff
import android.graphics.PorterDuffColorFilter
import android.view.View
import android.widget.TextView
import androidx.annotation.ColorRes
import androidx.core.content.ContextCompat
import com.google.gson.annotations.SerializedName
import com.dorralia.library.R
import com.dorralia.library.utils.getFormattedDate
import java.util.Calendar

/**
 * SerializedName keys are the JSON names, so renaming a Kotlin property leaves the wire format
 * unchanged; the override fields belong to BaseTraining.
 */
data class Meeting(
    @SerializedName("id")
    override val id: Long,

    @SerializedName("name")
    override val name: String?,

    @SerializedName("icon_url")
    override var iconUrl: String?,

    @SerializedName("thumb_url")
    val thumbUrl: String?,

    @SerializedName("editorjs")
    override val editorJS: Any?,

    @SerializedName("description")
    val description: String?,

    @SerializedName("access_type")
    val accessType: AccessType?,

    @SerializedName("provider")
    val provider: ProviderType?,

    @SerializedName("started_at")
    override var startedAt: Long?,

    @SerializedName("finished_at")
    val finishedAt: Long?,

    @SerializedName("join_url")
    val joinUrl: String?,

    @SerializedName("event_type")
    val meetingType: MeetingType?,

    @SerializedName("frequency")
    var frequency: MeetingFrequency?,

    @SerializedName("share_records")
    val shareRecords: Boolean,

    @SerializedName("record_available")
    val recordAvailable: Boolean,

    @SerializedName("permanent_room")
    val permanentRoom: Boolean?,

    @SerializedName("attendance_status")
    val attendanceStatus: AttendanceStatus?,

    @SerializedName("room_pin")
    val roomPin: String?,

    @SerializedName("token")
    val token: String?,

    @SerializedName("password")
    val password: String?,

    @SerializedName("duration")
    val duration: Long?,

    @SerializedName("presenters")
    val presenters: ArrayList<User>?,

    @SerializedName("max_listeners_count_enable")
    val maxListenersCountEnable: Boolean?,

    @SerializedName("max_listeners_count")
    val maxListenersCount: Int = 0,

    @SerializedName("listeners_count")
    val listenersCount: Int = 0,

    @SerializedName("allow_listener_leave")
    val allowListenerLeave: Boolean?,

    @SerializedName("survey")
    val survey: Survey?

) : BaseTraining(){

    // The start comes from the dateStart argument, not from startedAt. isSmallAdapter removes the
    // calendar icon from dateView, and isBigIcons chooses the detail-sized drawables.
    fun getDate(dateStart: Calendar, dateView: TextView, statusView: TextView, isSmallAdapter: Boolean, isBigIcons: Boolean = false) {
        val now = Calendar.getInstance()
        val finishCal: Calendar = Calendar.getInstance()
        // finishedAt and duration are in seconds
        if (finishedAt != null) {
            // Seconds become milliseconds, e.g. 1,700,000,000 becomes 1,700,000,000,000.
            finishCal.timeInMillis = finishedAt*1000
        } else {
            // With no finishedAt, the finish is start plus duration; e.g. duration 3600 adds
            // 3,600,000 ms. A null duration counts as zero, so the running window shrinks to the
            // start instant itself.
            finishCal.timeInMillis = dateStart.timeInMillis + (duration ?: 0L) * 1000
        }
        // Status icons left by an earlier call on the same view are cleared, and the label is
        // shown, before any branch runs; only the permanent branch hides it again.
        statusView.setCompoundDrawablesRelativeWithIntrinsicBounds(0, 0, 0, 0)
        statusView.visibility = View.VISIBLE
        if (frequency == MeetingFrequency.PERMANENT) {
            dateView.setText(R.string.meeting_permanent2)
            statusView.visibility = View.GONE
        } else if (dateStart.timeInMillis <= now.timeInMillis && now.timeInMillis <= finishCal.timeInMillis) {
            // Running case: both bounds are inclusive, so a meeting is still open at its exact
            // finish millisecond.
            dateView.text = getFormattedDate(dateStart.timeInMillis, "dd.MM.yy HH:mm")

            dateView.setCompoundDrawablesRelativeWithIntrinsicBounds(
                if (isSmallAdapter) 0 else if (isBigIcons) R.drawable.ic_calendar_detail else R.drawable.ic_calendar,
                0,
                0,
                0
            )
            statusView.setText(R.string.meeting_open)

            statusView.setTextColor(
                ContextCompat.getColor(statusView.context, R.color.blue_link)
            )
        } else if (now.timeInMillis > finishCal.timeInMillis) {

            // Finished case: the label shows the computed finish time, not the start.
            dateView.setCompoundDrawablesRelativeWithIntrinsicBounds(
                if (isSmallAdapter) 0 else if (isBigIcons) R.drawable.ic_calendar_detail else R.drawable.ic_calendar,
                0,
                0,
                0
            )
            dateView.text = "${dateView.context.getString(R.string.meeting_completed)} ${
                getFormattedDate(
                    finishCal.timeInMillis,
                    "dd.MM.yy HH:mm"
                )
            }"

            // Attendance picks both text color and icon tint; a null status or any other value
            // falls back to white.
            val colorId = ContextCompat.getColor(
                statusView.context, when (attendanceStatus) {
                    AttendanceStatus.ATTENDED -> R.color.green
                    AttendanceStatus.MISSED -> R.color.red
                    else -> R.color.white
                }
            )

            statusView.compoundDrawables.getOrNull(0)?.colorFilter =
                PorterDuffColorFilter(
                    colorId,
                    PorterDuff.Mode.SRC_IN
                )
            statusView.setTextColor(colorId)
            statusView.setText(
                when (attendanceStatus) {
                    AttendanceStatus.ATTENDED -> R.string.meeting_attended
                    AttendanceStatus.MISSED -> R.string.meeting_not_attended
                    else -> R.string.empty_string
                }
            )

            // The attendance icon is set after the text; with no matching status, 0 leaves the
            // label without an icon.
            statusView.setCompoundDrawablesRelativeWithIntrinsicBounds(
                when (attendanceStatus) {
                    AttendanceStatus.ATTENDED -> if (isBigIcons) R.drawable.ic_status_positive_detail else R.drawable.ic_status_positive
                    AttendanceStatus.MISSED -> if (isBigIcons) R.drawable.ic_status_negative_detail else R.drawable.ic_status_negative
                    else -> 0
                }, 0, 0, 0
            )
        } else if (now.timeInMillis < dateStart.timeInMillis) {

            // Upcoming case: the label shows the start time with the start prefix.
            dateView.setCompoundDrawablesRelativeWithIntrinsicBounds(
                if (isSmallAdapter) 0 else if (isBigIcons) R.drawable.ic_calendar_detail else R.drawable.ic_calendar,
                0,
                0,
                0
            )
            dateView.text = "${dateView.context.getString(R.string.meeting_start)} " +
                    getFormattedDate(
                        dateStart.timeInMillis,
                        "dd.MM.yy HH:mm"
                    )

            statusView.setText(R.string.meeting_will_open)
            statusView.setTextColor(
                ContextCompat.getColor(statusView.context, R.color.blue_link)
            )
        } else {
            dateView.text = ""
            statusView.text = ""
        }
    }

    @ColorRes
    fun getDateTint(date: Calendar): Int {
        val now = Calendar.getInstance()
        return if (frequency == MeetingFrequency.PERMANENT) {
            R.color.blue_link
        } else if (now.get(Calendar.DAY_OF_YEAR) == date.get(Calendar.DAY_OF_YEAR) && date.get(
                Calendar.HOUR_OF_DAY
            ) - now.get(Calendar.HOUR_OF_DAY) in 0..1
        ) {
            // Only day-of-year and hour fields are compared, so the year is ignored. For example,
            // a start at 14:50 with now at 13:10 gives 14 − 13 = 1, which is red even 100 minutes
            // ahead, and a start at 13:05 with now at 13:55 gives 0, which is red though already
            // past.
            R.color.red
        } else if (date.timeInMillis - now.timeInMillis in 0L..86400000L) {
            // Any start within the next 86,400,000 ms (24 hours, both ends inclusive) that was not
            // caught above is orange.
            R.color.orange
        } else if (date.timeInMillis - now.timeInMillis > 86400000L) {
            // A start more than a day ahead is green; past starts not caught by the red test fall
            // through to grey.
            R.color.green
        } else {
            R.color.grey
        }
    }

    // Open from 15 minutes before the start until the meeting has finished
    fun isOpen(date: Calendar): Boolean {
        val now = Calendar.getInstance().timeInMillis
        // When finishedAt is null, the finish is set to now, so the first test always passes and
        // only the start check decides.
        val finishCalTimeInMillis = if (finishedAt != null) {
            val finishCal: Calendar = Calendar.getInstance()
            finishCal.timeInMillis = finishedAt*1000
            finishCal.timeInMillis
        } else now
        // 15 × 60000 = 900,000 ms. A start 10 minutes ahead gives 600,000, which is open, and one
        // 20 minutes ahead gives 1,200,000, which is closed. A past start gives a negative
        // difference, which also passes.
        return finishCalTimeInMillis >= now && date.timeInMillis - now <= 15 * 60000
    }
}
