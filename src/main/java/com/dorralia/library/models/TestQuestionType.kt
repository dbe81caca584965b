/*
 * Question kinds keyed by the server's type strings. Gson maps each string to the constant below,
 * and a string that matches none of them deserializes as null.
 */
package com.dorralia.library.models

import com.google.gson.annotations.SerializedName

enum class TestQuestionType {

    @SerializedName("quiz_package/single_choice")
    SINGLE_CHOICE,

    @SerializedName("quiz_package/short_answer")
    SHORT_ANSWER,

    @SerializedName("quiz_package/multiple_choice")
    MULTIPLE_CHOICE,

    @SerializedName("quiz_package/true_false_question")
    TRUE_FALSE,

    @SerializedName("quiz_package/numeric_question")
    NUMERIC,

    @SerializedName("quiz_package/match_question")
    MATCH,

    @SerializedName("quiz_package/position_question")
    POSITION,

    @SerializedName("quiz_package/open_answer")
    OPEN_ANSWER
}
