/*
 * Holds Gson-read counts for four item kinds, plus a flag derived from them.
 */
package com.dorralia.library.models

import com.google.gson.annotations.SerializedName

data class CounterItem(
        @SerializedName("courses")
        val courses: Int,
        @SerializedName("edu_programs")
        val programs: Int,
        @SerializedName("meetbase_meetings")
        val meetings: Int,
        @SerializedName("offline_events")
        val events: Int
){
    /**
     * True only when all four counts are zero; it is recomputed on each read rather than stored.
     */
    val noCounter: Boolean get() {
        return (courses == 0 && programs == 0 && meetings == 0 && events == 0)
    }
}
