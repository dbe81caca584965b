/*
 * Generic Gson wrapper that reads or writes any payload under a top-level "data" key.
 */
package com.dorralia.library.models

import com.google.gson.annotations.SerializedName

data class DataModel <T>constructor(
    @SerializedName("data") val data: T
)
