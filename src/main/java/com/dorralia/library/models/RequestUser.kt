/*
 * Requires name, last name, password and confirmation, while email and phone may be null.
 */
package com.dorralia.library.models

data class RequestUser(
        val name: String,
        val last_name: String,
        val email: String?,
        val phone: String?,
        val password: String,
        val password_confirmation: String)
