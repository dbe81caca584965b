/*
 * Gson-read pairing of an image URL with its key, both declared non-null.
 */
package com.dorralia.library.models

import com.google.gson.annotations.SerializedName

data class QuestionImage(
    @SerializedName("image_url")
    val imageUrl: String,
    @SerializedName("key")
    val key: String
)
