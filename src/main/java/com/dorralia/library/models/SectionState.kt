/*
 * Open or closed section state, mapped from the JSON strings open and close.
 */
package com.dorralia.library.models

import com.google.gson.annotations.SerializedName

enum class SectionState {
    @SerializedName("open")
    OPEN,

    @SerializedName("close")
    CLOSE
}
