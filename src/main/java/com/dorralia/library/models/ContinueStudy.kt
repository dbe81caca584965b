package com.dorralia.library.models

import com.google.gson.annotations.SerializedName

/**
 * Data transfer object (DTO) for describing user progress on course
 *
 * @param courseId Course id for which user progress applies
 * @param name Name of the course
 * @param content Study progress per materials
 */
data class ContinueStudy(
        @SerializedName("course_session_id") val courseId: Long,
        @SerializedName("name") val name: String?,
        @SerializedName("content") val content: StudyContent?
)
