/*
 * Maps lowercase JSON status strings to answer states when Gson deserializes them.
 */
package com.dorralia.library.models

import com.google.gson.annotations.SerializedName

enum class TaskAnswerStatus {
    @SerializedName("accepted")
    ACCEPTED,

    @SerializedName("declined")
    DECLINED,

    @SerializedName("checking")
    CHECKING
}
