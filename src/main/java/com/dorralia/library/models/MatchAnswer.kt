/*
 * Gson model pairing a left value with a right value, both nullable.
 */
package com.dorralia.library.models

import com.google.gson.annotations.SerializedName

data class MatchAnswer(

    @SerializedName("left")
    val left: String?,

    @SerializedName("right")
    val right: String?
)
