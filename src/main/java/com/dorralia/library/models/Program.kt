/*
 * Program is a training program read from JSON with Gson, and it turns its own fields into display
 * output: date and status labels on two TextViews, a deadline tint colour, a material-count
 * string, an action-button label and an author list. Timestamps arrive in seconds and are
 * multiplied by 1000 before they are compared with the clock or formatted. closed, getDate and
 * dateTint read the current clock on each call, so the same object can give different results over
 * time. Callers pass in the views, and the methods write text, colours and compound drawables to
 * them directly.
 */
package com.dorralia.library.models

import android.content.Context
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
 * Each annotation names the JSON key Gson reads into that field, so webEditorJS comes from
 * "description". As a data class, its equals, hashCode and copy cover only these constructor
 * parameters.
 */
data class Program(
    @SerializedName("id")
    override val id: Long,
    @SerializedName("name")
    override var name: String?,
    @SerializedName("template_name")
    val templateName: String?,
    @SerializedName("icon_url")
    override val iconUrl: String?,
    @SerializedName("editorjs")
    override var editorJS: Any?,
    @SerializedName("progress")
    private val _progress: Double,
    @SerializedName("courses_count")
    val coursesCount: Int,
    @SerializedName("meetings_count")
    val meetingsCount: Int,
    @SerializedName("events_count")
    val eventsCount: Int,
    @SerializedName("quizzes_count")
    val quizzesCount: Int,
    @SerializedName("tasks_count")
    val tasksCount: Int,
    @SerializedName("score")
    val score: Int,
    @SerializedName("score_percent")
    val scorePercent: Int,
    @SerializedName("started_at")
    override val startedAt: Long?,
    @SerializedName("finished_at")
    val finishedAt: Long?,
    @SerializedName("opened_at")
    val openedAt: Long,
    @SerializedName("deadline")
    val deadline: Long?,
    @SerializedName("period")
    val period: Int,
    @SerializedName("status")
    val status: ProgramStatus?,
    @SerializedName("result_status")
    var resultStatus: ProgramResultStatus?,
    @SerializedName("can_download")
    val canDownload: Boolean,
    @SerializedName("has_certificate")
    val hasCertificate: Boolean,
    @SerializedName("navigation")
    val navigation: NavigationType?,
    @SerializedName("custom_author_names")
    var customAuthorNames: String?,
    @SerializedName("description")
    var webEditorJS: Any?,
    @SerializedName("max_listeners_count_enable")
    val maxListenersCountEnable: Boolean?,
    @SerializedName("max_listeners_count")
    val maxListenersCount: Int = 0,
    @SerializedName("listeners_count")
    val listenersCount: Int = 0,
    @SerializedName("allow_listener_leave")
    val allowListenerLeave: Boolean?,
    var trainingList: ArrayList<BaseTraining>?,
    @SerializedName("survey_status")
    private val surveyStatus: String?,
    @SerializedName("survey_moderation")
    val moderation: Boolean?,
    @SerializedName("survey_launch_url")
    val launchUrl: String?,
    @SerializedName("cert_url")
    val certUrl: String?
) : BaseTraining() {

    // Recomputed from surveyStatus on every read, so it always reflects the current surveyStatus
    // value.
    val moderationStatus get() = ModerationStatus.fromString(surveyStatus ?: "")
    // Declared outside the constructor, so it starts false and is left out of equals, hashCode,
    // copy and toString.
    var isSurveyPassed = false

    // openedAt is in seconds
    private val closed: Boolean get() = openedAt > System.currentTimeMillis() / 1000

    // Truncates toward zero, so a _progress of 99.9 reads as 99.
    val progress get() = _progress.toInt()

    // Sums the five counters and returns an empty string when the sum is zero. For example, 2
    // courses and 3 quizzes give 5, which is passed as both the plural quantity and the format
    // argument.
    fun materialsCount(context: Context): String {
        val count = coursesCount + meetingsCount + eventsCount + quizzesCount + tasksCount
        return if (count == 0) "" else {
            context.resources.getQuantityString(
                R.plurals.array_events,
                count, count
            )
        }
    }

    // With _progress 42.7 this reads "42%".
    val progressCount get() = "$progress%"

    // Fills dateView and statusView for a program card. Branches are tried in order: pending,
    // closed, WAITING result, any other result, then PLANNED status; the first match wins. Returns
    // true only when a result status other than WAITING put a status label into statusView.
    fun getDate(
        dateStart: Calendar,
        dateView: TextView,
        statusView: TextView,
        isSmall: Boolean,
        isBigIcons: Boolean,
        isPending: Boolean = false,
    ): Boolean {
        // Falls back to the current moment when neither finishedAt nor deadline is set. finishedAt
        // is checked first, and seconds become milliseconds.
        val dateEnd = Calendar.getInstance()
        finishedAt?.let { dateEnd.timeInMillis = finishedAt * 1000 } ?: deadline?.let { dateEnd.timeInMillis = deadline * 1000 }
        var isHaveStatus = false
        // Clears statusView up front so a recycled view keeps no icon or visibility from an
        // earlier bind; later branches turn it back on as needed.
        statusView.setCompoundDrawablesRelativeWithIntrinsicBounds(0, 0, 0, 0)
        statusView.visibility = View.GONE
        // The relative drawable slots are start, top, end, bottom. Pending shows the start date
        // followed by " -" with an infinity icon at the end, meaning no end yet.
        if (isPending) {
            dateView.text = "${
                getFormattedDate(
                    dateStart.timeInMillis,
                    "dd.MM.yy HH:mm"
                )
            } -"
            dateView.setCompoundDrawablesRelativeWithIntrinsicBounds(
                if (isBigIcons) R.drawable.ic_calendar_detail
                else R.drawable.ic_calendar, 0,
                if (!isBigIcons) R.drawable.ic_time_infinity
                else R.drawable.ic_time_infinity_big, 0
            )
        } else if (closed) {
            // The program opens in the future, so only its start date is shown.
            dateView.text = getFormattedDate(dateStart.timeInMillis, "dd.MM.yy HH:mm")
            dateView.setCompoundDrawablesRelativeWithIntrinsicBounds(
                if (isBigIcons) R.drawable.ic_calendar_detail
                else R.drawable.ic_calendar, 0, 0, 0
            )
            statusView.setTextColor(ContextCompat.getColor(statusView.context, R.color.red))
            statusView.setText(R.string.need_help)
        } else if (resultStatus == ProgramResultStatus.WAITING) {
            // Compact layout. A locked program with finishedAt gets a short "dd MMM - dd MMM"
            // range; otherwise a missing deadline gets the no_deadline text, else "until" plus the
            // end date.
            if (isSmall) {
                if (isLocked && finishedAt != null) dateView.text = "${
                    getFormattedDate(
                        dateStart.timeInMillis,
                        "dd MMM"
                    )
                } - ${getFormattedDate(dateEnd.timeInMillis, "dd MMM")}"
                else if (noDeadline) dateView.setText(R.string.no_deadline)
                else dateView.text = "${dateView.context.getString(R.string.event_until)} ${
                    getFormattedDate(
                        dateEnd.timeInMillis,
                        "dd.MM.yy HH:mm"
                    )
                }"
            } else
                dateView.text =
                    if (isLocked && finishedAt != null) "${
                        getFormattedDate(
                            dateStart.timeInMillis,
                            "dd.MM HH:mm"
                        )
                    } - ${getFormattedDate(dateEnd.timeInMillis, "dd.MM HH:mm")}"
                    else if (noDeadline) "${
                        getFormattedDate(
                            dateStart.timeInMillis,
                            "dd.MM HH:mm"
                        )
                    } -"
                else
                    if (dateStart.get(Calendar.YEAR) != dateEnd.get(Calendar.YEAR))
                        "${
                            getFormattedDate(
                                dateStart.timeInMillis,
                                "dd.MM.yy HH:mm"
                            )
                        } - ${getFormattedDate(dateEnd.timeInMillis, "dd.MM.yy HH:mm")}"
                    else "${
                        getFormattedDate(
                            dateStart.timeInMillis,
                            "dd.MM HH:mm"
                        )
                    } - ${getFormattedDate(dateEnd.timeInMillis, "dd.MM.yy HH:mm")}"


            // The infinity end icon appears only when the text above ended with " -", that is,
            // when it is not compact, has no deadline, and is not a locked program with
            // finishedAt.
            dateView.setCompoundDrawablesRelativeWithIntrinsicBounds(
                if (isSmall) 0 else if (isBigIcons) R.drawable.ic_calendar_detail
                else R.drawable.ic_calendar, 0, when {
                    isSmall -> 0
                    noDeadline && (!isLocked || finishedAt == null) -> if (isBigIcons) R.drawable.ic_time_infinity_big
                    else R.drawable.ic_time_infinity
                    else -> 0
                }, 0
            )
        } else if (resultStatus != null) {
            // Any result other than WAITING: shows the completion date (dateEnd, finishedAt first)
            // and a coloured status label with a matching icon.
            dateView.setCompoundDrawablesRelativeWithIntrinsicBounds(
                if (isSmall) 0 else if (isBigIcons) R.drawable.ic_calendar_detail
                else R.drawable.ic_calendar, 0, 0, 0
            )
            dateView.text = "${dateView.context.getString(R.string.meeting_completed)} ${
                getFormattedDate(
                    dateEnd.timeInMillis,
                    "dd.MM.yy HH:mm"
                )
            }"
            // Green, orange and red map to the three known results; any other value falls back to
            // white.
            val color = ContextCompat.getColor(
                statusView.context, when (resultStatus) {
                    ProgramResultStatus.SUCCESS -> R.color.green
                    ProgramResultStatus.ACTION_NEEDED -> R.color.orange
                    ProgramResultStatus.FAILING -> R.color.red
                    else -> R.color.white
                }
            )
            statusView.compoundDrawables.getOrNull(0)?.let {
                it.colorFilter =
                    PorterDuffColorFilter(color, PorterDuff.Mode.SRC_IN)
            }
            statusView.setTextColor(color)
            statusView.setText(
                when (resultStatus) {
                    ProgramResultStatus.SUCCESS -> R.string.program_completed
                    ProgramResultStatus.ACTION_NEEDED -> R.string.program_action_needed
                    ProgramResultStatus.FAILING -> R.string.program_not_completed
                    else -> R.string.empty_string
                }
            )

            statusView.setCompoundDrawablesRelativeWithIntrinsicBounds(
                when (resultStatus) {
                    ProgramResultStatus.SUCCESS -> {
                        if (isBigIcons) R.drawable.ic_status_positive_detail
                        else R.drawable.ic_status_positive
                    }
                    ProgramResultStatus.ACTION_NEEDED -> {
                        if (isBigIcons) R.drawable.ic_status_warning_detail
                        else R.drawable.ic_status_warning
                    }
                    ProgramResultStatus.FAILING -> {
                        if (isBigIcons) R.drawable.ic_status_negative_detail
                        else R.drawable.ic_status_negative
                    }
                    else -> 0
                }, 0, 0, 0
            )
            statusView.visibility = View.VISIBLE
            // This is the only place the method reports that a status is shown.
            isHaveStatus = true
        } else if (status == ProgramStatus.PLANNED) {
            // Planned programs: the compact layout shows "start" plus the start date, while the
            // full layout shows a range, or an open-ended start when there is no deadline.
            dateView.setCompoundDrawablesRelativeWithIntrinsicBounds(
                if (isSmall) 0 else if (isBigIcons) R.drawable.ic_calendar_detail
                else R.drawable.ic_calendar, 0,
                if (!isSmall && noDeadline) if (isBigIcons) R.drawable.ic_time_infinity_big
                else R.drawable.ic_time_infinity else 0, 0
            )
            if (isSmall) dateView.text = "${dateView.context.getString(R.string.meeting_start)} ${
                getFormattedDate(
                    dateStart.timeInMillis, "dd.MM.yy HH:mm"
                )
            }"
            else if (noDeadline) {
                dateView.text = "${
                    getFormattedDate(
                        dateStart.timeInMillis,
                        "dd.MM HH:mm"
                    )
                } -"
            } else if (dateStart.get(Calendar.YEAR) != dateEnd.get(Calendar.YEAR)) dateView.text =
                "${
                    getFormattedDate(
                        dateStart.timeInMillis,
                        "dd.MM.yy HH:mm"
                    )
                } - ${getFormattedDate(dateEnd.timeInMillis, "dd.MM.yy HH:mm")}"
            else dateView.text = "${
                getFormattedDate(
                    dateStart.timeInMillis,
                    "dd.MM HH:mm"
                )
            } - ${getFormattedDate(dateEnd.timeInMillis, "dd.MM.yy HH:mm")}"
            // The status label is shown here, yet the method still returns false.
            statusView.setText(R.string.event_will_open)
            statusView.setTextColor(ContextCompat.getColor(statusView.context, R.color.blue_link))
            statusView.visibility = View.VISIBLE
        } else {
            // Clears both texts; dateView's drawables are left as they were.
            dateView.text = ""
            statusView.text = ""
        }
        return isHaveStatus
    }

    // Colour resource for the deadline label. Grey marks a finishedAt already in the past, and
    // green marks a missing deadline. Otherwise the colour depends on the time left until the end
    // time.
    val dateTint: Int get() {
        // With neither finishedAt nor deadline this is 0 ms, but that value is never used:
        // noDeadline decides the tint. finishedAt wins over deadline as the end time compared here.
        val deadlineTimeMs = (finishedAt ?: deadline ?: 0) * 1000
        val currentTimeMs = System.currentTimeMillis()
        return when {
            finishedAt?.let { deadlineTimeMs < currentTimeMs } == true -> R.color.grey
            noDeadline -> R.color.green
            else -> {
                val diffBetweenCurrentAndDeadline = deadlineTimeMs - currentTimeMs
                when {
                    // The first range includes exactly 24 hours (86400000 ms), so orange covers
                    // just over 24 up to 48 hours. For example, 30 hours left gives 108000000 ms,
                    // which is orange. A negative difference (the deadline has passed but there is
                    // no finishedAt) falls through to green.
                    0 <= diffBetweenCurrentAndDeadline && diffBetweenCurrentAndDeadline < 86400001 -> R.color.red
                    86400000 <= diffBetweenCurrentAndDeadline && diffBetweenCurrentAndDeadline <= 172800000 -> R.color.orange
                    else -> R.color.green
                }
            }
        }
    }

    // Looks only at deadline, so a program with finishedAt but no deadline still counts as having
    // no deadline.
    private val noDeadline
        get() = deadline == null

    // Sets the button text and returns whether the button should be shown; when it returns false
    // the view is not touched. Programs open for sign-up always return true.
    fun showActionBtn(view: TextView, isOpenProgram: Boolean): Boolean {
        return when {
            isOpenProgram -> {
                // Only an explicit false skips the capacity check; null is treated like true.
                if (maxListenersCountEnable == false) {
                    view.setText(R.string.sign_up_for_program)
                    true
                } else {
                    // With a limit of 20 and 20 listeners the difference is 0, so no_place_left is
                    // shown. With both counts at their default of 0 the result is also
                    // no_place_left.
                    if (maxListenersCount - listenersCount <= 0) {
                        view.setText(R.string.no_place_left)
                        true
                    } else {
                        view.setText(R.string.sign_up_for_program)
                        true
                    }
                }
            }
            // Progress 0 means start; progress 1 to 99 while in progress means continue. Progress
            // 100, or any other status, hides the button.
            progress == 0 && (status == ProgramStatus.WAITING || status == ProgramStatus.IN_PROGRESS) -> {
                view.setText(R.string.begin)
                true
            }
            progress in 1..99 && status == ProgramStatus.IN_PROGRESS -> {
                view.setText(R.string.proceed)
                true
            }
            else -> false
        }
    }

    // Builds a new list on every read from the comma-separated customAuthorNames. Null or empty
    // input gives an empty list.
    val customAuthors: ArrayList<User>
        get() {
            val authors = ArrayList<User>()
            if (customAuthorNames.isNullOrEmpty()) return authors
            customAuthorNames?.split(",")
                .let {
                    if (it != null && it.isNotEmpty()) {
                        for (i in it) {
                            // Each piece is trimmed, so "Ann, Bob" gives two users named "Ann" and
                            // "Bob". Only the name is set.
                            authors.add(User(name = i.trim()))
                        }
                    }
                }
            return authors
        }
}
