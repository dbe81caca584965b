/*
 * Holds one session of a course as Gson maps it from JSON and turns it into the app's Task model.
 * The nested Task is private, so callers reach it only through prepareTask, which stamps the
 * session's ids, times, listener limits, result status and certificate data onto it. The survey
 * status string is exposed only as a ModerationStatus.
 */
package com.dorralia.library.models

import com.google.gson.annotations.SerializedName
import com.dorralia.library.utils.convertRFC3339StringTimeToLong

/**
 * The JSON "id" is the session id, not the course id; the course id comes from contentVersion
 * instead.
 */
data class TaskDetail(@SerializedName("id") val sessionId: Long,
                      @SerializedName("context_id") val contextId: Long,
                      @SerializedName("started_at") val startedAt: String?,
                      @SerializedName("finished_at") val finishedAt: String?,
                      @SerializedName("completed_at") val completedAt: String?,
                      @SerializedName("course") private val task: Task,
                      @SerializedName("content_version") val contentVersion: ContentVersion,
                      @SerializedName("max_listeners_count_enable") val maxListenersCountEnable: Boolean?,
                      @SerializedName("max_listeners_count") val maxListenersCount: Int = 0,
                      @SerializedName("listeners_count") val listenersCount: Int = 0,
                      @SerializedName("allow_listener_leave") val allowListenerLeave: Boolean?,
                      @SerializedName("survey_status") private val surveyStatus: String?,
                      @SerializedName("survey_moderation") val moderation: Boolean?,
                      @SerializedName("survey_launch_url") val launchUrl: String?,
                      @SerializedName("course_stat") val stat: TestAttempt?,
                      @SerializedName("cert_url") val certUrl: String?,
                      @SerializedName("with_cert") val withCert: Boolean?) {
    /**
     * Sets fields on the wrapped Task and returns that same instance, so each call mutates one
     * shared object.
     */
    fun prepareTask(): Task {
        // The Task's own id is replaced by the content id of this session's version.
        task.id = contentVersion.contentId
        task.sessionId = sessionId
        task.contextId = contextId
        task.finishedAt = finishedAt.convertRFC3339StringTimeToLong()
        task.completedAt = completedAt.convertRFC3339StringTimeToLong()
        task.startedAt = startedAt.convertRFC3339StringTimeToLong()
        task.maxListenersCountEnable = maxListenersCountEnable
        task.maxListenersCount = maxListenersCount
        task.listenersCount = listenersCount
        task.allowListenerLeave = allowListenerLeave
        // When "course_stat" is absent, status becomes null.
        task.status = stat?.resultStatus
        task.certUrl = certUrl
        task.withCert = withCert
        return task
    }

    val moderationStatus: ModerationStatus get() {
        // A missing survey status is passed to fromString as an empty string.
        return ModerationStatus.Companion.fromString(if (surveyStatus == null) "" else surveyStatus)
    }


}
