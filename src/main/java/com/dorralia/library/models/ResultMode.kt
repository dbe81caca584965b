/*
 * Four modes that Gson maps to and from the JSON strings none, results, answers and correct_only.
 */
package com.dorralia.library.models

import com.google.gson.annotations.SerializedName

enum class ResultMode {
    @SerializedName("none")
    NONE,

    @SerializedName("results")
    RESULTS,

    @SerializedName("answers")
    ANSWERS,

    @SerializedName("correct_only")
    CORRECT_ONLY
}
