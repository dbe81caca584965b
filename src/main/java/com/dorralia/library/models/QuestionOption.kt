/*
 * Gson-mapped answer option for a question; the nullable min and max bounds are exposed as
 * non-null npsMin and npsMax.
 */
package com.dorralia.library.models

import com.google.gson.annotations.SerializedName

data class QuestionOption(
    @SerializedName("id") val id: Long? = -1,
    @SerializedName("name") val name: String? = null,
    @SerializedName("min") val min: Int? = null,
    @SerializedName("max") val max: Int? = null,
    @SerializedName("key") var key: String? = null,
    @SerializedName("side") val side: String? = null,
    @SerializedName("image_url") var imageUrl: String? = null,
    var isChecked: Boolean = false
) {
    /**
     * Null bounds read as 0: max = null gives npsMax 0, and npsMin does the same.
     */
    val npsMax: Int
        get() = max ?: 0

    val npsMin: Int
        get() = min ?: 0
}
