/*
 * A section entry read from JSON through Gson's @SerializedName mappings, which also decides how
 * that entry is shown in a list. Computed properties pick between overlapping fields: the display
 * name comes from _name or _title, the content from editorjs or content, and the completion time
 * from the material or the entry's own field. The display helpers map the pair of type and status
 * to a label, a text colour, a type icon, a status colour and a status image. configureSectionType
 * calls getIcon before it fills in colour and text. The class is open, and finishedText and
 * getTimeSpentText can be overridden.
 */
package com.dorralia.library.models

import android.content.Context
import android.widget.TextView
import androidx.core.content.ContextCompat
import com.google.gson.annotations.SerializedName
import com.dorralia.library.R
import com.dorralia.library.utils.NetworkUtil
import com.dorralia.library.utils.getFormattedDate
import com.dorralia.library.utils.getFormattedTimeInterval

open class SectionItem(
    @SerializedName("id")
    var id: Long,
    @SerializedName("type")
    var type: SectionType?,
    @SerializedName("status")
    var status: SectionStatus?,
    @SerializedName("title")
    private val _title: String?,
    @SerializedName("name")
    var _name: String?,
    @SerializedName("source")
    var source: String?,
    var path: String?,
    var downloadId: Long?,
    @SerializedName("content")
    private val editorJSv2: Any? = null,
    @SerializedName("score")
    val score: String? = null,
    @SerializedName("score_percent")
    val scorePercent: Int = 0,
    @SerializedName("finished_at")
    val finishedAt: Long? = 0,
    @SerializedName("description")
    val description: String? = null,
    @SerializedName("time_spent")
    var timeSpent: Long = 0,
    @SerializedName("editorjs")
    private var editorJSv3: Any? = null,
    @SerializedName("material")
    var material: Material? = null,
    @SerializedName("offline_access")
    var hasOfflineAccess: Boolean = false,
    @SerializedName("seconds_for_complete")
    private val _secondsForComplete: Long? = 0,
    @SerializedName("file_url")
    var fileUrl: String? = null,
    @SerializedName("last_scorm_stat")
    var lastScormStat: LastScormStat? = null,
    var isDownloaded: Boolean = false,
    var quiz: Quizzes? = null,
    var poll: Poll? = null,
    var task: TaskItem? = null
) {

    /**
     * Resolves the completion time in this order. A positive material value wins; otherwise a
     * positive own value is used; a non-null own value of zero or less gives 1; a null own value
     * gives 20. For example, material 45 gives 45, material 0 with own 0 gives 1, and a null
     * material with a null own value gives 20.
     */
    val secondsForComplete: Long get() {
        return if ((material?.secondsForComplete ?: 0) > 0) {
            material?.secondsForComplete ?: 20
        } else {
            if ((_secondsForComplete ?: 0) > 0) {
                _secondsForComplete ?: 20
            } else if (_secondsForComplete != null && _secondsForComplete <= 0) {
                1
            } else {
                20
            }
        }
    }

    /**
     * Material sections are always tracked, and SCORM sections only until they reach PASSED. Every
     * other type, and a null type, gives false.
     */
    val shouldTrack: Boolean get() {
        return type == SectionType.MATERIAL || (type == SectionType.SCORM && status != SectionStatus.PASSED)
    }

    /**
     * A score of "8" with scorePercent 80 gives "8 (80%)". A null or blank score gives "-" and
     * ignores the percent.
     */
    val scoreText: String get() {
        return if (!score.isNullOrBlank()) "$score ($scorePercent%)" else "-"
    }

    /**
     * finishedAt is treated as seconds and multiplied by 1000 into milliseconds before it is
     * formatted as a date, the localized "at" string and the time. Only null gives "-"; a value of
     * 0 is formatted as a date like any other.
     */
    open fun finishedText(context: Context): String {
        return finishedAt
            ?.times(1000)
            ?.let {
                "${getFormattedDate(it, "dd.MM.yyyy")}${context.getString(R.string.at)}${
                    getFormattedDate(it, "HH:mm")
                }"
            } ?: "-"

    }

    /**
     * timeSpent is stored in seconds, and the formatter is given milliseconds.
     */
    open fun getTimeSpentText(context: Context): String {
        return getFormattedTimeInterval(context, timeSpent * 1000)
    }

    /**
     * True for the four media material types, and also for any material whose source contains
     * "youtube", whatever its type. A null material gives false.
     */
    fun isMediaContent() =
        material?.type == MaterialType.VIDEO ||
                material?.type == MaterialType.VIMEO ||
                material?.type == MaterialType.YOUTUBE ||
                material?.type == MaterialType.AUDIO ||
                material?.source?.contains("youtube") == true

    /**
     * A null or blank _name falls back to _title, which may itself be null.
     */
    val name: String? get() {
        return if (_name.isNullOrBlank()) _title else _name
    }

    /**
     * A quiz stops being new once it is passed, failed or under review, while a task counts as new
     * only while NOT_STARTED. A null type or any unlisted type reaches else and counts as new.
     */
    val isNew get() = when (type) {
        SectionType.MATERIAL -> status != SectionStatus.PASSED
        SectionType.QUIZZES -> status != SectionStatus.PASSED
                && status != SectionStatus.NOT_PASSED
                && status != SectionStatus.ON_CHECKING
        SectionType.TASK -> status == SectionStatus.NOT_STARTED
        SectionType.SCORM,
        SectionType.XAPI,
        SectionType.POLL ->
            status != SectionStatus.PASSED
        else -> true
    }

    /**
     * The icon from getIcon is set first for every type, and then the colour and the label are
     * chosen. A null or unlisted type leaves the colour and the text as they were, so a recycled
     * view keeps its previous values.
     */
    fun configureSectionType(textView: TextView) {
        textView.setCompoundDrawablesRelativeWithIntrinsicBounds(getIcon(), 0, 0, 0)
        val context = textView.context
        when (type) {
            SectionType.MATERIAL -> {
                val passed = status == SectionStatus.PASSED
                textView.setTextColor(
                    ContextCompat.getColor(
                        context,
                        if (passed) {
                            R.color.green
                        } else {
                            R.color.black_40
                        }
                    )
                )
                // When the material is not passed, the label ends with a trailing space, because
                // the empty string is still joined after the space.
                textView.text = "${context.getString(R.string.material)} ${if (passed) context.getString(R.string.test_status_completed) else ""}"
            }
            SectionType.QUIZZES -> {
                when (status) {
                    SectionStatus.PASSED -> {
                        textView.setTextColor(ContextCompat.getColor(context, R.color.green))
                        textView.text =
                            "${context.getString(R.string.test)} ${context.getString(R.string.test_status_completed)}"
                    }
                    SectionStatus.NOT_PASSED -> {
                        textView.setTextColor(ContextCompat.getColor(context, R.color.red))
                        textView.text =
                            "${context.getString(R.string.test)} ${context.getString(R.string.test_status_not_passed)}"
                    }
                    SectionStatus.ON_CHECKING -> {
                        textView.setTextColor(ContextCompat.getColor(context, R.color.blue_link))
                        textView.text =
                            "${context.getString(R.string.test)} ${context.getString(R.string.on_review)}"
                    }
                    SectionStatus.INCOMPLETE -> {
                        textView.setTextColor(ContextCompat.getColor(context, R.color.black_40))
                        textView.text =
                            "${context.getString(R.string.test)} ${context.getString(R.string.not_finished)}"
                    }
                    else -> {
                        // The waiting label is shown only for SYNC while the device is offline. A
                        // SYNC item on a connected device gets the plain grey "test" label.
                        val isUploading =
                            status == SectionStatus.SYNC && !NetworkUtil.isConnected(context)
                        textView.setTextColor(
                            ContextCompat.getColor(
                                context,
                                if (isUploading) R.color.blue_link else R.color.black_40
                            )
                        )
                        textView.text = when {
                            isUploading -> context.getString(R.string.waiting_update)
                            else -> context.getString(R.string.test)
                        }
                    }
                }
            }
            SectionType.TASK -> {
                when (status) {
                    SectionStatus.PASSED -> {
                        textView.setTextColor(ContextCompat.getColor(context, R.color.green))
                        textView.text =
                            "${context.getString(R.string.task)} ${context.getString(R.string.program_completed)}"
                    }
                    SectionStatus.NOT_PASSED -> {
                        textView.setTextColor(ContextCompat.getColor(context, R.color.red))
                        textView.text =
                            "${context.getString(R.string.task)} ${context.getString(R.string.program_not_completed)}"
                    }
                    SectionStatus.ON_CHECKING -> {
                        textView.setTextColor(ContextCompat.getColor(context, R.color.blue_link))
                        textView.text =
                            "${context.getString(R.string.task)} ${context.getString(R.string.on_review)}"
                    }
                    else -> {
                        // Same offline SYNC rule as the quiz branch, with the task label as the
                        // fallback.
                        val isUploading =
                            status == SectionStatus.SYNC && !NetworkUtil.isConnected(context)
                        textView.setTextColor(
                            ContextCompat.getColor(
                                context,
                                if (isUploading) R.color.blue_link else R.color.black_40
                            )
                        )
                        textView.text = when {
                            isUploading -> context.getString(R.string.waiting_update)
                            else -> context.getString(R.string.task)
                        }
                    }
                }
            }
            // Unlike quizzes and tasks, SCORM labels carry no type prefix, and ON_CHECKING falls
            // into the generic interactive-material label.
            SectionType.SCORM -> {
                when (status) {
                    SectionStatus.PASSED -> {
                        textView.setTextColor(ContextCompat.getColor(context, R.color.green))
                        textView.text = context.getString(R.string.test_status_completed)
                    }
                    SectionStatus.NOT_PASSED -> {
                        textView.setTextColor(ContextCompat.getColor(context, R.color.red))
                        textView.text = context.getString(R.string.test_status_not_passed)
                    }
                    else -> {
                        textView.setTextColor(ContextCompat.getColor(context, R.color.black_40))
                        textView.text = context.getString(R.string.interactive_material)
                    }
                }
            }
            // xAPI has only two states here: PASSED shows green completed text, and every other
            // status shows the grey interactive-material label.
            SectionType.XAPI -> {
                val passed = status == SectionStatus.PASSED
                textView.setTextColor(
                    ContextCompat.getColor(
                        context,
                        if (passed) R.color.green else R.color.black_40
                    )
                )
                textView.text =
                    if (passed) context.getString(R.string.test_status_completed) else context.getString(
                        R.string.interactive_material
                    )
            }
            SectionType.POLL -> {
                when (status) {
                    SectionStatus.PASSED -> {
                        textView.setTextColor(ContextCompat.getColor(context, R.color.green))
                        textView.text =
                            "${context.getString(R.string.poll)} ${context.getString(R.string.finished)}"
                    }
                    // A poll that is not passed is shown grey with "not finished" rather than red,
                    // unlike quizzes and tasks.
                    SectionStatus.NOT_PASSED -> {
                        textView.setTextColor(ContextCompat.getColor(context, R.color.black_40))
                        textView.text =
                            "${context.getString(R.string.poll)} ${context.getString(R.string.not_finished)}"
                    }
                    else -> {
                        textView.setTextColor(ContextCompat.getColor(context, R.color.black_40))
                        textView.text = context.getString(R.string.poll)
                    }
                }
            }
            else -> {
                // nothing
            }
        }
    }

    /**
     * Returns a drawable resource id. For materials the media check runs first, so a TEXT or
     * IFRAME material whose source contains "youtube" still gets the media icon. Unknown and null
     * types share the document icon with plain document materials.
     */
    fun getIcon(): Int {
        return when (type) {
            SectionType.MATERIAL -> {
                when {
                    isMediaContent() -> R.drawable.ic_section_media_file
                    material?.type == MaterialType.TEXT -> R.drawable.ic_section_text
                    material?.type == MaterialType.IFRAME -> R.drawable.ic_section_inner_res
                    else -> R.drawable.ic_section_document
                }
            }
            SectionType.QUIZZES -> R.drawable.ic_section_test
            SectionType.TASK -> R.drawable.ic_section_task
            SectionType.SCORM,
            SectionType.XAPI -> R.drawable.ic_section_scorm
            SectionType.POLL -> R.drawable.ic_section_poll
            else -> R.drawable.ic_section_document
        }
    }

    /**
     * Returns a colour resource id, not a resolved colour, so callers must resolve it with a
     * Context. Quizzes and tasks share one mapping. SCORM has no blue review state, and any status
     * not listed falls back to grey_20.
     */
    fun getStatusColor(): Int {
        return when (type) {
            SectionType.MATERIAL -> {
                if (status == SectionStatus.PASSED) {
                    R.color.green
                } else {
                    R.color.grey_20
                }
            }
            SectionType.QUIZZES,
            SectionType.TASK -> {
                when (status) {
                    SectionStatus.PASSED -> {
                        R.color.green
                    }
                    SectionStatus.NOT_PASSED -> {
                        R.color.red
                    }
                    SectionStatus.ON_CHECKING -> {
                        R.color.blue_link
                    }
                    else -> {
                        R.color.grey_20
                    }
                }
            }
            SectionType.SCORM -> {
                when (status) {
                    SectionStatus.PASSED -> {
                        R.color.green
                    }
                    SectionStatus.NOT_PASSED -> {
                        R.color.red
                    }
                    else -> {
                        R.color.grey_20
                    }
                }
            }
            SectionType.XAPI,
            SectionType.POLL -> {
                if (status == SectionStatus.PASSED) {
                    R.color.green
                } else {
                    R.color.grey_20
                }
            }
            else -> R.color.grey_20
        }
    }

    /**
     * Returns a drawable resource id, where 0 means no status image. SYNC maps to the sync icon
     * for every listed type. FAIL_UPLOAD has its own icon only for quizzes; for the other types it
     * gives 0.
     */
    fun getStatusImg(): Int {
        return when (type) {
            SectionType.MATERIAL -> {
                when (status) {
                    SectionStatus.PASSED -> R.drawable.ic_status_item_success
                    SectionStatus.SYNC -> R.drawable.ic_status_item_sync
                    else -> 0
                }
            }
            SectionType.QUIZZES -> {
                when (status) {
                    SectionStatus.PASSED -> R.drawable.ic_status_item_success
                    SectionStatus.NOT_PASSED -> R.drawable.ic_status_item_fail
                    SectionStatus.ON_CHECKING -> R.drawable.ic_status_item_pending
                    SectionStatus.SYNC -> R.drawable.ic_status_item_sync
                    // This is the only type that maps FAIL_UPLOAD to an image.
                    SectionStatus.FAIL_UPLOAD -> R.drawable.ic_status_fail_upload
                    else -> 0
                }
            }
            SectionType.TASK -> {
                when (status) {
                    SectionStatus.PASSED -> R.drawable.ic_status_item_success
                    SectionStatus.NOT_PASSED -> R.drawable.ic_status_item_fail
                    SectionStatus.ON_CHECKING -> R.drawable.ic_status_item_pending
                    SectionStatus.SYNC -> R.drawable.ic_status_item_sync
                    else -> 0
                }
            }
            SectionType.SCORM -> {
                when (status) {
                    SectionStatus.PASSED -> R.drawable.ic_status_item_success
                    SectionStatus.NOT_PASSED -> R.drawable.ic_status_item_fail
                    SectionStatus.SYNC -> R.drawable.ic_status_item_sync
                    else -> 0
                }
            }
            SectionType.XAPI,
            SectionType.POLL -> {
                when (status) {
                    SectionStatus.PASSED -> R.drawable.ic_status_item_success
                    SectionStatus.SYNC -> R.drawable.ic_status_item_sync
                    else -> 0
                }
            }
            else -> 0
        }
    }

    /**
     * Reads prefer the editorjs field and fall back to the content field. Writes go only to the
     * editorjs field. So after setting a value, reads return it, and after setting null, reads
     * return the content field again.
     */
    var editorJS: Any? get() {
        return editorJSv3 ?: editorJSv2
    }

    set(editorJS) {
        editorJSv3 = editorJS
    }
}
