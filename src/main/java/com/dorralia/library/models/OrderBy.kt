/*
 * Sort keys that Gson writes as updated_at, name, size or estimation; Serializable lets them pass
 * through Java serialization.
 */
package com.dorralia.library.models

import com.google.gson.annotations.SerializedName

import java.io.Serializable

enum class OrderBy : Serializable {

    @SerializedName("updated_at")
    UPDATED_AT,

    @SerializedName("name")
    NAME,

    @SerializedName("size")
    SIZE,

    @SerializedName("estimation")
    ESTIMATION
}
