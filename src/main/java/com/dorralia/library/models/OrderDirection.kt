/*
 * Sort direction, which Gson writes as asc or desc; it is also Java-Serializable.
 */
package com.dorralia.library.models

import com.google.gson.annotations.SerializedName

import java.io.Serializable

enum class OrderDirection : Serializable {

    @SerializedName("asc")
    ASC,

    @SerializedName("desc")
    DESC
}
