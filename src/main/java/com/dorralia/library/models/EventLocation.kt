/*
 * Gson-mapped event location holding a name, a capacity and an untyped editorjs payload, all
 * nullable.
 */
package com.dorralia.library.models

import com.google.gson.annotations.SerializedName

data class EventLocation(
    @SerializedName("name") val name: String?,
    @SerializedName("capacity") val capacity: Int?,
    @SerializedName("editorjs") val editorJS: Any?,
)
