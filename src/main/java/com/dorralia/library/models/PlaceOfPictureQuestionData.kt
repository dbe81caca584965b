/*
 * Gson-mapped record of three whole numbers: a radius plus x and y values.
 */
package com.dorralia.library.models

import com.google.gson.annotations.SerializedName

data class PlaceOfPictureQuestionData(
    @SerializedName("radius") val radius: Long,
    @SerializedName("x") val x: Long,
    @SerializedName("y") val y: Long,
)
