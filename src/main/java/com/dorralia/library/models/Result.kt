/*
 * Gson-mapped outcome record carrying a score, a success flag and the time spent.
 */
package com.dorralia.library.models

import com.google.gson.annotations.SerializedName

data class Result(
    @SerializedName("score") val score: Long,
    @SerializedName("success") val success: Boolean,
    @SerializedName("time_spent") val timeSpent: Double
)
