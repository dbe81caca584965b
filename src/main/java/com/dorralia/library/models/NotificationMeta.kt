/*
 * Gson-mapped notification metadata carrying ids for a course, task, quiz, news item, program,
 * webinar and launcher content, plus the action type. Only courseName, contentType and action are
 * nullable, and some names differ from their keys, such as course_session_id mapping to courseId.
 */
package com.dorralia.library.models

import com.google.gson.annotations.SerializedName

data class NotificationMeta(
    @SerializedName("course_name") val courseName: String?,
    @SerializedName("course_session_id") val courseId: Long,
    @SerializedName("task_id") val taskId: Long,
    @SerializedName("quiz_id") val quizId: Long,
    @SerializedName("news_id") val newsId: Long,
    @SerializedName("program_id") val programId: Long,
    @SerializedName("webinar_id") val webinarId: Long,
    @SerializedName("id") val id: Long,
    @SerializedName("context_id") val contextId: Long,
    @SerializedName("content_id") val contentId: Long,
    @SerializedName("edu_launcher_session_id") val sessionId: Long,
    @SerializedName("content_type") val contentType: EduLauncherContentType?,
    @SerializedName("action") val action: NotificationsType?
)
