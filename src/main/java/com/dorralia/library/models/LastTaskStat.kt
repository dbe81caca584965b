/*
 * Gson model of a task's last attempt that derives display text: a formatted completion time, a
 * score-with-percent label and a maximum score.
 */
package com.dorralia.library.models

import com.google.gson.annotations.SerializedName
import com.dorralia.library.utils.convertRFC3339StringTimeToLong
import com.dorralia.library.utils.getFormattedDate
import java.util.Calendar

data class LastTaskStat(

    @SerializedName("comments")
    val comments: List<TaskComment>?,

    @SerializedName("completed_at")
    val completedAt: String?,

    @SerializedName("id")
    val id: Int?,

    @SerializedName("score")
    val score: Int?,

    @SerializedName("score_percent")
    val scorePercent: Int?,

    @SerializedName("started_at")
    val startedAt: String?,

    @SerializedName("status")
    val status: LastAttemptStatus?,

    @SerializedName("time_spent")
    val timeSpent: Int?,

    @SerializedName("variant")
    val variant: Variant?
) {
     /**
      * Parses completedAt as RFC 3339 and formats it as dd.MM.yy HH:mm; a null parse result falls
      * back to epoch 0, and no completedAt yields a dash.
      */
     val lastAttemptTime: String get() {
        completedAt?.let {
            var calendar = Calendar.getInstance()
            var time = completedAt.convertRFC3339StringTimeToLong()
            calendar.timeInMillis = time ?: 0L
            return getFormattedDate(date = calendar.timeInMillis, format = "dd.MM.yy HH:mm")
        }
        return "–"
    }

    fun passingScoreText(): String? {
        score?.let {
            return "$score (${scorePercent}%)"
        }
        return null
    }

    /**
     * Works back to the maximum from score and its percent: score 8 at 40% gives 800 / 40 = 20,
     * and a percent of 0 or null divides by 1.
     */
    val maxScore: String get() {
        return (score?.let { it * 100 / if (scorePercent == 0) 1 else
            scorePercent ?: 1 }).toString()
    }
}
