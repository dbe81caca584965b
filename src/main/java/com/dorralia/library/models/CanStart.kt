/*
 * Says whether starting is allowed, with an optional reason string.
 */
package com.dorralia.library.models

import com.google.gson.annotations.SerializedName

data class CanStart(
        @SerializedName("reason") val reason: String?,
        @SerializedName("value") val value: Boolean
)
