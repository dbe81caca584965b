/*
 * Meeting recurrence values that Gson maps from the strings one_time, permanent and recurring.
 */
package com.dorralia.library.models

import com.google.gson.annotations.SerializedName

enum class MeetingFrequency {

    @SerializedName("one_time")
    ONE_TIME,

    @SerializedName("permanent")
    PERMANENT,

    @SerializedName("recurring")
    RECURRING
}
