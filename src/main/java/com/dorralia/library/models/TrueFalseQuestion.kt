/*
 * Wraps one question string that Gson reads from the JSON key "data" into questionData.
 */
package com.dorralia.library.models

import com.google.gson.annotations.SerializedName

data class TrueFalseQuestion(@SerializedName("data") val questionData: String)
