/*
 * Defines attempt types that Gson reads from "one", "infinity" and "limit".
 */
package com.dorralia.library.models

import com.google.gson.annotations.SerializedName

enum class AttemptType {
    @SerializedName("one")
    ONE,

    @SerializedName("infinity")
    INFINITY,

    @SerializedName("limit")
    LIMIT
}
