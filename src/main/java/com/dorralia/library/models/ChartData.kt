/*
 * Holds one chart point; only date and courseTime are read from JSON, and the other times default
 * to 0.
 */
package com.dorralia.library.models

import com.google.gson.annotations.SerializedName

data class ChartData(
        @SerializedName("date") val date: String? = null,
        @SerializedName("time_spent") val courseTime: Long = 0,
        val programTime: Long = 0,
        val meetingTime: Long = 0,
        val eventTime: Long = 0
)
