/*
 * Holds a learner's answer to one quiz question as parsed by Gson, with one nullable field per
 * answer kind and a shared result. AttemptQuestion reads result for the earned score, success flag
 * and time spent, so a null result leaves those displays empty or at zero.
 */
package com.dorralia.library.models

import com.google.gson.annotations.SerializedName

data class AttemptQuizAnswer(
    @SerializedName("id")
    val id: Long,
    @SerializedName("match_question")
    val matchQuestion: MatchQuestion?,
    @SerializedName("multiple_choice")
    val multipleChoice: MultipleChoice?,
    @SerializedName("numeric_question")
    val numericQuestion: NumericQuestion?,
    @SerializedName("open_answer")
    val openAnswer: OpenAnswer?,
    @SerializedName("place_of_picture_question")
    val placeOfPictureQuestion: PlaceOfPictureQuestionAnswer?,
    @SerializedName("position_question")
    val positionQuestion: PositionQuestion?,
    @SerializedName("result")
    val result: Result?,
    @SerializedName("short_answer")
    val shortAnswer: ShortAnswer?,
    @SerializedName("single_choice")
    val singleChoice: SingleChoice?,
    @SerializedName("true_false_question")
    val trueFalseQuestion: TrueFalseQuestion?
)
