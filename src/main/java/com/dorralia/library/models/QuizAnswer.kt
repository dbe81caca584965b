package com.dorralia.library.models

import com.google.gson.JsonPrimitive
import com.google.gson.annotations.SerializedName

/**
 * Drops a trailing ".0" so whole numbers show as integers, e.g. "5.0" becomes "5" while "5.25"
 * stays as is.
 */
internal fun JsonPrimitive.getNumericAnswerString(): String {
    var result = asString
    // Strings of two characters or fewer are kept unchanged, so "0" is never reparsed.
    if (this.asString.length > 2) {
        if (this.asString.substring(asString.length - 2, asString.length) == ".0") {
            result = this.asLong.toString()
        }
    }
    return result
}

/** A quiz answer keyed by question type, as the server sends it and as the player stores it. */
data class QuizAnswer(
    @SerializedName("true_false_question") val trueFalseAnswer: String?,
    @SerializedName("single_choice") val singleChoiceAnswer: String?,
    @SerializedName("multiple_choice") val multipleChoiceAnswer: List<String>?,
    @SerializedName("position_question") val positionAnswer: List<String>?,
    @SerializedName("match_question") val matchAnswerModel: List<MatchAnswer>?
)
