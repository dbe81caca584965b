/*
 * Holds four nullable strings: provider, access token, client id and device uuid.
 */
package com.dorralia.library.models

data class RequestOauthToken(
    val provider: String?,
    val access_token: String?,
    val client_id: String?,
    val device_uuid: String?)
