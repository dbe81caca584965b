/*
 * Gson fills answerData from the JSON key "data" of a short answer.
 */
package com.dorralia.library.models

import com.google.gson.annotations.SerializedName

data class ShortAnswer(
    @SerializedName("data") val answerData: String
)
