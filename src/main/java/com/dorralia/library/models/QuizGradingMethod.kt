/*
 * Grading method of a quiz, parsed from "highest" or "latest".
 */
package com.dorralia.library.models

import com.google.gson.annotations.SerializedName

enum class QuizGradingMethod {
    @SerializedName("highest")
    HIGHEST,
    @SerializedName("latest")
    LATEST
}
