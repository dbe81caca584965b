/*
 * Gson-mapped password reset payload naming the user, the reset channel, and an optional phone or
 * email.
 */
package com.dorralia.library.models

import com.google.gson.annotations.SerializedName

data class ResetPassword(
    @SerializedName("user_id") val userId: Long,
    @SerializedName("reset_type") val resetType: ResetType,
    @SerializedName("phone") val phone: String?,
    @SerializedName("email") val email: String?
)
