/*
 * Section progress statuses, of which the first five map to and from lowercase JSON strings.
 */
package com.dorralia.library.models

import com.google.gson.annotations.SerializedName

enum class SectionStatus {
    @SerializedName("not_started")
    NOT_STARTED,

    @SerializedName("incomplete")
    INCOMPLETE,

    @SerializedName("passed")
    PASSED,

    @SerializedName("not_passed")
    NOT_PASSED,

    @SerializedName("on_checking")
    ON_CHECKING,

    /**
     * SYNC and FAIL_UPLOAD have no SerializedName, so Gson uses their constant names as they
     * stand.
     */
    SYNC,

    FAIL_UPLOAD
}
