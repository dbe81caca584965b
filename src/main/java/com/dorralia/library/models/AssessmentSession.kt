/*
 * Holds an assessment's count and launch URL as read from JSON.
 */
package com.dorralia.library.models

import com.google.gson.annotations.SerializedName

data class AssessmentSession(
    @SerializedName("count") val count: Int,
    @SerializedName("launch_url") val launchUrl: String
)
