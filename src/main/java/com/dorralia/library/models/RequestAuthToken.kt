package com.dorralia.library.models

/**
 * Fields are nullable because each grant_type needs only some of password, auth_code or
 * refresh_token.
 */
data class RequestAuthToken(
        val client_id: String?, // your client id
        val client_secret: String?, // your client secret
        val grant_type: GrantType,
        val password: String?,
        val auth_code: String?,
        val username: String?,
        val device_uuid: String?, // device id
        val refresh_token: String?
)
