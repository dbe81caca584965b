/*
 * Holds a per-user course record parsed by Gson. prepareCourse merges its progress, status,
 * section and listener fields into the nested Course, which is changed in place and returned
 * rather than copied.
 */
package com.dorralia.library.models

import com.google.gson.annotations.SerializedName

data class CourseDetail(
    @SerializedName("id")
    private val id: Long,
    @SerializedName("started_at")
    var startedAt: Long?,
    @SerializedName("deadline")
    var deadline: Long?,
    @SerializedName("progress")
    var progress: Double,
    @SerializedName("score")
    var score: Int,
    @SerializedName("score_percent")
    var scorePercent: Int,
    @SerializedName("finished_at")
    var finishedAt: Long?,
    @SerializedName("cert_url")
    private val certUrl: String?,
    @SerializedName("application_status")
    private val applicationStatus: ApplicationStatus?,
    @SerializedName("status")
    var status: CourseStatus?,
    @SerializedName("course")
    private val course: Course,
    @SerializedName("sections")
    private val sections: ArrayList<Section>? = null,
    @SerializedName("survey_id")
    private val surveyId: Long? = null,
    @SerializedName("max_listeners_count_enable")
    val maxListenersCountEnable: Boolean?,
    @SerializedName("max_listeners_count")
    val maxListenersCount: Int = 0,
    @SerializedName("listeners_count")
    val listenersCount: Int = 0,
    @SerializedName("allow_listener_leave")
    val allowListenerLeave: Boolean?,
    @SerializedName(value = "course_rates")
    val courseRates: CourseRates?
) {
    fun prepareCourse(
        isLocked: Boolean = false,
        isPlanned: Boolean = false
    ): Course {
        // Must run before the next line: it keeps the catalogue course's own id in rateId before
        // id is replaced by this record's id. A second call would store the record id here
        // instead.
        course.rateId = course.id
        course.id = id
        course.startedAt = startedAt
        course.deadline = deadline
        // Truncates toward zero, so a progress of 87.9 becomes 87.
        course.progress = progress.toInt()
        course.score = score
        course.scorePercent = scorePercent
        course.finishedAt = finishedAt
        course.certUrl = certUrl
        course.status = status
        // Items of inactive sections are cleared in the same Section objects the course then
        // shares, so only active sections keep their items. A null list skips this step.
        sections?.filter{ section -> !section.activeSection }?.forEach {
            it.clearSectionItems()
        }
        course.sections = sections
        course.isLocked = isLocked
        course.isPlanned = isPlanned
        course.appStatus = applicationStatus
        course.surveyId = surveyId
        course.courseRates = courseRates
        course.maxListenersCountEnable = maxListenersCountEnable
        course.maxListenersCount = maxListenersCount
        course.openListenersCount = listenersCount
        course.allowListenerLeave = allowListenerLeave
        return course
    }
}
