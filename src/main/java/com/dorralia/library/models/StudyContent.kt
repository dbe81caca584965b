/*
 * Gson model of a study content item, with a required numeric id and optional type and name
 * strings.
 */
package com.dorralia.library.models

import com.google.gson.annotations.SerializedName

data class StudyContent(
    @SerializedName("id") val id: Long,
    @SerializedName("type") val type: String?,
    @SerializedName("name") val name: String?
)
