/*
 * Holds a user's mark and the course rating with per-mark totals. listOfMarks orders the counts
 * from mark1 to mark5.
 */
package com.dorralia.library.models

import com.google.gson.annotations.SerializedName

data class CourseRates(
    @SerializedName(value = "my_mark")
    val myMark: Float,
    @SerializedName(value = "rating")
    val rating: Float,
    @SerializedName(value = "totals")
    val totals: Totals
) {
    fun listOfMarks() = listOf(totals.mark1, totals.mark2, totals.mark3, totals.mark4, totals.mark5)
}
