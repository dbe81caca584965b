/*
 * Wraps a ScormStatResult with its id, which is sent under the scorm_stat_id key.
 */
package com.dorralia.library.models

import com.google.gson.annotations.SerializedName

data class ScormStatRequest(
    @SerializedName("scorm_stat_id") val id: Long,
    @SerializedName("result") val result: ScormStatResult
)
