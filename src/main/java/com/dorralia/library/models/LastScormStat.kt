/*
 * Turns the last SCORM result's finish time and time spent into display text, multiplying both
 * values by 1000 before passing them to getFormattedDate.
 */
package com.dorralia.library.models

import android.content.Context
import com.google.gson.annotations.SerializedName
import com.dorralia.library.R
import com.dorralia.library.utils.getFormattedDate

data class LastScormStat(@SerializedName("score") val score: Int?,
                         @SerializedName("time_spent") val timeSpent: Long?,
                         @SerializedName("finished_at") val finishedAt: Long?) {

    /**
     * Joins the dd.MM.yyyy date, R.string.at and the HH:mm time; a null finishedAt gives "-".
     */
    fun finishedText(context: Context): String {
        return finishedAt?.let {
            val longDate = it * 1000
            getFormattedDate(longDate, "dd.MM.yyyy") +
                    context.getString(R.string.at) +
                    getFormattedDate(longDate, "HH:mm")
        } ?: "-"
    }

    /**
     * A null value gives "0" and zero gives "00:00:00" directly; any other value is formatted as
     * HH:mm:ss with true as the third argument.
     */
    val timeSpentText: String get() {
        return timeSpent?.let {
            if (it == 0L) {
                "00:00:00"
            } else {
                getFormattedDate(it * 1000, "HH:mm:ss", true)
            }
        } ?: "0"
    }

}
