/*
 * Turns the account's hex colour strings into Android colour ints. White and header are always
 * opaque as given, while the other colours take an optional two-digit alfa prefix.
 */
package com.dorralia.library.models

import android.graphics.Color
import com.google.gson.annotations.SerializedName

/** The account's colours as hex strings; alfa is a two-digit hex alpha put before the colour. */
data class AppStyles(
    @SerializedName("white") private val _white: String?,
    @SerializedName("black") private val _black: String?,
    @SerializedName("dark") private val _dark: String?,
    @SerializedName("primary") private val _primary: String?,
    @SerializedName("secondary") private val _secondary: String?,
    @SerializedName("purple") private val _purple: String?,
    @SerializedName("grey") private val _grey: String?,
    @SerializedName("header") private val _header: String?
) {
    val white: Int? get() = color(_white)
    val header: Int? get() = color(_header)
    fun black(alfa: String?) = color(_black, alfa)
    fun dark(alfa: String?) = color(_dark, alfa)
    fun primary(alfa: String?) = color(_primary, alfa)
    fun secondary(alfa: String?) = color(_secondary, alfa)
    fun purple(alfa: String?) = color(_purple, alfa)
    fun grey(alfa: String?) = color(_grey, alfa)

    /**
     * A null or blank hex gives null. Otherwise any leading '#' is dropped and '#' + alfa + hex is
     * parsed, so "FF0000" with alfa "80" gives #80FF0000 and with no alfa gives #FF0000. A string
     * parseColor cannot read throws IllegalArgumentException.
     */
    private fun color(hex: String?, alfa: String? = null): Int? =
        hex?.takeIf { it.isNotBlank() }?.let { Color.parseColor("#" + (alfa ?: "") + it.removePrefix("#")) }
}
