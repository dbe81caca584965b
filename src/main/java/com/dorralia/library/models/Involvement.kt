/*
 * Gson-mapped involvement data, with total and success counts plus an involvement value for each
 * of courses, meetings, offline events and programs. The five involvement fields are mutable so
 * that setCorrectPercents can clamp them in place after parsing, while notAssigned reads only the
 * total counts.
 */
package com.dorralia.library.models

import com.google.gson.annotations.SerializedName

data class Involvement(
    @SerializedName("total_involvement")
    var totalInvolvement: Long,
    @SerializedName("courses_total_count")
    val coursesTotalCount: Long,
    @SerializedName("courses_success_count")
    val coursesSuccessCount: Long,
    @SerializedName("courses_involvement")
    var coursesInvolvement: Long,
    @SerializedName("meetbase_meetings_total_count")
    val meetingsTotalCount: Long,
    @SerializedName("meetbase_meetings_success_count")
    val meetingsSuccessCount: Long,
    @SerializedName("meetbase_meetings_involvement")
    var meetingsInvolvement: Long,
    @SerializedName("offline_events_total_count")
    val eventsTotalCount: Long,
    @SerializedName("offline_events_success_count")
    val eventsSuccessCount: Long,
    @SerializedName("offline_events_involvement")
    var eventsInvolvement: Long,
    @SerializedName("edu_programs_total_count")
    val programsTotalCount: Long,
    @SerializedName("edu_programs_success_count")
    val programsSuccessCount: Long,
    @SerializedName("edu_programs_involvement")
    var programsInvolvement: Long
) {

    /**
     * True only when all four total counts are zero; success counts and involvement values are
     * ignored.
     */
    val notAssigned: Boolean
        get() = coursesTotalCount == 0L && programsTotalCount == 0L &&
                eventsTotalCount == 0L && meetingsTotalCount == 0L

    /**
     * Caps each of the five involvement fields at 100 in place, so 130 becomes 100; values at or
     * below 100, negatives included, stay unchanged.
     */
    fun setCorrectPercents() {
        if (totalInvolvement > 100L)
            totalInvolvement = 100L
        if (coursesInvolvement > 100L)
            coursesInvolvement = 100L
        if (meetingsInvolvement > 100L)
            meetingsInvolvement = 100L
        if (programsInvolvement > 100L)
            programsInvolvement = 100L
        if (eventsInvolvement > 100L)
            eventsInvolvement = 100L
    }

}
