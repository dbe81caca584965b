/*
 * Gson model of a variant: optional id, untyped editorjs content and attached documents.
 */
package com.dorralia.library.models

import com.google.gson.annotations.SerializedName

data class Variant(
    @SerializedName(value = "id") val id: Int?,
    @SerializedName(value = "editorjs") val editorjs: Any?,
    @SerializedName(value = "files") val files: ArrayList<Document>?,
) {

}
