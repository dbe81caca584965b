/*
 * Maps API status strings to course states, both through Gson names and through getStatus.
 */
package com.dorralia.library.models

import com.google.gson.annotations.SerializedName

enum class CourseStatus {
        @SerializedName("success")
        SUCCESS,
        @SerializedName("failed")
        FAILED,
        @SerializedName("action_needed")
        ACTION_NEEDED,
        @SerializedName("in_progress")
        IN_PROGRESS;

        /**
         * Accepts "failing" as a second spelling of FAILED. Any other key, including
         * "in_progress", falls back to IN_PROGRESS.
         */
        fun getStatus(apiKey: String): CourseStatus {
            return when (apiKey) {
                    "success" -> CourseStatus.SUCCESS
                    "failed" -> CourseStatus.FAILED
                    "failing" -> CourseStatus.FAILED
                    "action_needed" -> CourseStatus.ACTION_NEEDED
                    else -> CourseStatus.IN_PROGRESS
            }
        }
}
