/*
 * Holds one comment with creation time, text, author and attached documents; every field except
 * createdAt may be null.
 */
package com.dorralia.library.models

import com.google.gson.annotations.SerializedName

data class Comment(
        @SerializedName("created_at") val createdAt: Long,
        @SerializedName("text")       val text: String?,
        @SerializedName("user")       val user: User?,
        @SerializedName("attachments") val attachments: ArrayList<Document>?
)
