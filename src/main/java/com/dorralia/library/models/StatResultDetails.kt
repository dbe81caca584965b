/*
 * Gson model of result statistics with a double session time, a nullable long total time, and two
 * status strings.
 */
package com.dorralia.library.models

import com.google.gson.annotations.SerializedName

data class StatResultDetails(
    @SerializedName("session_time")
    var sessionTime: Double,
    @SerializedName("total_time")
    var totalTime: Long?,
    @SerializedName("success_status")
    val successStatus: String,
    @SerializedName("completion_status")
    val completionStatus: String
)
