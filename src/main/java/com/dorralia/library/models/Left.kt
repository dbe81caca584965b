/*
 * Gson model mapping the JSON keys left and left_key to name and key.
 */
package com.dorralia.library.models

import com.google.gson.annotations.SerializedName

data class Left(
    @SerializedName("left")
    val name: String?,

    @SerializedName("left_key")
    val key: String?
)
