/*
 * A Gson-mapped test model that also holds session fields with no JSON name, and turns its state
 * into strings, colour and drawable ids and direct writes into caller-supplied views. Nullable
 * JSON fields are unwrapped by getters: timeLimit defaults to 0, updatedAt is parsed from text,
 * and the nested category lists become name lists. Two attempt snapshots play different roles.
 * lastQuizStat drives the current attempt status (checking badge, action label), while
 * effectiveQuizStat drives the pass or fail result. The view methods return a Boolean that the
 * caller uses to decide visibility, and getDate chooses its text by comparing completedAt, the
 * current time, the start passed in and finishedAt.
 */
package com.dorralia.library.models

import android.content.Context
import android.graphics.PorterDuff
import android.graphics.PorterDuffColorFilter
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import androidx.core.content.ContextCompat
import com.google.gson.annotations.SerializedName
import com.dorralia.library.R
import com.dorralia.library.utils.convertRFC3339StringTimeToLong
import com.dorralia.library.utils.getFormattedDate
import java.util.Calendar

data class Test(
    @SerializedName("id") override var id: Long,
    @SerializedName("name") override val name: String?,
    @SerializedName("cover") val cover: Cover?,
    @SerializedName("custom_author_names") val customAuthorNames: String?,
    @SerializedName("custom_contents_link") val customContentsLink: String?,
    @SerializedName("description_editorjs") override val editorJS: Any?,
    @SerializedName("attempts") val attempts: Int?,
    @SerializedName("available_attempts") val availableAttempts: Int?,
    @SerializedName("passing_grade") val passingGrade: Int?,
    @SerializedName("time_limit") private val _timeLimit: Int?,
    @SerializedName("total_score") val totalScore: Int,
    @SerializedName("questions_count") val questionsCount: Int?,
    @SerializedName("is_start_content_enabled") val isStartContentEnabled: Boolean?,
    @SerializedName("is_end_content_enabled") val isEndContentEnabled: Boolean?,
    @SerializedName("start_content") val startEditorJS: Any?,
    @SerializedName("end_content") val endEditorJS: Any?,
    @SerializedName("updated_at") private val _updatedAt: String?,
    @SerializedName("attempt_type") val attemptType: AttemptType,
    @SerializedName("grading_method") val gradingMethod: QuizGradingMethod?,
    @SerializedName("show_answer_mode") val showAnswerMode: ShowAnswerMode?,
    @SerializedName("navigation") val navigation: NavigationType?,
    @SerializedName("last_quiz_stat") val lastQuizStat: TestAttempt?,
    @SerializedName("effective_quiz_stat") val effectiveQuizStat: TestAttempt?,
    @SerializedName("permissions") val permissions: Permissions,
    @SerializedName("time_limit_type") val timeLimitType: TimeLimitType?,
    @SerializedName("competences") private val _competences: ArrayList<Category>?,
    @SerializedName("categories") private val _categories: ArrayList<Category>?,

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
    var attemptResultStatus: AttemptResultStatus? = null
): BaseTraining() {

    // Null when there is no cover.
    override val iconUrl: String?
        get() = cover?.viewUrl

    // Parsed again on every access; the result is not cached.
    val updatedAt: Long?
        get() = _updatedAt.convertRFC3339StringTimeToLong()

    // Yields a string resource id: only HIGHEST maps to best_result, and any other method,
    // including a null one, maps to last_try_result.
    val gradingMethodText
        get() = when (gradingMethod) {
            QuizGradingMethod.HIGHEST -> R.string.best_result
            else -> R.string.last_try_result
        }

    // A missing limit reads as 0; isTimerTimeLeft multiplies this value by 1000 to get
    // milliseconds.
    val timeLimit: Int
        get() = _timeLimit ?: 0

    // The result comes from the effective attempt, while status below comes from the last attempt,
    // so the two can describe different attempts.
    val resultStatus: AttemptResultStatus?
        get() = effectiveQuizStat?.resultStatus

    val status: AttemptStatus?
        get() = lastQuizStat?.status

    // A null source list stays null, and an empty one gives an empty list.
    val competences: List<String>?
        get() = _competences?.map { it.name }

    val categories: List<String>?
        get() = _categories?.map { it.name }

    // The when covers the enum with no else, so a new AttemptType value needs its own branch here.
    // For example, LIMIT with availableAttempts 2 and attempts 3 gives "2", the from string, then
    // "3".
    fun triesText(context: Context) = when (attemptType) {
        AttemptType.ONE -> "$availableAttempts${context.getString(R.string.from)}1"
        AttemptType.LIMIT -> "$availableAttempts${context.getString(R.string.from)}$attempts"
        AttemptType.INFINITY -> "∞"
    }

    fun passingScoreText(context: Context): String {
        // Integer percent truncates toward zero, e.g. 7 of 9 gives 77. A totalScore of 0 gives a
        // percent of 0.
        val percent = if (totalScore != 0) (passingGrade ?: 0) * 100 / totalScore else 0
        // The score line appears only for a positive passingGrade; null or 0 shows
        // test_no_passing_score. For example, 3 of 4 gives "3", the from string, "4 (75%)".
        return if (passingGrade != null && passingGrade > 0) {
            "$passingGrade${context.getString(R.string.from)}$totalScore ($percent%)"
        } else {
            context.getString(R.string.test_no_passing_score)
        }
    }

    // Uses the same totalScore as the passing text, so the attempt and passing percentages share
    // one base.
    fun attemptScoreText(context: Context, testAttempt: TestAttempt): String {
        // Same integer division as passingScoreText: score 5 of totalScore 8 gives 62, and a
        // totalScore of 0 gives 0.
        val percent = if (totalScore != 0) testAttempt.score * 100 / totalScore else 0L
        return "${testAttempt.score}${context.getString(R.string.from)}$totalScore ($percent%)"
    }

    // True only when attempts remain, the effective score is below totalScore and the effective
    // result is SUCCESS. With 1 attempt left, 8 of 10 and SUCCESS it is true; a score of 10 or a
    // FAILING result gives false, and a null effectiveQuizStat also gives false.
    private val canCompleteTest: Boolean
        get() {
            if (availableAttempts == null || availableAttempts <= 0 || ((effectiveQuizStat?.score
                    ?: 0L) >= totalScore) || effectiveQuizStat?.resultStatus != AttemptResultStatus.SUCCESS
            ) {
                return false
            }

            return true
        }

    // Builds a new list on every access, one User per comma-separated name after trimming. A null
    // or empty string gives an empty list, and "A, B," gives three users, the last with an empty
    // name.
    val customAuthors: ArrayList<User>
        get() {
            val authors = arrayListOf<User>()
            customAuthorNames?.let {
                if (it.isNotEmpty()) {
                    val splitAuthors = it.split(",")

                    if (splitAuthors.isNotEmpty()) {
                        splitAuthors.forEach { name ->
                            val user = User(_fullName = name.trim())
                            authors.add(user)
                        }
                    }
                }
            }

            return authors
        }

    // Subtracting 1000 ms from the elapsed time gives one second of grace. With a 60 s limit and
    // 60.5 s elapsed, 60000 - 59500 = 500, so the result is true; at 61 s it is false. A null
    // attempt counts from epoch 0, so the result is false for any realistic limit.
    fun isTimerTimeLeft(attempt: TestAttempt?): Boolean {
        val timeLimitInMills = timeLimit * 1000L
        val deltaStartedAt = System.currentTimeMillis() - (attempt?.getStartedAt() ?: 0L)
        val timeLeft = timeLimitInMills - (deltaStartedAt - 1000)
        return timeLeft > 0
    }

    // ON_CHECKING is checked before the result, so a pending check hides an earlier pass or fail.
    // If no branch matches, the views are left untouched and keep whatever they showed before. The
    // return value depends only on included.
    fun getStatus(layout: ViewGroup, textView: TextView, included: Boolean): Boolean {
        when {
            lastQuizStat?.status == AttemptStatus.ON_CHECKING -> {
                textView.setText(R.string.test_checking_text)
                textView.setCompoundDrawablesRelativeWithIntrinsicBounds(
                    R.drawable.ic_test_on_checking,
                    0,
                    0,
                    0
                )
                layout.setBackgroundResource(R.drawable.background_test_blue_4)
            }
            effectiveQuizStat?.resultStatus == AttemptResultStatus.SUCCESS -> {
                textView.setText(R.string.test_success_text)
                textView.setCompoundDrawablesRelativeWithIntrinsicBounds(
                    R.drawable.ic_test_passed,
                    0,
                    0,
                    0
                )
                layout.setBackgroundResource(R.drawable.background_test_green_4)
            }
            effectiveQuizStat?.resultStatus == AttemptResultStatus.FAILING -> {
                textView.setText(R.string.test_fail_text)
                textView.setCompoundDrawablesRelativeWithIntrinsicBounds(
                    R.drawable.ic_test_failed,
                    0,
                    0,
                    0
                )
                layout.setBackgroundResource(R.drawable.background_test_light_red_4)
            }
        }

        return !included
    }

    // Branch order sets the label priority: WAITING, IN_PROGRESS and ON_CHECKING come before the
    // retry label, and anything else falls back to test_start.
    fun showActionBtn(view: TextView): Boolean {
        when {
            lastQuizStat?.status == AttemptStatus.WAITING -> {
                view.setText(R.string.test_start)
            }
            lastQuizStat?.status == AttemptStatus.IN_PROGRESS -> {
                view.setText(R.string.proceed)
            }
            lastQuizStat?.status == AttemptStatus.ON_CHECKING -> {
                view.setText(R.string.test_on_checking)
            }
            canCompleteTest -> {
                view.setText(R.string.pass_one_more_time)
            }
            else -> {
                view.setText(R.string.test_start)
            }
        }

        // The button is offered only with the canStart permission and never while the last attempt
        // is on checking.
        return permissions.canStart.value && status != AttemptStatus.ON_CHECKING
    }

    // Only an explicit false disables the seat limit; a null flag falls through to the seat count.
    // With 10 seats and 10 listeners, no_place_left is shown and false is returned.
    fun showOpenActionBtn(view: TextView): Boolean {
        when {
            maxListenersCountEnable == false -> {
                view.setText(R.string.sign_up_for_test)
            }
            maxListenersCount - listenersCount <= 0 -> { // Нет мест для записи
                view.setText(R.string.no_place_left)
            }
            else -> {
                view.setText(R.string.sign_up_for_test)
            }
        }

        return maxListenersCountEnable == false || maxListenersCount - listenersCount > 0
    }

    // Writes the date text, icons and an optional status badge for this test, using the caller's
    // start time and finishedAt as the end. Returns true only in the branch where finishedAt has
    // already passed.
    fun getDate(
        dateStart: Calendar,
        dateView: TextView,
        inAdapter: Boolean,
        statusView: TextView? = null,
        isSmall: Boolean = false
    ): Boolean {
        val dateStartTime = dateStart.timeInMillis
        val curTime = Calendar.getInstance()
        // With no finishedAt, dateFinish stays at a "now" read just after curTime, so it is never
        // earlier than curTime. A start that is not in the future then always lands in the
        // in-progress branch.
        val dateFinish = Calendar.getInstance()
        finishedAt?.let { dateFinish.timeInMillis = it }

        // The status view is cleared first so that a reused view does not keep an earlier badge
        // when no result applies.
        statusView?.setCompoundDrawablesRelativeWithIntrinsicBounds(0, 0, 0, 0)
        statusView?.visibility = View.GONE

        // An explicitly set attemptResultStatus overrides the one taken from effectiveQuizStat.
        val resultStatus =
            attemptResultStatus ?: this.resultStatus
        if (resultStatus == AttemptResultStatus.SUCCESS || resultStatus == AttemptResultStatus.FAILING) {
            // SUCCESS and FAILING each choose a matching colour, text and icon; the else arms of
            // these whens cannot be reached under the enclosing check.
            statusView?.run {
                val color =
                    ContextCompat.getColor(
                        context,
                        when (resultStatus) {
                            AttemptResultStatus.SUCCESS -> R.color.green
                            AttemptResultStatus.FAILING -> R.color.red
                            else -> R.color.white
                        }
                    )

                compoundDrawables.getOrNull(0)?.colorFilter =
                    PorterDuffColorFilter(
                        color,
                        PorterDuff.Mode.SRC_IN
                    )
                setTextColor(color)
                setText(
                    when (resultStatus) {
                        AttemptResultStatus.SUCCESS -> R.string.program_completed
                        AttemptResultStatus.FAILING -> R.string.program_not_completed
                        else -> R.string.program_action_needed
                    }
                )

                setCompoundDrawablesRelativeWithIntrinsicBounds(
                    when (resultStatus) {
                        AttemptResultStatus.SUCCESS -> R.drawable.ic_status_positive
                        AttemptResultStatus.FAILING -> R.drawable.ic_status_negative
                        else -> R.drawable.ic_status_warning
                    }, 0, 0, 0
                )

                visibility = View.VISIBLE
            }
        }

        // A completion time takes precedence over the start and end window and shows the
        // completion moment.
        if (completedAt != null) {
            val date = Calendar.getInstance()
            completedAt?.let { date.timeInMillis = it }
            dateView.text = "${dateView.context.getString(R.string.meeting_completed)} " +
                    "${date.timeInMillis.getFormattedDate("dd.MM.yy HH:mm")}"

            dateView.setCompoundDrawablesRelativeWithIntrinsicBounds(
                if (!inAdapter) R.drawable.ic_calendar_detail else 0,
                0,
                0,
                0
            )
        } else if (dateStartTime <= curTime.timeInMillis && curTime.timeInMillis <= dateFinish.timeInMillis) {
            // Inside the window, list items use the short "dd MMM" range. Without a deadline they
            // show an open "start -" text, or no_deadline when small.
            if (inAdapter) {
                if (noDeadline) {
                    if (isSmall) {
                        dateView.setText(R.string.no_deadline)
                    } else {
                        dateView.text =
                            "${dateStart.timeInMillis.getFormattedDate("dd.MM.yy HH:mm")} -"
                    }
                } else {
                    dateView.text =
                        "${dateStart.timeInMillis.getFormattedDate("dd MMM")} - " +
                                "${dateFinish.timeInMillis.getFormattedDate("dd MMM")}"
                }
            } else {
                if (noDeadline) {
                    dateView.text =
                        "${dateStart.timeInMillis.getFormattedDate("dd.MM.yy HH:mm")} -"
                } else {
                    dateView.text =
                        "${dateStart.timeInMillis.getFormattedDate("dd.MM.yy HH:mm")} - " +
                                "${dateFinish.timeInMillis.getFormattedDate("dd.MM.yy HH:mm")}"
                }
            }


            // The detail view always gets the detail calendar; in a list, a small item gets no
            // icon.
            val leftIcon = if (inAdapter) {
                if (isSmall) {
                    0
                } else {
                    R.drawable.ic_calendar
                }
            } else {
                R.drawable.ic_calendar_detail
            }

            // The infinity icon marks only tests without a deadline: big in detail, normal in a
            // full-size list item, none when small.
            val rightIcon = if (noDeadline) {
                if (!inAdapter) {
                    R.drawable.ic_time_infinity_big
                } else if (!isSmall) {
                    R.drawable.ic_time_infinity
                } else {
                    0
                }
            } else {
                0
            }

            dateView.setCompoundDrawablesRelativeWithIntrinsicBounds(leftIcon, 0, rightIcon, 0)
        } else if (curTime.timeInMillis > dateFinish.timeInMillis) {
            // Reached only when finishedAt is set and already past, because a missing finishedAt
            // never tests as earlier than curTime.
            if (isSmall) {
                dateView.setCompoundDrawablesRelativeWithIntrinsicBounds(0, 0, 0, 0)
            } else if (inAdapter) {
                dateView.setCompoundDrawablesRelativeWithIntrinsicBounds(
                    R.drawable.ic_calendar,
                    0,
                    0,
                    0
                )
            } else {
                dateView.setCompoundDrawablesRelativeWithIntrinsicBounds(
                    R.drawable.ic_calendar_detail,
                    0,
                    0,
                    0
                )
            }
            dateView.text =
                "${dateView.context.getString(R.string.meeting_completed)} " +
                        "${dateFinish.timeInMillis.getFormattedDate("dd.MM.yy HH:mm")}"
            return true

        } else if (curTime.timeInMillis < dateStart.timeInMillis) {
            // Start in the future: list items show "start" plus the date. The detail view drops
            // the year from the start when start and finish share a year.
            dateView.setCompoundDrawablesRelativeWithIntrinsicBounds(
                if (inAdapter) 0 else R.drawable.ic_calendar_detail,
                0,
                if (noDeadline && !inAdapter) R.drawable.ic_time_infinity_big else 0,
                0
            )

            if (inAdapter) {
                dateView.text =
                    "${dateView.context.getString(R.string.meeting_start)} ${dateStart.timeInMillis.getFormattedDate("dd.MM.yy HH:mm")}"
            } else {
                if (noDeadline) {
                    dateView.setText("${dateStart.timeInMillis.getFormattedDate("dd.MM HH:mm")} -")
                } else if (dateStart.get(Calendar.YEAR) == dateFinish.get(Calendar.YEAR)) {
                    dateView.text =
                        "${dateStart.timeInMillis.getFormattedDate("dd.MM HH:mm")} - " +
                                "${dateFinish.timeInMillis.getFormattedDate("dd.MM.yy HH:mm")}"
                } else {
                    dateView.text =
                        "${dateStart.timeInMillis.getFormattedDate("dd.MM.yy HH:mm")} - " +
                                "${dateFinish.timeInMillis.getFormattedDate("dd.MM.yy HH:mm")}"
                }
            }

            // The status view is then shown with event_will_open in blue_link.
            statusView?.text = statusView?.context?.getString(R.string.event_will_open)
            statusView?.setTextColor(ContextCompat.getColor(statusView.context, R.color.blue_link))
            statusView?.visibility = View.VISIBLE
        } else {
            dateView.text = ""
        }

        return false
    }


    // Gives a colour id for the deadline. Completed or overdue is grey, no deadline is green, up
    // to 86,400,000 ms (24 h) left is red, up to 172,800,000 ms (48 h) is orange, and more is
    // green. Exactly 24 h matches the first range, so it is red, and 30 h (108,000,000 ms) is
    // orange.
    val dateTint: Int get() {
        val currentDate = System.currentTimeMillis()
        val dateTimestamp = finishedAt ?: 0L // Deadline

        return if (completedAt != null) {
            R.color.grey
        } else if (finishedAt != null && dateTimestamp < currentDate) {
            R.color.grey
        } else if (noDeadline) {
            R.color.green
        } else {
            val deltaTime = dateTimestamp - currentDate

            when (deltaTime) {
                in 0..86400000 -> R.color.red
                in 86400000..172800000 -> R.color.orange
                else -> R.color.green
            }
        }
    }

    // finishedAt doubles as the deadline; null means open-ended, which getDate and dateTint both
    // read.
    private val noDeadline: Boolean
        get() = finishedAt == null

}
