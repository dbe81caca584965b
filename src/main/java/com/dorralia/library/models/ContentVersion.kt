/*
 * Wraps the content id that Gson reads from the key "content_id".
 */
package com.dorralia.library.models

import com.google.gson.annotations.SerializedName

data class ContentVersion(
        @SerializedName("content_id") val contentId: Long
)
