/*
 * Holds one notification as Gson reads it, plus a local showAll flag, and turns its meta action
 * into a string resource for the type label.
 */
package com.dorralia.library.models

import com.google.gson.annotations.SerializedName
import com.dorralia.library.R

data class NotificationModel(
    @SerializedName("id") val id: Long,
    @SerializedName("title") val title: String?,
    @SerializedName("body") val body: String?,
    @SerializedName("created_at") val createdAt: Long,
    @SerializedName("meta") val meta: NotificationMeta?,
    @SerializedName("status") var status: ReadType?,
    // not part of the serialized payload
    var showAll: Boolean = false
) {
    /**
     * A missing meta or action falls back to OPEN_NOTIFICATIONS, which reaches the else branch and
     * gives R.string.message; course session and course section both give R.string.course.
     */
    fun getTypeString(): Int {
        return when (meta?.action ?: NotificationsType.OPEN_NOTIFICATIONS) {
            NotificationsType.OPEN_NEWS -> R.string.notification_news
            NotificationsType.OPEN_PROGRAM_SESSION -> R.string.program
            NotificationsType.OPEN_COURSE_SESSION -> R.string.course
            NotificationsType.OPEN_COURSE_SECTION -> R.string.course
            else -> R.string.message
        }
    }
}
