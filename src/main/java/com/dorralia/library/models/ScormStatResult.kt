/*
 * Pairs nullable cmi text with StatResultDetails, under the camelCase key cmiString rather than
 * cmi_string.
 */
package com.dorralia.library.models

import com.google.gson.annotations.SerializedName

data class ScormStatResult(
    @SerializedName("cmiString") val cmiString: String?,
    @SerializedName("results") val results: StatResultDetails
)
