/*
 * Describes a region on a picture by its x and y position, its width and height as floats, and a
 * type string, all read from JSON.
 */
package com.dorralia.library.models

import com.google.gson.annotations.SerializedName

data class PlaceOfPictureQuestion(
    @SerializedName("height") val height: Float,
    @SerializedName("type") val type: String,
    @SerializedName("width") val width: Float,
    @SerializedName("x") val x: Float,
    @SerializedName("y") val y: Float
)
