/*
 * Passing mode, read from JSON as either independent or team.
 */
package com.dorralia.library.models

import com.google.gson.annotations.SerializedName

enum class PassingType {
    @SerializedName("independent")
    INDEPENDENT,

    @SerializedName("team")
    TEAM
}
