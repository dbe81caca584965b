/*
 * Holds the files attached to an open answer's grade; the list may be null.
 */
package com.dorralia.library.models

import com.google.gson.annotations.SerializedName

data class OpenAnswerGrade(
    @SerializedName("files") val files: ArrayList<Document>? = null
)
