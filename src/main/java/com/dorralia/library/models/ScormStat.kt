/*
 * Gson-mapped record with an id, an update time, nullable cmi text taken from cmi_string, and
 * complete and success flags.
 */
package com.dorralia.library.models

import com.google.gson.annotations.SerializedName

data class ScormStat(
    @SerializedName("id") val id: Long,
    @SerializedName("updated_at") val updatedAt: Long,
    @SerializedName("cmi_string") val cmi: String?,
    @SerializedName("complete") val complete: Boolean,
    @SerializedName("success") val success: Boolean
)
