/*
 * Extends SectionItem with quiz settings and last-attempt results read by Gson, and turns them
 * into display strings. Server timestamps are treated as seconds and multiplied by 1000 before
 * reaching getFormattedDate or System.currentTimeMillis. downloadedQuestions, downloadAttempt,
 * seed and quizStart are mutable and default to null; isAllAnswered reads downloadedQuestions,
 * while isTimerTimeLeft takes its attempt as an argument. Text methods use the Context only to
 * fetch the string resources placed between numbers.
 */
package com.dorralia.library.models

import android.content.Context

import com.google.gson.annotations.SerializedName
import com.dorralia.library.R
import com.dorralia.library.utils.getFormattedDate

import java.io.Serializable

class Quizzes(
    id: Long,
    type: SectionType,
    status: SectionStatus?,
    _title: String?,
    _name: String?,
    source: String?,
    path: String?,
    downloadId: Long?,
    editorJS: Any? = null,
    score: String? = null,
    scorePercent: Int = 0,
    finishedAt: Long? = 0,
    description: String? = null,
    timeSpent: Long = 0,
    @SerializedName("available_attempts") val availableAttempts: Int,
    @SerializedName("attempts") val attempts: Int,
    @SerializedName("questions_count") val questionsCount: Int,
    @SerializedName("passing_grade") val passingGrade: Int,
    @SerializedName("time_limit") val timeLimit: Long,
    @SerializedName("total_score") val totalScore: Int,
    @SerializedName("passing_grade_percent") val passingGradePercent: Int,
    @SerializedName("attempt_score") val attemptScore: Int,
    @SerializedName("attempt_score_percent") val attemptScorePercent: Int,
    @SerializedName("results_available") val resultsAvailable: Boolean,
    @SerializedName("grading_method") val gradingMethod: QuizGradingMethod?,
    @SerializedName("navigation") val navigation: NavigationType?,
    @SerializedName("last_attempt_started_at") val lastAttemptStartedAt: Long?,
    @SerializedName("last_attempt_finished_at") val lastAttemptFinishedAt: Long?,
    @SerializedName("last_attempt_completed_at") val lastAttemptCompletedAt: Long?,
    @SerializedName("start_content") val startContent: Any?,
    @SerializedName("end_content") val endContent: Any?,
    @SerializedName("is_start_content_enabled") val isStartContentEnabled: Boolean,
    @SerializedName("is_end_content_enabled") val isEndContentEnabled: Boolean,
    var downloadedQuestions: List<Question>? = null,
    var downloadAttempt: QuizAttempt? = null,
    var seed: String? = null,
    var quizStart: String? = null
) : SectionItem(
    id,
    type,
    status,
    _title,
    _name,
    source,
    path,
    downloadId,
    editorJS,
    score,
    scorePercent,
    finishedAt,
    description,
    timeSpent
), Serializable {

    // Joins the date, R.string.at and the time of the last finish, and returns "-" when
    // lastAttemptFinishedAt is null.
    override fun finishedText(context: Context): String {
        lastAttemptFinishedAt?.let {
            val secondsToMillis = it * 1000
            return getFormattedDate(
                secondsToMillis,
                "dd.MM.yyyy"
            ) + context.getString(R.string.at) + getFormattedDate(
                secondsToMillis,
                "HH:mm"
            )
        }
        return "-"
    }

    fun isTimerTimeLeft(quizAttempt: QuizAttempt?): Boolean {
        // Computes elapsed millis since startedAt plus one second. For example, with timeLimit 600
        // s and a start 590 s ago, 600000 - 591000 = 9000, so the result is true. A null attempt
        // counts from 0.
        val timeSpent = System.currentTimeMillis() - 1000 - ((quizAttempt?.startedAt ?: 0) * 1000)
        return timeLimit * 1000 - timeSpent > 0
    }

    // Compares the number of answered questions with the total; a null list gives null == null, so
    // it returns true.
    fun isAllAnswered(): Boolean {
        val filtered = downloadedQuestions?.filter {
            !it.noAnswer
        }?.count()
        return filtered == downloadedQuestions?.size
    }

    // Returns a string resource id; LATEST and a null method both pick last_try_result.
    fun getGradingMethodText(): Int {
        return if (gradingMethod == QuizGradingMethod.HIGHEST) {
            R.string.best_result
        } else {
            R.string.last_try_result
        }
    }

    // Formats the span between the last start and completion, e.g. 3725 s becomes 3725000 ms.
    // Returns "-" if either time is null or formatting yields null.
    override fun getTimeSpentText(context: Context): String {
        var result = "-"
        lastAttemptStartedAt?.let { startedAt ->
            lastAttemptCompletedAt?.let { completedAt ->
                val timeSpent = (completedAt - startedAt) * 1000
                result = getFormattedDate(timeSpent, "HH:mm:ss", true) ?: "-"
            }
        }
        return result
    }

    fun triesText(context: Context): String {
        // No spaces are added; R.string.from supplies the separator.
        return "${availableAttempts}${context.getString(R.string.from)}$attempts"
    }

    fun passingScoreText(context: Context): String {
        // A grade of 0 or less means there is no pass mark; otherwise, e.g., 30 of 40 shows 30,
        // from, 40 (75%).
        return if (passingGrade <= 0) {
            context.getString(R.string.test_no_passing_score)
        } else {
            "${passingGrade}${context.getString(R.string.from)}${totalScore} (${getPassingGradePercentCalculated()}%)"
        }
    }

    fun resultPointsText(context: Context): String {
        // A score of 0 shows "-". The percent comes from the server, not from
        // attemptScore/totalScore.
        return if (attemptScore == 0) "-"
        else "${attemptScore}${context.getString(R.string.from)}${totalScore} (${attemptScorePercent}%)"
    }

    private fun getPassingGradePercentCalculated(): Int {
        // Float division keeps the fraction before toInt truncates, e.g. 7 of 9 gives 77.7 and
        // then 77.
        return (passingGrade / totalScore.toFloat() * 100).toInt()
    }
}
