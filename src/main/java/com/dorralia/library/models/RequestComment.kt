/*
 * Comment body with nullable text; attachments default to null, not an empty list.
 */
package com.dorralia.library.models

data class RequestComment (
    val text: String?,
    var attachments: ArrayList<RequestAttachmentFile>? = null
)
