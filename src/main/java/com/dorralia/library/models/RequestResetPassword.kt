/*
 * Wraps a required, non-null RequestResetPasswordLogin in its user field.
 */
package com.dorralia.library.models

data class RequestResetPassword(
        val user: RequestResetPasswordLogin
        )
