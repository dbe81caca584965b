/*
 * Describes a course as received from JSON through Gson, together with client-side state such as
 * download, application and progress fields, and turns that state into display text, colours and
 * icons. The computed properties derive ratings, offline coverage and author lists from the raw
 * fields. showActionBtn, getDate and dateTint write directly into the TextViews passed to them and
 * report whether the related control should be shown. Every timestamp field is treated as seconds
 * and multiplied by 1000 before it is compared with System.currentTimeMillis or a Calendar.
 * getDate and dateTint both use noDeadline, which is true whenever deadline is null.
 */
package com.dorralia.library.models

import android.content.Context
import android.graphics.PorterDuff
import android.graphics.PorterDuffColorFilter
import android.view.View
import android.widget.TextView
import androidx.core.content.ContextCompat
import com.google.gson.annotations.SerializedName
import com.dorralia.library.R
import com.dorralia.library.utils.getFormattedDate
import com.dorralia.library.utils.getFormattedTimeInterval
import java.util.Calendar
import kotlin.math.roundToLong

data class Course(

    @SerializedName("id")
    override var id: Long,

    @SerializedName("name")
    override val name: String?,

    @SerializedName("icon_url", alternate = ["cover_url"])
    override val iconUrl: String?,

    @SerializedName("editorjs")
    override val editorJS: Any?,

    @SerializedName("bg_url")
    val bgUrl: String?,

    @SerializedName("period")
    val period: Int?,

    @SerializedName("listeners_count")
    val listenersCount: Int?,

    @SerializedName("total_materials")
    private val totalMaterials: Int,

    @SerializedName("total_tasks")
    private val totalTasks: Int,

    @SerializedName("can_download")
    val canDownload: Boolean,

    @SerializedName("success")
    val success: Boolean,

    @SerializedName("full_access")
    val fullAccess: Boolean,

    @SerializedName("has_certificate")
    val hasCertificate: Boolean,

    @SerializedName("duration")
    val duration: Long,

    @SerializedName("authors")
    val authors: ArrayList<User>? = null,

    @SerializedName("competences")
    val competences: ArrayList<Any>? = null,

    @SerializedName("custom_author_names")
    val customAuthorNames: String?,

    @SerializedName("rating")
    val rating: String?,

    @SerializedName("description")
    val description: String?,

    @SerializedName("deadline_type")
    val deadlineType: DeadlineStatus?,

    @SerializedName("passing_score")
    val passingScore: Int,

    @SerializedName("total_score")
    val totalScore: Int,

    @SerializedName("offline_access")
    var hasOfflineAccess: Boolean,

    @SerializedName("updated_at")
    val updatedAt: Long = 0,

    @SerializedName("started_at")
    val started: Long?,

    @SerializedName("finished_at")
    val finished: Long?,

    //internal data
    var downloadStatus: String? = null,

    override var startedAt: Long?,

    var deadline: Long?,

    var progress: Int,

    var score: Int,

    var scorePercent: Int,

    var finishedAt: Long?,

    var certUrl: String?,

    var status: CourseStatus?,

    var sections: ArrayList<Section>? = null,

    var appStatus: ApplicationStatus? = null,

    var surveyId: Long? = null,

    var updatedCourse: Course? = null,

    var fileSizeInMB: Float = 0f,

    var courseRates: CourseRates?,

    var maxListenersCountEnable: Boolean?,

    var maxListenersCount: Int,

    var openListenersCount: Int,

    var allowListenerLeave: Boolean?,

    var rateId: Long

) : BaseTraining() {


    // Null, blank and the literal "0.0" all count as no rating, so "4.5" gives true and "0.0"
    // gives false.
    val hasRating: Boolean get() {
        return rating?.isNotBlank() == true && rating != "0.0"
    }

    val isPending: Boolean get() = appStatus == ApplicationStatus.PENDING

    // Rounds to the nearest whole megabyte, so 12.4f shows as "12Mb".
    val offlineDirSizeInMb get() = "${fileSizeInMB.roundToLong()}Mb"

    // Each access builds a new list that joins the items of every section in order; a null
    // sections list gives an empty result.
    val allMaterials: ArrayList<SectionItem> get() {
        val res = ArrayList<SectionItem>()
        sections?.forEach { section -> res.addAll(section.sectionItems) }
        return res
    }

    // Gives the share of items with offline access, truncated. With 3 of 7 items it computes
    // 42.857 and returns 42; with no items doneCount is 0, so the division is skipped and 0 is
    // returned.
    fun getOfflinePercent(): Int {
        val allItems = allMaterials
        val doneCount = allItems.count { item -> item.hasOfflineAccess }.toFloat()
        return if (doneCount > 0) ((doneCount / allItems.size) * 100).toInt() else 0
    }

    // The comma appears only when both counts are non-zero. 5 materials and 0 tasks give just the
    // materials text, and zero for both gives "".
    fun materialsTaskCount(context: Context) = materialsCount(context) + (if (totalMaterials != 0 && totalTasks != 0) ", " else "") + taskCount(context)

    // Passes the count twice: once to choose the plural form and once as the format argument. A
    // count of zero gives an empty string, not a plural form.
    fun materialsCount(context: Context) =
        if (totalMaterials == 0) "" else context.resources.getQuantityString(
            R.plurals.array_materials,
            totalMaterials,
            totalMaterials
        )

    fun taskCount(context: Context) =
        if (totalTasks == 0) "" else context.resources.getQuantityString(
            R.plurals.array_tasks,
            totalTasks,
            totalTasks
        )

    // A progress of 45 gives "45%".
    val progressCount get() = "$progress%"

    // A non-empty customAuthorNames overrides authors. "Ann, Bob" is split on commas and trimmed
    // into two User objects that hold only a name. Otherwise the authors list itself is returned,
    // or a new empty list when it is null or empty.
    val customAuthors: ArrayList<User> get() {
        val authorsList = if (customAuthorNames.isNullOrEmpty()) {
            authors?.let {
                if (it.isNotEmpty()) it else ArrayList<User>()
            } ?: ArrayList<User>()
        } else {
            val customAuthorsList = ArrayList<User>()
            customAuthorNames?.split(",")?.let {
                if (it.isNotEmpty()) {
                    it.forEach { name ->
                        customAuthorsList.add(User(name = name.trim()))
                    }
                }
            }
            customAuthorsList
        }
        return authorsList
    }

    /**
     * Sets the action button text and returns whether the button should be shown
     * priority:
     * - person application status
     * - course status
     */
    fun showActionBtn(view: TextView, isOpenCourse: Boolean, noLimits: Boolean): Boolean {
        // For open courses the label depends only on the application status. PENDING, NONE and
        // DECLINED each set a text, and any other value, including null, hides the button.
        if (isOpenCourse) {
            when (appStatus) {
                ApplicationStatus.PENDING -> view.setText(R.string.awaiting_confirmation)
                ApplicationStatus.NONE -> {
                    if (noLimits) view.setText(R.string.sign_up_for_course)
                    else {
                        // Remaining places are the maximum minus the count already taken, so max
                        // 20 with 20 open gives 0 and shows the no-place text. noLimits skips this
                        // check.
                        if ((maxListenersCount - openListenersCount) <= 0) view.setText(R.string.no_place_left)
                        else view.setText(R.string.sign_up_for_course)
                    }
                }
                ApplicationStatus.DECLINED -> view.setText(R.string.application_rejected)
                else -> return false
            }
        } else {
            // A start time still in the future takes priority over every course status: the button
            // shows the opening date and stays visible.
            startedAt?.let {
                if (System.currentTimeMillis() < it * 1000) {
                    view.setText(view.context.getString(R.string.will_open) + getFormattedDate(it * 1000, "dd.MM HH:mm"))
                    return true
                }
            }
            when {
                // The order of these checks matters. ACTION_NEEDED wins whatever the progress, and
                // progress 100 with IN_PROGRESS matches neither progress branch, so it falls
                // through to the soft-deadline check or to false.
                status == CourseStatus.ACTION_NEEDED ->
                    view.setText(R.string.improve_result)
                progress == 0 && status == CourseStatus.IN_PROGRESS ->
                    view.setText(R.string.begin)
                progress in 1..99 && status == CourseStatus.IN_PROGRESS ->
                    view.setText(R.string.proceed)
                deadlineType == DeadlineStatus.SOFT && (status == CourseStatus.SUCCESS || status == CourseStatus.FAILED) ->
                    view.setText(R.string.view_materials)
                else -> {
                    return false
                }
            }
        }
        return true
    }

    // duration is in seconds, so 3600 is passed on as 3,600,000 ms.
    fun getTimeInterval(context: Context) = getFormattedTimeInterval(context, duration * 1000)

    // finishedAt is used before deadline. When both are null, deadlineTime keeps its own creation
    // time, which is never earlier than nowTime, so the result is false.
    fun isFinishedDate(): Boolean {
        val nowTime = Calendar.getInstance()
        val deadlineTime = Calendar.getInstance()
        finishedAt?.let { deadlineTime.timeInMillis = it * 1000 } ?: deadline?.let { deadlineTime.timeInMillis = it * 1000 }
        return nowTime.timeInMillis > deadlineTime.timeInMillis
    }

    // Sorts the moment into one of three windows: running (start ≤ now ≤ end), ended (now > end)
    // or not yet started (now < start). It returns true only for ended. The end is finishedAt,
    // else deadline, else the current time.
    fun getDate(dateStart: Calendar, dateView: TextView, statusView: TextView, isSmall: Boolean,
                isBigIcons: Boolean = false): Boolean {
        val nowCalendar = Calendar.getInstance()
        val deadlineCalendar = Calendar.getInstance().apply {
            finishedAt?.let {
                timeInMillis = it * 1000
            } ?: run {
                deadline?.let {
                    timeInMillis = it * 1000
                }
            }
        }
        // The status view is cleared and hidden first; only the ended and not-yet-started branches
        // show it again.
        statusView.setCompoundDrawablesRelativeWithIntrinsicBounds(0, 0, 0, 0)
        statusView.visibility = View.GONE
        if (dateStart.timeInMillis <= nowCalendar.timeInMillis && nowCalendar.timeInMillis <= deadlineCalendar.timeInMillis) {
            if (isSmall)
                // The compact form shows only the end time or a no-deadline text. The full form
                // shows a range, and drops the start year when it matches the end year.
                if (noDeadline) dateView.setText(R.string.no_deadline) else dateView.setText("${dateView.context.getString(R.string.event_until)} ${getFormattedDate(deadlineCalendar.timeInMillis, "dd.MM.yy HH:mm")}")
            else
                if (noDeadline) dateView.setText("${getFormattedDate(dateStart.timeInMillis, "dd.MM HH:mm")} -")
                else
                    if (dateStart[Calendar.YEAR] == deadlineCalendar[Calendar.YEAR]) dateView.setText("${getFormattedDate(dateStart.timeInMillis, "dd.MM HH:mm")} - ${getFormattedDate(deadlineCalendar.timeInMillis, "dd.MM.yy HH:mm")}")
                    else dateView.setText("${getFormattedDate(dateStart.timeInMillis, "dd.MM.yy HH:mm")} - ${getFormattedDate(deadlineCalendar.timeInMillis, "dd.MM.yy HH:mm")}")
            // The calendar icon appears only in the full form. The infinity icon on the end side
            // marks an open-ended course.
            dateView.setCompoundDrawablesRelativeWithIntrinsicBounds(
                if (isSmall) 0 else if (isBigIcons) R.drawable.ic_calendar_detail else R.drawable.ic_calendar, 0, if (!isSmall && noDeadline) if (isBigIcons) R.drawable.ic_time_infinity_big else R.drawable.ic_time_infinity else 0, 0)
        } else if (nowCalendar.timeInMillis > deadlineCalendar.timeInMillis) {
            dateView.setCompoundDrawablesRelativeWithIntrinsicBounds(
                if (isSmall) 0 else if (isBigIcons) R.drawable.ic_calendar_detail else R.drawable.ic_calendar, 0, 0, 0)
            // In the ended window the status view shows a green, red or white result: SUCCESS and
            // FAILED have their own text and icon, and every other status gets the action-needed
            // text with a warning icon.
            dateView.setText("${dateView.context.getString(R.string.meeting_completed)} ${getFormattedDate(deadlineCalendar.timeInMillis, "dd.MM.yy HH:mm")}")
            val statusColor = ContextCompat.getColor(statusView.context,
                when (status) {
                    CourseStatus.SUCCESS -> R.color.green
                    CourseStatus.FAILED -> R.color.red
                    else -> R.color.white
                })
            statusView.compoundDrawables.getOrNull(0)?.colorFilter = PorterDuffColorFilter(statusColor, PorterDuff.Mode.SRC_IN)
            statusView.setTextColor(statusColor)
            statusView.setText(
                when (status) {
                    CourseStatus.SUCCESS -> R.string.program_completed
                    CourseStatus.FAILED -> R.string.program_not_completed
                    else -> R.string.program_action_needed
                })
            statusView.setCompoundDrawablesRelativeWithIntrinsicBounds(
                when (status) {
                    CourseStatus.SUCCESS -> if (isBigIcons) R.drawable.ic_status_positive_detail else R.drawable.ic_status_positive
                    CourseStatus.FAILED -> if (isBigIcons) R.drawable.ic_status_negative_detail else R.drawable.ic_status_negative
                    else -> if (isBigIcons) R.drawable.ic_status_warning_detail else R.drawable.ic_status_warning
                }, 0, 0, 0)
            statusView.visibility = View.VISIBLE
            return true
        } else if (nowCalendar.timeInMillis < dateStart.timeInMillis) {
            dateView.setCompoundDrawablesRelativeWithIntrinsicBounds(
                if (isSmall) 0 else if (isBigIcons) R.drawable.ic_calendar_detail else R.drawable.ic_calendar, 0, if (!isSmall && noDeadline) if (isBigIcons) R.drawable.ic_time_infinity_big else R.drawable.ic_time_infinity else 0, 0)
            if (isSmall) dateView.setText("${dateView.context.getString(R.string.meeting_start)} ${getFormattedDate(dateStart.timeInMillis, "dd.MM.yy HH:mm")}")
            else
                if (noDeadline) dateView.setText("${getFormattedDate(dateStart.timeInMillis, "dd.MM HH:mm")} -")
                else
                    if (dateStart[Calendar.YEAR] == deadlineCalendar[Calendar.YEAR]) dateView.setText("${getFormattedDate(dateStart.timeInMillis, "dd.MM HH:mm")} - ${getFormattedDate(deadlineCalendar.timeInMillis, "dd.MM.yy HH:mm")}")
                    else dateView.setText("${getFormattedDate(dateStart.timeInMillis, "dd.MM.yy HH:mm")} - ${getFormattedDate(deadlineCalendar.timeInMillis, "dd.MM.yy HH:mm")}")
            statusView.setText(R.string.event_will_open)
            statusView.setTextColor(ContextCompat.getColor(statusView.context, R.color.blue_link))
            statusView.visibility = View.VISIBLE
        } else {
            dateView.setText("")
            statusView.setText("")
        }

        return false
    }

    // Measures the time left until finishedAt, not deadline; a null finishedAt counts as time 0. A
    // past finishedAt gives grey. Otherwise no deadline gives green. 0 to 86,400,000 ms (one day)
    // gives red, up to 172,800,000 ms (two days) gives orange, and anything else gives green, so
    // 30 hours ahead is orange.
    val dateTint: Int get() {
        val finishDate = finishedAt ?: 0
        val deadlineDate = finishDate * 1000
        val currentDate = System.currentTimeMillis()
        return if (finishedAt != null && deadlineDate < currentDate) R.color.grey
        else if (noDeadline) R.color.green
        else {
            when (deadlineDate - currentDate) {
                in 0..86400000 -> R.color.red
                in 86400000..172800000 -> R.color.orange
                else -> R.color.green
            }
        }
    }

    // Shared by getDate and dateTint; only the deadline field counts here, not finishedAt.
    private val noDeadline get() = deadline == null

}
