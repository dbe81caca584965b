/*
 * Holds an open answer's comment and its text from data, plus an optional grade that defaults to
 * null.
 */
package com.dorralia.library.models

import com.google.gson.annotations.SerializedName

data class OpenAnswer(
    @SerializedName("comment") val comment: String,
    @SerializedName("data") val answerData: String,
    @SerializedName("grade") val grade: OpenAnswerGrade? = null
)
