/*
 * Pairs a required id with a name and user list that may be null.
 */
package com.dorralia.library.models

import com.google.gson.annotations.SerializedName

data class SimpleObject(
    @SerializedName("id") val id: Long,
    @SerializedName("name") val name: String? = null,
    @SerializedName("users") val users: ArrayList<User>? = null
)
