/*
 * Wraps the list of choice texts under the JSON key data.
 */
package com.dorralia.library.models

import com.google.gson.annotations.SerializedName

data class MultipleChoice(@SerializedName("data") val data: List<String>?)
