/*
 * Two deadline kinds, which Gson maps from the JSON strings "hard" and "soft".
 */
package com.dorralia.library.models

import com.google.gson.annotations.SerializedName

enum class DeadlineStatus {
    @SerializedName("hard") HARD,
    @SerializedName("soft") SOFT
}
