/*
 * Lists the actions a notification's meta can ask for. Gson maps each lowercase snake_case string
 * in the JSON to its constant through the SerializedName annotation.
 */
package com.dorralia.library.models

import com.google.gson.annotations.SerializedName

enum class NotificationsType {
    @SerializedName("open_quiz")
    OPEN_QUIZ,

    @SerializedName("open_task")
    OPEN_TASK,

    @SerializedName("open_external_link")
    OPEN_EXTERNAL_LINK,

    @SerializedName("open_course_section")
    OPEN_COURSE_SECTION,

    @SerializedName("open_course_session")
    OPEN_COURSE_SESSION,

    @SerializedName("open_program_session")
    OPEN_PROGRAM_SESSION,

    /**
     * NotificationModel falls back to this value when meta or its action is absent.
     */
    @SerializedName("open_notifications")
    OPEN_NOTIFICATIONS,

    @SerializedName("open_news")
    OPEN_NEWS,

    @SerializedName("open_webinar")
    OPEN_WEBINAR,

    @SerializedName("open_edu_launcher_content")
    OPEN_EDU_LAUNCHER_CONTENT
}
