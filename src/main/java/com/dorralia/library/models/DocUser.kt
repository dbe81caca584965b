/*
 * User record mapped by Gson, with every field nullable and the avatar read from "avatar_url".
 */
package com.dorralia.library.models

import com.google.gson.annotations.SerializedName

data class DocUser(
    var id: Long?,
    var fullname: String?,
    var signature: String?,
    @SerializedName("avatar_url") var avatarUrl: String?
)
