/*
 * Wraps the can_start object from JSON in canStart, which is non-null.
 */
package com.dorralia.library.models

import com.google.gson.annotations.SerializedName

data class Permissions(
    @SerializedName("can_start") val canStart: CanStart
)
