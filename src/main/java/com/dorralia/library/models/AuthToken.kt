package com.dorralia.library.models

import com.google.gson.annotations.SerializedName

data class AuthToken(
        @SerializedName("access_token") private val accessToken: String?,
        @SerializedName("token") private val token: String?,
        @SerializedName("expires_in") val expiresIn: Int,
        @SerializedName("refresh_token") val refreshToken: String,
        @SerializedName("created_at") val createdAt: Long,
        @SerializedName("resource_owner_id") var userId: Long?
) {
    /**
     * Token value. Returns 'access_token', or 'token' if it is absent, or an empty string.
     */
    fun getToken(): String {
        // Prefers "access_token" over "token". When both are missing, the result is an empty
        // string, so callers cannot tell that apart from a real value.
        return accessToken ?: token ?: ""
    }
}
