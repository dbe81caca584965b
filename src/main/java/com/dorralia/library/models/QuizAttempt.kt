package com.dorralia.library.models

import com.google.gson.annotations.SerializedName

import java.util.ArrayList

data class QuizAttempt(
    @SerializedName("id") var id: Long,
    @SerializedName("started_at")
    val startedAt: Long,
    @SerializedName("seed")
    val seed: String?,
    @SerializedName("quiz_questions") val questions: ArrayList<Question>
) {

    /**
     * Passes when every question has an answer, e.g. 9 of 10 answered returns false; an empty
     * list returns false.
     */
    val isAllQuizQuestionsAnswered: Boolean get() {
        val answered = questions.count {
            it.quizAnswer != null
        }
        return !(questions.size == 0 || answered < questions.size)
    }
}
