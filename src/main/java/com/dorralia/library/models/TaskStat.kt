/*
 * Holds one answer attempt on a task as Gson reads it from JSON, and works out display values from
 * the raw fields on each access. endTime formats the completion timestamp, answerText pulls text
 * out of the untyped editorjs structure, and setAttemptStatus styles a TextView from the attempt
 * status.
 */
package com.dorralia.library.models

import android.widget.TextView
import androidx.core.content.ContextCompat
import com.google.gson.annotations.SerializedName
import com.google.gson.internal.LinkedTreeMap
import com.dorralia.library.R
import com.dorralia.library.utils.convertRFC3339StringTimeToLong
import com.dorralia.library.utils.getFormattedDate
import java.util.Calendar

data class TaskStat(
    @SerializedName("comments")
    val comments: ArrayList<TaskComment>?,
    @SerializedName("completed_at")
    val completedAt: String?,
    @SerializedName("id") val id: Long,
    @SerializedName("score")
    val score: Int?,
    @SerializedName("editorjs")
    val editorjs: Any?,
    @SerializedName("files")
    val attachments: ArrayList<Document>?,
    @SerializedName("user")
    val user: User?,
    @SerializedName("score_percent")
    val scorePercent: Int?,
    @SerializedName("started_at")
    val startedAt: String?,
    @SerializedName("status")
    val status: LastAttemptStatus?,
    @SerializedName("time_spent")
    val timeSpent: Int?,
    var opened: Boolean = false
) {
    val endTime: String
        get() {
            val cal = Calendar.getInstance()
            // A null completedAt, or a null result from the conversion, falls back to 0L, so the
            // epoch moment is formatted instead of throwing.
            val time = completedAt?.convertRFC3339StringTimeToLong() ?: 0L
            cal.timeInMillis = time
            return getFormattedDate(cal.timeInMillis, "dd.MM.yy HH:mm")
        }

    val answerText: String
        get() {
            // Gson reads untyped JSON objects as LinkedTreeMap and arrays as ArrayList, so these
            // casts follow that shape. Any shape mismatch gives null and an empty result.
            val data = (editorjs as? LinkedTreeMap<String, Any?>)?.get("blocks") as? ArrayList<*>
            var item = ""
            data?.forEach { obj ->
                val dataItem = obj as? LinkedTreeMap<String, Any?> ?: return@forEach
                val blockTypeFromString = dataItem["type"]?.toString()?.uppercase()
                // Only paragraph blocks count, and each one overwrites item, so the last paragraph
                // wins. For example, blocks [paragraph "a", header, paragraph "b"] give "b". A
                // paragraph whose text is not a String is skipped and the earlier value is kept.
                if (blockTypeFromString == BlockType.PARAGRAPH.name) {
                    item = (dataItem["data"] as? LinkedTreeMap<String, Any?>)?.get("text") as? String
                        ?: return@forEach
                }
            }
            return item
        }

    /**
     * index is zero-based and is shown plus one, so index 0 produces a title ending in position 1
     * followed by the status word.
     */
    fun setAttemptStatus(index: Int, textView: TextView, allComments: Boolean = false) {
        var textColor = R.color.dark
        var icon = R.drawable.ic_test_passed
        var title = ""
        // A null status, or any status without a branch here, keeps the dark colour, the
        // ic_test_passed icon and an empty title.
        when (status) {
            LastAttemptStatus.SUCCESS -> {
                textColor = R.color.green
                title =
                    textView.context.getString(R.string.task_answer_position) + "${index + 1} ${textView.context.getString(R.string.task_ans_success)}"
                icon = R.drawable.ic_status_item_success
            }

            LastAttemptStatus.FAILING -> {
                textColor = R.color.red
                title =
                    textView.context.getString(R.string.task_answer_position) + "${index + 1} ${textView.context.getString(R.string.task_ans_failed)}"
                icon = R.drawable.ic_status_item_fail
            }

            LastAttemptStatus.ON_CHECKING -> {
                textColor = R.color.blue_link
                title =
                    textView.context.getString(R.string.task_answer_position) + "${index + 1} ${textView.context.getString(R.string.task_ans_checking)}"
                icon = R.drawable.ic_status_item_pending
            }

            else -> {}
        }
        textView.setTextColor(ContextCompat.getColor(textView.context, textColor))
        // Passing 0 means no drawable at that edge, so allComments removes the trailing arrow.
        textView.setCompoundDrawablesRelativeWithIntrinsicBounds(
            icon, 0, if (allComments) 0 else R.drawable.ic_arrow_down_no_border, 0
        )
        textView.text = title
    }
}
