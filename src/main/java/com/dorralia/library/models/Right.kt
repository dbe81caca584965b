/*
 * Gson-mapped pair of nullable strings, with name read from the right field and key from
 * right_key.
 */
package com.dorralia.library.models

import com.google.gson.annotations.SerializedName

data class Right(
    @SerializedName("right") val name: String?,
    @SerializedName("right_key") val key: String?
)
