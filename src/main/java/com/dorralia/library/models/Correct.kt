/*
 * Maps a correct-answer JSON object through Gson, with one nullable property per question kind
 * keyed by its JSON name, so any key missing from the JSON leaves its property null.
 */
package com.dorralia.library.models

import com.google.gson.annotations.SerializedName

data class Correct(
    @SerializedName("match_question")
    val matchQuestion: String?,

    @SerializedName("multiple_choice")
    val multipleChoice: Long?,

    @SerializedName("numeric_question")
    val correctNumericQuestion: CorrectNumericQuestion?,

    @SerializedName("place_of_picture_question")
    val placeOfPictureQuestion: List<PlaceOfPictureQuestion>?,

    @SerializedName("short_answer")
    val correctShortAnswer: List<ShortAnswer>?,

    @SerializedName("single_choice")
    val singleChoice: Long?,

    @SerializedName("true_false_question")
    val trueFalseQuestion: String?
)
