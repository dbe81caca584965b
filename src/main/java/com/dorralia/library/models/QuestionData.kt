/*
 * Gson-read question entry holding a required Correct value and optional key, name and side
 * strings.
 */
package com.dorralia.library.models

import com.google.gson.annotations.SerializedName

data class QuestionData(
    @SerializedName("correct")
    val correct: Correct,
    @SerializedName("key")
    val key: String?,
    @SerializedName("name")
    val name: String?,
    @SerializedName("side")
    val side: String?
)
