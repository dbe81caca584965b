/*
 * Push token payload in which type defaults to android and is serialized under its own name.
 */
package com.dorralia.library.models

import com.google.gson.annotations.SerializedName

data class SendFCMtoServer(
    @SerializedName("push_token")
    var pushToken: String?,
    var type: String? = "android"
)
