/*
 * Gson maps the server strings "open" and "authorized" to these two constants.
 */
package com.dorralia.library.models

import com.google.gson.annotations.SerializedName

enum class AccessType {

    @SerializedName("open")
    OPEN,

    @SerializedName("authorized")
    AUTHORIZED
}
