/*
 * Holds a file's name, MIME type and size; Gson reads mime_type into mimeType.
 */
package com.dorralia.library.models

import com.google.gson.annotations.SerializedName

data class FileData(
    var filename: String?,
    @SerializedName("mime_type")
    var mimeType: String?,
    var size: Long?,
)
