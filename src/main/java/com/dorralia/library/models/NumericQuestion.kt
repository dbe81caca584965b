/*
 * Carries a numeric question's value, read as a Long from the JSON field data.
 */
package com.dorralia.library.models

import com.google.gson.annotations.SerializedName

data class NumericQuestion(
    @SerializedName("data") val questionData: Long
)
