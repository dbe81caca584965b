/*
 * Email setting levels all, important or none, each read from its lowercase string.
 */
package com.dorralia.library.models

import com.google.gson.annotations.SerializedName

enum class EmailSetting {
    @SerializedName("all")
    ALL,
    @SerializedName("important")
    IMPORTANT,
    @SerializedName("none")
    NONE,
}
