/*
 * Gson reads a single-choice answer from the JSON key "data" into answerData.
 */
package com.dorralia.library.models

import com.google.gson.annotations.SerializedName

data class SingleChoice(@SerializedName("data") val answerData: String)
