/*
 * Models a task answer that Gson reads from snake_case JSON keys, with attachments and comments
 * allowed to be null. Its one method writes the attempt number and status onto a TextView and
 * colours it by status. Only the three known statuses produce text. A null status, which is also
 * what Gson gives for an unmatched enum value, leaves the view empty.
 */
package com.dorralia.library.models

import android.widget.TextView
import androidx.core.content.ContextCompat
import com.google.gson.annotations.SerializedName
import com.dorralia.library.R

/** A task answer as the task material lists it. */
typealias Answer = TaskAnswer

data class TaskAnswer(@SerializedName("id")val id: Long,
                      @SerializedName("created_at")val createdAt: Long,
                      @SerializedName("text")val text: String?,
                      @SerializedName("attempt")val attempt: Int,
                      @SerializedName("status")val status: TaskAnswerStatus?,
                      @SerializedName("attachments")val attachments: ArrayList<Document>? = null,
                      @SerializedName("comments")val comments:  ArrayList<Comment>? = null) {

    fun setAttemptStatus(textView: TextView) {
        val status: String
        // Dark is the fallback colour, kept only when no status branch matches.
        var color = R.color.dark
        when(this.status) {
            TaskAnswerStatus.ACCEPTED -> {
                // For attempt 2, the text is the attempt prefix, then "2", then the accepted
                // suffix, joined with no separator added in code.
                status = textView.context.getString(R.string.attempt_at_answer) + attempt+ textView.context.getString(R.string.answer_status_accepted)
                color = R.color.green
            }
            TaskAnswerStatus.DECLINED -> {
                status = textView.context.getString(R.string.attempt_at_answer) + attempt+ textView.context.getString(R.string.answer_status_declined)
                color = R.color.red
            }
            TaskAnswerStatus.CHECKING -> {
                status = textView.context.getString(R.string.attempt_at_answer) + attempt+ textView.context.getString(R.string.answer_status_checking)
                color = R.color.blue_link
            }
            else -> {
                // A null status clears any earlier text, because the view may be reused.
                status = ""
            }
        }
        // Colour ids are resolved through the view's own context, and every branch sets both
        // colour and text.
        textView.setTextColor(ContextCompat.getColor(textView.context, color))
        textView.text = status
    }
}
