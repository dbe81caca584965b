/*
 * Carries the cover's view URL, which Gson may leave null.
 */
package com.dorralia.library.models

import com.google.gson.annotations.SerializedName

data class Cover(
    @SerializedName("view_url")
    val viewUrl: String?
)
