/*
 * Uses the same JSON keys as Attempt, but every field is non-nullable, result_mode and status stay
 * raw strings instead of enum types, and time_spent is a Long rather than a Double, so Gson fills
 * them without enum conversion.
 */
package com.dorralia.library.models

import com.google.gson.annotations.SerializedName

data class AttemptFullInfo(
    @SerializedName("attempt")
    val attempt: Long,
    @SerializedName("course_id")
    val courseId: Long,
    @SerializedName("course_session_id")
    val courseSessionId: Long,
    @SerializedName("effective")
    val effective: Boolean,
    @SerializedName("finished_at")
    val finishedAt: Long,
    @SerializedName("id")
    val id: Long,
    @SerializedName("questions")
    val questions: List<AttemptQuestion>,
    @SerializedName("quiz_id")
    val quizId: Long,
    @SerializedName("result_mode")
    val resultMode: String,
    @SerializedName("score")
    val score: Long,
    @SerializedName("score_percent")
    val scorePercent: Long,
    @SerializedName("started_at")
    val startedAt: Long,
    @SerializedName("status")
    val status: String,
    @SerializedName("time_spent")
    val timeSpent: Long,
    @SerializedName("user_id")
    val userId: Long
)
