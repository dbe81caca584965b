/*
 * Four program states that Gson converts to and from the lowercase strings in their annotations.
 */
package com.dorralia.library.models

import com.google.gson.annotations.SerializedName

enum class ProgramStatus() {

    @SerializedName("planned")
    PLANNED,

    @SerializedName("waiting")
    WAITING,

    @SerializedName("in_progress")
    IN_PROGRESS,

    @SerializedName("completed")
    COMPLETED,
}
