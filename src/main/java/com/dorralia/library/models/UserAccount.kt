/*
 * Holds an organisation account parsed by Gson, with computed properties that resolve optional
 * server fields into usable values.
 */
package com.dorralia.library.models

import com.google.gson.annotations.SerializedName

data class UserAccount(
    @SerializedName("id")
    val id: Long,

    @SerializedName("name")
    val name: String,

    @SerializedName("status")
    val status: AccountStatus,

    @SerializedName("logo_url")
    private val _logoUrl: String?,

    @SerializedName("app_main_logo_url")
    val mainLogoUrl: String?,

    @SerializedName("app_account_logo_url")
    private val accountLogoUrl: String?,

    @SerializedName("active")
    private val _active: Boolean?,

    @SerializedName("features")
    val features: AccountFeatures?,

    @SerializedName("menu_visibility")
    val menuVisibility: AccountFeatures?,

    @SerializedName("app_styles")
    var appStyles: AppStyles?
) {

    /**
     * Prefers the app account logo and falls back to the generic logo URL; null only when both are
     * absent.
     */
    val logoUrl: String?
        get() = accountLogoUrl ?: _logoUrl

    /**
     * A missing active flag counts as active.
     */
    val active: Boolean
        get() = _active ?: true
}
