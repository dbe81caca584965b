/*
 * Gson-mapped pair of a URL and a map of header names to values, read from "url" and "headers".
 */
package com.dorralia.library.models

import com.google.gson.annotations.SerializedName

data class DirectUpload(
    @SerializedName("url")
    val url: String,
    @SerializedName("headers")
    val headers: Map<String, String>,
)
