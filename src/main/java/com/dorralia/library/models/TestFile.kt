/*
 * Gson model of a test file; only id is non-null, and viewUrl can be reassigned after parsing.
 */
package com.dorralia.library.models

import com.google.gson.annotations.SerializedName

data class TestFile(
    @SerializedName("id") val id: Long,
    @SerializedName("byte_size") val byteSize: Long?,
    @SerializedName("filename") val filename: String?,
    @SerializedName("content_type") val contentType: String?,
    @SerializedName("view_url")  var viewUrl: String?
)
