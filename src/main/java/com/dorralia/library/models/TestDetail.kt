/*
 * Holds one test session as Gson parses it from the server JSON, built around the nested course
 * object. prepareTest copies the session's ids, times, listener limits, certificate fields and
 * attempt status onto that nested Test and returns it. moderationStatus turns the raw survey
 * status into a ModerationStatus each time it is read.
 */
package com.dorralia.library.models

import com.google.gson.annotations.SerializedName
import com.dorralia.library.utils.convertRFC3339StringTimeToLong

data class TestDetail(
    @SerializedName("id") val sessionId: Long,
    @SerializedName("context_id") val contextId: Long,
    @SerializedName("started_at") val startedAt: String?,
    @SerializedName("finished_at") val finishedAt: String?,
    @SerializedName("completed_at") val completedAt: String?,
    @SerializedName("course") private val test: Test,
    @SerializedName("content_version") val contentVersion: ContentVersion,
    @SerializedName("max_listeners_count_enable") val maxListenersCountEnable: Boolean?,
    //Количество максимальных участников (по умолчанию 0)
    @SerializedName("max_listeners_count") val maxListenersCount: Int = 0,
    //Количество текущих участников
    @SerializedName("listeners_count") val listenersCount: Int = 0,
    // Возможность выхода участнику
    @SerializedName("allow_listener_leave") val allowListenerLeave: Boolean?,
    //Статус модерации
    @SerializedName("survey_status") private val surveyStatus: String?,
    // Включена модерация
    @SerializedName("survey_moderation") val moderation: Boolean?,
    // ссылка для запуска
    @SerializedName("survey_launch_url") val launchUrl: String?,
    @SerializedName("course_stat") val stat: TestAttempt?,
    @SerializedName("cert_url") val certUrl: String?,
    @SerializedName("with_cert") val withCert: Boolean?
) {
    val moderationStatus: ModerationStatus
        get() {
            // A missing survey_status is passed to fromString as an empty string rather than as
            // null.
            return ModerationStatus.fromString(surveyStatus ?: "")
        }

    /**
     * Changes and returns the same Test object this instance holds, not a copy, so the values set
     * here remain on it after the call.
     */
    fun prepareTest(): Test {
        val test = this.test
        // The id comes from the content version and replaces whatever id was parsed with the
        // course.
        test.id = contentVersion.contentId
        test.sessionId = sessionId
        test.contextId = contextId
        test.finishedAt = finishedAt.convertRFC3339StringTimeToLong()
        test.completedAt = completedAt.convertRFC3339StringTimeToLong()
        test.startedAt = startedAt.convertRFC3339StringTimeToLong()
        test.maxListenersCountEnable = maxListenersCountEnable
        test.maxListenersCount = maxListenersCount
        test.listenersCount = listenersCount
        test.allowListenerLeave = allowListenerLeave
        // Left null when course_stat is absent from the response.
        test.attemptResultStatus = stat?.resultStatus
        test.certUrl = certUrl;
        test.withCert = withCert;
        return test
    }
}
