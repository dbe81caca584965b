/*
 * Models a task comment read from JSON, where attachments may arrive under either "attachments" or
 * "files". It turns its RFC 3339 creation time into display text.
 */
package com.dorralia.library.models

import com.google.gson.annotations.SerializedName
import com.dorralia.library.utils.convertRFC3339StringTimeToLong
import com.dorralia.library.utils.getFormattedDate
import java.util.Calendar

data class TaskComment(@SerializedName("created_at")
                       val createdAt: String?,
                       @SerializedName("text")
                       val text: String?,
                       @SerializedName("user")
                       val user: User?,
                       @SerializedName("attachments", alternate = ["files"])
                       val attachments: ArrayList<Document>?) {

    /**
     * Recomputed on each read. A null createdAt passes 0 to the formatter, and the Calendar only
     * carries the millis through unchanged.
     */
    val commentTime get() = Calendar.getInstance().apply {
        timeInMillis = createdAt?.convertRFC3339StringTimeToLong() ?: 0L
    }.run { timeInMillis.getFormattedDate("dd.MM.yy HH:mm") }
}
