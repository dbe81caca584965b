/*
 * Five integer counts filled by Gson from JSON keys "1" through "5".
 */
package com.dorralia.library.models

import com.google.gson.annotations.SerializedName

data class Totals (
        @SerializedName("1") val mark1: Int,
        @SerializedName("2") val mark2: Int,
        @SerializedName("3") val mark3: Int,
        @SerializedName("4") val mark4: Int,
        @SerializedName("5") val mark5: Int
)
