/*
 * Attempt statuses read from API strings, through SerializedName when Gson parses them and through
 * getStatus.
 */
package com.dorralia.library.models

import com.google.gson.annotations.SerializedName

enum class LastAttemptStatus {
    @SerializedName("failing")
    FAILING,

    @SerializedName("in_progress")
    IN_PROGRESS,

    @SerializedName("on_checking")
    ON_CHECKING,

    @SerializedName("success")
    SUCCESS;

    companion object {

        /**
         * Maps both "failed" and "failing" to FAILING; any unlisted key, "in_progress" included,
         * falls back to IN_PROGRESS.
         */
        fun getStatus(apiKey: String): LastAttemptStatus {
            return when (apiKey) {
                "success" -> SUCCESS
                "failed" -> FAILING
                "failing" -> FAILING
                "on_checking" -> ON_CHECKING
                else -> IN_PROGRESS
            }
        }
    }
}
