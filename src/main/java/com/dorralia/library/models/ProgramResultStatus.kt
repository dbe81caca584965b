/*
 * Four result states, each read and written by Gson as the string in its annotation.
 */
package com.dorralia.library.models

import com.google.gson.annotations.SerializedName

enum class ProgramResultStatus {
    @SerializedName("waiting")
    WAITING,

    @SerializedName("action_needed")
    ACTION_NEEDED,

    @SerializedName("success")
    SUCCESS,

    @SerializedName("failing")
    FAILING,
}
