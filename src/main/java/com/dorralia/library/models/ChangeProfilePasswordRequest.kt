/*
 * Holds the request body for changing a password. The password field has no annotation, so its
 * JSON key stays "password".
 */
package com.dorralia.library.models

import com.google.gson.annotations.SerializedName

data class ChangeProfilePasswordRequest(
        @SerializedName("current_password") var currentPassword: String?,
        var password: String?,
        @SerializedName("password_confirmation") var passwordConfirmation: String?
)
