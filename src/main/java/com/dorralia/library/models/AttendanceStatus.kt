/*
 * Defines attendance states that Gson reads from "attended", "missed" and "waiting".
 */
package com.dorralia.library.models

import com.google.gson.annotations.SerializedName

enum class AttendanceStatus {
    @SerializedName("attended")
    ATTENDED,

    @SerializedName("missed")
    MISSED,

    @SerializedName("waiting")
    WAITING
}
