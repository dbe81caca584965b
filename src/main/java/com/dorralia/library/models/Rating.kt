/*
 * Holds two rating flags, both false by default; Gson reads allowEdit from allow_edit.
 */
package com.dorralia.library.models

import com.google.gson.annotations.SerializedName

data class Rating(
    var enable: Boolean = false,
    @SerializedName("allow_edit")
    var allowEdit: Boolean = false
)
