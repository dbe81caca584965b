/*
 * Holds the min and max bounds of a numeric answer, read by Gson.
 */
package com.dorralia.library.models

import com.google.gson.annotations.SerializedName

data class CorrectNumericQuestion(
    @SerializedName("max")
    val max: Long,

    @SerializedName("min")
    val min: Long
)
