/*
 * Holds one task, read from JSON with Gson, and turns its state into values and view updates for
 * list rows and detail screens. The methods share state: `finishedAt` and `completedAt`, the
 * latest stat in `lastTaskStat`, and the result `status`. When `finishedAt` is null, `noDeadline`
 * is true, and every date branch treats the task as open-ended. `dateTint`, `getStatus`,
 * `showActionBtn`, `showOpenActionBtn` and `getDate` each read that state on their own, so they
 * can be called in any order. The view methods return a Boolean that the caller decides how to
 * use.
 */
package com.dorralia.library.models

import android.graphics.PorterDuff
import android.graphics.PorterDuffColorFilter
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import androidx.core.content.ContextCompat
import com.google.gson.annotations.SerializedName
import com.dorralia.library.R
import com.dorralia.library.utils.getFormattedDate
import java.util.Calendar

data class Task(
    @SerializedName("id")
    override var id: Long,
    @SerializedName("name")
    override val name: String?,
    @SerializedName("cover")
    val cover: Cover?,
    @SerializedName("custom_author_names")
    val customAuthorNames: String?,
    @SerializedName("custom_contents_link")
    val customContentsLink: String?,
    @SerializedName("description_editorjs")
    override val editorJS: Any?,
    @SerializedName("last_task_stat")
    val lastTaskStat: LastTaskStat?,
    @SerializedName("task_stats")
    val taskStats: List<TaskStat>?,
    @SerializedName("competences")
    private val _competences: ArrayList<Category>?,
    @SerializedName("categories")
    private val _categories: ArrayList<Category>?,

    override var startedAt: Long?,
    var finishedAt: Long?,
    var completedAt: Long?,

    var sessionId: Long = -1,
    var contextId: Long = -1,
    var maxListenersCountEnable: Boolean?,
    var maxListenersCount: Int = 0,
    var listenersCount: Int = 0,
    var allowListenerLeave: Boolean?,
    var certUrl: String?,
    var withCert: Boolean?,
    var status: AttemptResultStatus? = null
) : BaseTraining() {
    override val iconUrl: String?
        get() = cover?.viewUrl

    /**
     * Only the category names are exposed. A null backing list stays null instead of becoming
     * empty.
     */
    val competences: List<String>?
        get() =  _competences?.map { it.name }

    val categories: List<String>?
        get() = _categories?.map { it.name }

    /**
     * Checks run top to bottom, so the first match wins. Completed or overdue tasks are grey,
     * tasks with no deadline are green, and the remaining time picks red, orange or green. A
     * difference of exactly 86400000 ms falls in both ranges and gets red, because that range is
     * checked first. Example: a deadline one hour ahead gives 3600000, which is red. A deadline 36
     * hours ahead gives 129600000, which is orange.
     */
    val dateTint: Int get() {

        // This local shadows the property with 0 when it is null, so the subtraction below
        // compiles. A null deadline has already returned green at `noDeadline` before any
        // subtraction runs.
        val finishedAt = finishedAt ?: 0
        val time = System.currentTimeMillis()

        // red when less than a day is left, orange when one to two days are left
        return when {
            completedAt != null -> R.color.grey
            // The null check uses the property, but the comparison uses the non-null local.
            this.finishedAt != null && finishedAt < time -> R.color.grey
            noDeadline -> R.color.green
            finishedAt - time in 0L..86400000L ->
                R.color.red
            finishedAt - time in 86400000L..172800000L ->
                R.color.orange
            else ->
                R.color.green

        }
    }

    /**
     * Builds a new list on every access by splitting the comma-separated names and trimming each
     * one. For example, "Ann, Bob" gives two users, "Ann" and "Bob". An empty segment, as in
     * "Ann,,Bob", still adds a user with an empty name.
     */
    val customAuthors: java.util.ArrayList<User> get() =
        java.util.ArrayList<User>().apply {
            if (!customAuthorNames.isNullOrEmpty()) {
                val listOfAuthorNames = customAuthorNames.split(",")
                if (listOfAuthorNames.isNotEmpty()) {
                    listOfAuthorNames.forEach { s ->
                        add(
                            User(
                                _fullName = s.trim()
                            )
                        )
                    }
                }
            }
        }

    /**
     * Applies text, a start icon and a background for the three known last-stat statuses. Any
     * other status, or a null `lastTaskStat`, leaves all three views as they were. The return
     * value depends only on `included`, never on the status.
     */
    fun getStatus(layout: ViewGroup, textView: TextView, included: Boolean): Boolean {

        when (lastTaskStat?.status) {
            LastAttemptStatus.SUCCESS -> {
                textView.setText(R.string.task_success_text)
                textView.setCompoundDrawablesRelativeWithIntrinsicBounds(
                    R.drawable.ic_test_passed,
                    0,
                    0,
                    0
                )

                layout.setBackgroundResource(R.drawable.background_test_green_4)
            }
            LastAttemptStatus.FAILING -> {
                textView.setText(R.string.task_fail_text)
                textView.setCompoundDrawablesRelativeWithIntrinsicBounds(
                    R.drawable.ic_test_failed,
                    0,
                    0,
                    0
                )

                layout.setBackgroundResource(R.drawable.background_test_light_red_4)
            }
            LastAttemptStatus.ON_CHECKING -> {
                textView.setText(R.string.task_checking_text)
                textView.setCompoundDrawablesRelativeWithIntrinsicBounds(
                    R.drawable.ic_test_on_checking,
                    0,
                    0,
                    0
                )

                layout.setBackgroundResource(R.drawable.background_test_blue_4)
            }
            else -> {
            }
        }

        return !included
    }

    /**
     * The `startedAt` and `completedAt` parameters shadow the properties, so the caller decides
     * which timestamps are checked. When not completed, the label follows the last stat, and the
     * button shows once the current time is past `startedAt`. A null start counts as 0, so it
     * always shows. When completed, the button shows only if a stat exists.
     */
    fun showActionBtn(view: TextView, startedAt: Long?, completedAt: Long?): Boolean {

        if (completedAt == null) {
            val text = when (lastTaskStat?.status) {
                LastAttemptStatus.SUCCESS -> R.string.task_to_answers
                LastAttemptStatus.FAILING -> R.string.pass_one_more_time
                LastAttemptStatus.ON_CHECKING -> R.string.task_to_answers
                LastAttemptStatus.IN_PROGRESS -> R.string.proceed
                else -> R.string.complete_task
            }

            view.setText(text)

            return Calendar.getInstance().timeInMillis > (startedAt ?: 0)
        } else {

            val text = if (lastTaskStat != null) {
                R.string.task_to_answers
            } else {
                R.string.complete_task
            }
            view.setText(text)

            return lastTaskStat != null
        }
    }

    /**
     * The signup label and the returned visibility use the same condition. A null
     * `maxListenersCountEnable` does not equal false, so seat limits still apply. Example: 10
     * seats with 10 listeners leaves 0, which gives "no place left" and false.
     */
    fun showOpenActionBtn(view: TextView): Boolean {

        val text =
            if (maxListenersCountEnable == false || (maxListenersCount - listenersCount) > 0) {
                R.string.sign_up_for_task
            } else {
                R.string.no_place_left
            }

        view.setText(text)

        return maxListenersCountEnable == false || (maxListenersCount - listenersCount) > 0
    }

    /**
     * Fills the date text, and optionally a status line, for one of four phases: completed,
     * running, ended or not yet started. It returns true only when the deadline has passed without
     * `completedAt` being set.
     */
    fun getDate(
        dateStart: Calendar,
        dateView: TextView,
        inAdapter: Boolean,
        statusView: TextView? = null,
        isSmall: Boolean = false
    ): Boolean {

        val currentDate = Calendar.getInstance()
        // With no deadline, `dateEnd` stays at the time of this call. It is created after
        // `currentDate`, so its millis are never earlier, and an open-ended task that has started
        // always falls into the running branch.
        val dateEnd = Calendar.getInstance().apply {
            finishedAt?.let { timeInMillis = it }
        }

        // The status view is cleared and hidden on every call, so a reused view does not keep
        // icons or text from an earlier binding.
        statusView?.setCompoundDrawablesRelativeWithIntrinsicBounds(0, 0, 0, 0)

        statusView?.visibility = View.GONE

        // A final result status shows a green completed line or a red not-completed line. The
        // not-yet-started branch below can still replace this text and colour.
        if (status == AttemptResultStatus.SUCCESS || status == AttemptResultStatus.FAILING) {
            statusView?.run {
                val colorState = ContextCompat.getColor(
                    context,
                    when (status) {
                        AttemptResultStatus.SUCCESS -> R.color.green
                        AttemptResultStatus.FAILING -> R.color.red
                        else -> R.color.white
                    }
                )

                compoundDrawables.getOrNull(0)?.colorFilter = PorterDuffColorFilter(
                    colorState,
                    PorterDuff.Mode.SRC_IN
                )

                setTextColor(colorState)

                setText(
                    when (status) {
                        AttemptResultStatus.SUCCESS -> R.string.program_completed
                        AttemptResultStatus.FAILING -> R.string.program_not_completed
                        else -> R.string.program_action_needed
                    }
                )

                setCompoundDrawablesRelativeWithIntrinsicBounds(
                    when (status) {
                        AttemptResultStatus.SUCCESS -> R.drawable.ic_status_positive
                        AttemptResultStatus.FAILING -> R.drawable.ic_status_negative
                        else -> R.drawable.ic_status_warning
                    },
                    0,
                    0,
                    0
                )

                visibility = View.VISIBLE

            }
        }

        var dateFinished = false

        // A completion time takes priority over the date range. The method shows when the task was
        // completed and returns false.
        if (completedAt != null) {
            val endTime = Calendar.getInstance().apply {
                completedAt?.let {
                    timeInMillis = it
                }
            }

            dateView.text =
                "${dateView.context.getString(
                    R.string.meeting_completed
                )} ${getFormattedDate(endTime.timeInMillis, "dd.MM.yy HH:mm")}"

            dateView.setCompoundDrawablesRelativeWithIntrinsicBounds(
                if (inAdapter) 0 else R.drawable.ic_calendar_detail,
                0,
                0,
                0
            )
            return dateFinished
        }

        // Both bounds are inclusive, so a task counts as running even at its exact start and end
        // instants.
        if (dateStart.timeInMillis <= currentDate.timeInMillis && currentDate.timeInMillis <= dateEnd.timeInMillis) {
            if (inAdapter) {
                // In lists, small rows show only the no-deadline label. Larger rows show the start
                // time followed by an open dash.
                if (noDeadline) {
                    if (isSmall) {
                        dateView.setText(R.string.no_deadline)
                    } else {

                        dateView.text = "${getFormattedDate(
                            dateStart.timeInMillis,
                            "dd.MM.yy HH:mm"
                        )} -"
                    }

                } else {
                    dateView.text = "${getFormattedDate(
                        dateStart.timeInMillis,
                        "dd MMM"
                    )} - ${getFormattedDate(
                        dateEnd.timeInMillis,
                        "dd MMM"
                    )}"
                }
            } else {
                if (noDeadline) {
                    dateView.text = "${getFormattedDate(
                        dateStart.timeInMillis,
                        "dd.MM.yy HH:mm"
                    )} -"
                } else {
                    dateView.text = "${getFormattedDate(
                        dateStart.timeInMillis,
                        "dd.MM.yy HH:mm"
                    )} - ${getFormattedDate(
                        dateEnd.timeInMillis,
                        "dd.MM.yy HH:mm"
                    )}"
                }
            }

            // Small list rows get no calendar icon. Other list rows get the compact icon, and
            // detail screens get the detail icon.
            val leftDrawable =
                if (inAdapter) if (isSmall) 0 else R.drawable.ic_calendar else R.drawable.ic_calendar_detail

            // The infinity icon marks an open-ended task. Its size follows the list or detail
            // context, and small rows get none.
            val rightDrawable =
                if (noDeadline) {
                    if (inAdapter) {
                        if (isSmall) {
                            0
                        }
                        else {
                            R.drawable.ic_time_infinity
                        }
                    }
                    else {
                        R.drawable.ic_time_infinity_big
                    }
                }
                else {
                    0
                }

            dateView.setCompoundDrawablesRelativeWithIntrinsicBounds(
                leftDrawable,
                0,
                rightDrawable,
                0
            )
        } else if (currentDate.timeInMillis > dateEnd.timeInMillis) {

            // The deadline has passed, so the end date is shown under the completed label, and the
            // method returns true.
            dateView.setCompoundDrawablesRelativeWithIntrinsicBounds(
                when {
                    isSmall -> 0
                    inAdapter -> R.drawable.ic_calendar
                    else -> R.drawable.ic_calendar_detail
                },
                0,
                0,
                0
            )

            dateView.text = "${dateView.context.getString(
                R.string.meeting_completed
            )} ${getFormattedDate(dateEnd.timeInMillis, "dd.MM.yy HH:mm")}"

            dateFinished = true
        } else if (currentDate.timeInMillis < dateStart.timeInMillis) {
            // Not started yet. The big infinity icon appears only on detail screens for tasks with
            // no deadline.
            dateView.setCompoundDrawablesRelativeWithIntrinsicBounds(
                if (inAdapter) 0 else R.drawable.ic_calendar_detail,
                0,
                if (!inAdapter && noDeadline) R.drawable.ic_time_infinity_big else 0,
                0
            )

            if (inAdapter) {
                dateView.text = "${dateView.context.getString(R.string.meeting_start)} ${getFormattedDate(dateStart.timeInMillis, "dd.MM.yy HH:mm")}"
            } else {
                if (noDeadline) {
                    dateView.text = "${getFormattedDate(
                        dateStart.timeInMillis,
                        "dd.MM.yy HH:mm"
                    )} -"
                } else {
                    // When both dates fall in the same year, the start omits the year. Example:
                    // "05.03 10:00 - 20.03.25 18:00".
                    if (dateStart.get(Calendar.YEAR) == dateEnd.get(Calendar.YEAR)) {
                        dateView.text = "${getFormattedDate(
                            dateStart.timeInMillis,
                            "dd.MM HH:mm"
                        )} - ${getFormattedDate(
                            dateEnd.timeInMillis,
                            "dd.MM.yy HH:mm"
                        )}"
                    } else {
                        dateView.text = "${getFormattedDate(
                            dateStart.timeInMillis,
                            "dd.MM.yy HH:mm"
                        )} - ${getFormattedDate(
                            dateEnd.timeInMillis,
                            "dd.MM.yy HH:mm"
                        )}"
                    }
                }
            }

            // This overwrites any result-status text set above, but it does not clear the icon set
            // there.
            statusView?.setText(R.string.event_will_open)
            statusView?.setTextColor(ContextCompat.getColor(statusView.context, R.color.blue_link))
            statusView?.visibility = View.VISIBLE
        } else {
            dateView.text = ""
        }

        return dateFinished
    }

    /**
     * A null `finishedAt` means the task is open-ended, and every date and colour branch checks
     * this first.
     */
    private val noDeadline
        get() = finishedAt == null

}
