/*
 * Gson model of user activity: an optional time-spent chart series, an average time and a trend
 * value.
 */
package com.dorralia.library.models

import com.google.gson.annotations.SerializedName

data class UserActivity(
    @SerializedName(value = "total_time_spent") val totalTimeSpent: ArrayList<ChartData>?,
    @SerializedName(value = "average_time_spent") val averageTimeSpent: Long,
    @SerializedName(value = "trend") val trend: Int
) {

}
