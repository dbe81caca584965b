package com.dorralia.library.models

/**
 * Snake_case property names become JSON keys as written; provider picks the social login.
 */
data class RequestAuthSocial(
    val provider: SocialProvider,
    val access_token: String?,
    val client_id: String?, // your client id
    val client_secret: String?, // your client secret
    val device_uuid: String?,
    val user_id: String?,
    val email: String? // user's email
) {
}
