/*
 * Holds only the id of a survey as read from JSON.
 */
package com.dorralia.library.models

import com.google.gson.annotations.SerializedName

data class Survey(@SerializedName("id") val id: Long)
