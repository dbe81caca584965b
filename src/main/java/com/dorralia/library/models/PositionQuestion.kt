/*
 * Wraps a list of strings that Gson reads from the JSON key "data".
 */
package com.dorralia.library.models

import com.google.gson.annotations.SerializedName

data class PositionQuestion(@SerializedName("data") val questionData: List<String>)
