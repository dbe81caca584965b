/*
 * Holds one quiz attempt read by Gson from the JSON keys named in its annotations, and turns its
 * status, timestamps and scores into display text and colours using an Android Context. Timestamps
 * are multiplied by 1000 before formatting, and timeSpent is truncated to whole units and
 * multiplied the same way. Status decides which text is shown. INCOMPLETE and ON_CHECKING show a
 * status string instead of a date. Only PASSED and NOT_PASSED get a mark text and a green or red
 * colour.
 */
package com.dorralia.library.models

import android.content.Context
import com.google.gson.annotations.SerializedName
import com.dorralia.library.R
import com.dorralia.library.utils.getFormattedDate

data class Attempt(
    @SerializedName("attempt")
    val attempt: Long?,
    @SerializedName("course_id")
    val courseId: Long? = null,
    @SerializedName("course_session_id")
    val courseSessionId: Long? = null,
    @SerializedName("effective")
    val effective: Boolean,
    @SerializedName("finished_at")
    val finishedAt: Long?,
    @SerializedName("id")
    val id: Long,
    @SerializedName("questions")
    val questions: List<AttemptQuestion>,
    @SerializedName("quiz_id")
    val quizId: Long? = null,
    @SerializedName("result_mode")
    val resultMode: ResultMode,
    @SerializedName("score")
    val score: Long,
    @SerializedName("score_percent")
    val scorePercent: Long,
    @SerializedName("started_at")
    val startedAt: Long?,
    @SerializedName("status")
    val status: SectionStatus,
    @SerializedName("time_spent")
    val timeSpent: Double,
    @SerializedName("user_id")
    val userId: Long? = null
) {
    /**
     * Returns a status string for INCOMPLETE or ON_CHECKING. For any other status it returns a day
     * label plus the at-string and the HH:mm time, or null when finishedAt is null.
     */
    fun finishedText(context: Context): String? {
        return when (status) {
            SectionStatus.INCOMPLETE -> context.getString(R.string.attempt_incomplete)
            SectionStatus.ON_CHECKING -> context.getString(R.string.test_on_checking)
            else -> {
                if (finishedAt != null) {
                    val finishedAt = finishedAt
                    val nowDate = System.currentTimeMillis().getFormattedDate("dd.MM.yyyy")
                    // One day before now is 1000 * 60 * 60 * 24 = 86,400,000 ms, formatted the
                    // same way so it can be matched as a string.
                    val yesterday =
                        (System.currentTimeMillis() - 1000 * 60 * 60 * 24).getFormattedDate("dd.MM.yyyy")
                    // Days are compared as dd.MM.yyyy strings. For example, finishedAt 1700000000
                    // becomes 1700000000000 and, if its date string equals nowDate, yields the
                    // today-string, the at-string and HH:mm. Older dates show the full date
                    // instead of a label.
                    when (finishedAt.times(1000).getFormattedDate("dd.MM.yyyy")) {
                        nowDate -> context.getString(R.string.meeting_today)
                            .plus(context.getString(R.string.at))
                            .plus((finishedAt.times(1000)).getFormattedDate("HH:mm"))
                        yesterday -> context.getString(R.string.yesterday)
                            .plus(context.getString(R.string.at))
                            .plus((finishedAt.times(1000)).getFormattedDate("HH:mm"))
                        else -> (finishedAt.times(1000)).getFormattedDate("dd.MM.yyyy")
                            .plus(context.getString(R.string.at))
                            .plus((finishedAt.times(1000)).getFormattedDate("HH:mm"))
                    }
                } else null
            }
        }
    }

    /**
     * Joins date and time with a single space regardless of status, and returns null when
     * finishedAt is null.
     */
    fun summaryFinishedText():String?{
        return if (finishedAt != null){
            finishedAt.times(1000).getFormattedDate("dd.MM.yyyy") + " " + (finishedAt.times(1000)).getFormattedDate("HH:mm")
        }else null
    }

    /**
     * Zero is returned as a fixed string. Otherwise a fraction is dropped first, so 90.7 becomes
     * 90 and then 90000 before formatting.
     */
    fun getTimeSpentText(): String =
        if (timeSpent == 0.0) "00:00:00"
        else (timeSpent.toLong() * 1000).getFormattedDate("HH:mm:ss", true)

    /**
     * Concatenates the parts, so score 7, totalScore 10 and scorePercent 70 give "7", the
     * from-string, then "10 (70%)".
     */
    fun resultPointsText(context: Context, totalScore: Int): String {
        return score.toString() + context.getString(R.string.from) + totalScore + " (" + scorePercent + "%)"
    }

    /**
     * Only PASSED and NOT_PASSED map to a string; any other status gives an empty string.
     */
    fun resultMarkText(context: Context): String {
        // The else branch returns from the whole function, so getString is never called for other
        // statuses.
        return context.getString(
            when (status) {
                SectionStatus.PASSED -> R.string.passed
                SectionStatus.NOT_PASSED -> R.string.not_passed
                else -> return ""
            }
        )
    }

    /**
     * Resolves the colour resource to an int colour value, with white for every status other than
     * PASSED and NOT_PASSED.
     */
    fun resultMarkColor(context: Context): Int {
        return context.getColor(
            when (status) {
                SectionStatus.PASSED -> R.color.green
                SectionStatus.NOT_PASSED -> R.color.red
                else -> R.color.white
            }
        )
    }
}
