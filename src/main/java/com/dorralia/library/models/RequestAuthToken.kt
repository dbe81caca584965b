/*
 * Token request body whose JSON keys come from SerializedName; only grantType is non-null, and
 * Gson omits null fields by default.
 */
package com.dorralia.library.models

import com.google.gson.annotations.SerializedName

/**
 * The uuid property is written under device_uuid, not uuid.
 */
data class RequestAuthToken(
        @SerializedName("client_id") val clientId: String?, // your client id
        @SerializedName("client_secret") val clientSecret: String?, // your client secret
        @SerializedName("grant_type") val grantType: GrantType,
        val password: String?,
        @SerializedName("auth_code") val authCode: String?,
        val username: String?,
        @SerializedName("device_uuid") val uuid: String?, // device id
        @SerializedName("refresh_token") val refreshToken: String?
)
