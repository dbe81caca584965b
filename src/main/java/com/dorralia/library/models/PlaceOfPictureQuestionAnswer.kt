/*
 * Wraps the data object of a picture-placement answer in questionData.
 */
package com.dorralia.library.models

import com.google.gson.annotations.SerializedName

data class PlaceOfPictureQuestionAnswer(
    @SerializedName("data") val questionData: PlaceOfPictureQuestionData
)
