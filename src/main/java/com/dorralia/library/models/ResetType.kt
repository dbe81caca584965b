/*
 * Reset channels that Gson writes and reads as the lowercase strings email and phone.
 */
package com.dorralia.library.models

import com.google.gson.annotations.SerializedName

enum class ResetType {
    @SerializedName("email")
    EMAIL,

    @SerializedName("phone")
    PHONE
}
