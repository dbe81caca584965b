/*
 * Answer option of a test question as Gson reads it. Every parameter has a default, so Kotlin
 * generates a no-argument constructor and any field absent from the JSON keeps its default value.
 */
package com.dorralia.library.models

import com.google.gson.annotations.SerializedName

import java.util.ArrayList

data class TestQuestionOption(
    @SerializedName("id") val id: Long? = -1,
    @SerializedName("name") val name: String? = null,
    @SerializedName("image") var image: TestFile? = null,
    @SerializedName("left") val left: ArrayList<Left>? = null,
    @SerializedName("right") val right: ArrayList<Right>? = null,
    @SerializedName("allow_attachment") val allowAttachment: Boolean? = false,
    @SerializedName("key") var key: String? = null,
    var isChecked: Boolean = false
)
