package com.dorralia.library.models

import com.google.gson.annotations.SerializedName

/**
 * A question of an edu-launcher test. The trailing vars hold the answer being made on the device.
 */
data class TestQuestion(
    @SerializedName("id") val id: Long,
    @SerializedName("title") val title: String?,
    @SerializedName("editorjs") val editorJS: Any?,
    @SerializedName("type") val type: TestQuestionType?,
    @SerializedName("category") val category: Category?,
    @SerializedName("quiz_answer") val quizAnswer: AnswerStat?,
    @SerializedName("single_choice_data") val singleChoiceData: List<TestQuestionOption>?,
    @SerializedName("multiple_choice_data") val multipleChoiceData: List<TestQuestionOption>?,
    @SerializedName("position_question_data") val positionQuestionData: List<TestQuestionOption>?,
    @SerializedName("match_question_data") val matchQuestionData: TestQuestionOption?,
    @SerializedName("question_images") val questionImages: List<TestQuestionOption>?,
    var answer: TimeTrackModel? = null,
    var filesPath: List<String>? = null
) {
    /** True while the server holds no answer (or a waiting one) and none was made on the device. */
    val noAnswer: Boolean
        get() = (quizAnswer == null || quizAnswer.status == AttemptStatus.WAITING) && answer == null
}
