/*
 * Pairs a signed_id string with a DirectUpload object, both read and written by Gson under the
 * same JSON keys.
 */
package com.dorralia.library.models

import com.google.gson.annotations.SerializedName

data class TestRequestModel(@SerializedName("signed_id") val signed_id: String,
                            @SerializedName("direct_upload") val direct_upload: DirectUpload)
