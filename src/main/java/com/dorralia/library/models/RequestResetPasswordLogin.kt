/*
 * Holds optional login and code strings, each defaulting to null when omitted.
 */
package com.dorralia.library.models

data class RequestResetPasswordLogin(
        val login: String? = null,
        val code: String? = null
        )
