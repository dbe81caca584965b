/*
 * Lists the modes for showing answers, each read and written by Gson as a lowercase snake_case
 * string.
 */
package com.dorralia.library.models

import com.google.gson.annotations.SerializedName

enum class ShowAnswerMode {
    @SerializedName("nothing")
    NOTHING,
    @SerializedName("answers")
    ANSWERS,
    @SerializedName("results")
    RESULTS,
    /**
     * The JSON value is "correct_only", with an underscore.
     */
    @SerializedName("correct_only")
    CORRECT_ONLY
}
