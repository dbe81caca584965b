/*
 * Moderation states, also used for course applications through the alias; each one stores the same
 * string Gson uses, so fromString can turn raw text back into a value.
 */
package com.dorralia.library.models

import com.google.gson.annotations.SerializedName

/** Course applications carry the same statuses. */
typealias ApplicationStatus = ModerationStatus

enum class ModerationStatus(val statusString: String) {
    @SerializedName("accepted") ACCEPTED("accepted"),
    @SerializedName("declined") DECLINED("declined"),
    @SerializedName("pending") PENDING("pending"),
    @SerializedName("none") NONE("none");

    companion object {
        /**
         * Matching is exact and case-sensitive, so unknown or differently cased text such as
         * Accepted returns NONE rather than failing.
         */
        fun fromString(string: String): ModerationStatus {
            for (status in values()) {
                if (status.statusString == string) {
                    return status
                }
            }
            return NONE
        }
    }
}
