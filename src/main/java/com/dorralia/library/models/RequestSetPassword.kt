/*
 * Holds a reset token, a password and its confirmation as required strings.
 */
package com.dorralia.library.models

data class RequestSetPassword(
    val reset_token: String,
    val password: String,
    val password_confirmation: String
)
