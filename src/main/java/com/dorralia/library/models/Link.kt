/*
 * Gson model of a labelled URL, where either field may be null.
 */
package com.dorralia.library.models

import com.google.gson.annotations.SerializedName

data class Link(
    @SerializedName("label")
    val label: String?,
    @SerializedName("url")
    val url: String?,
)
