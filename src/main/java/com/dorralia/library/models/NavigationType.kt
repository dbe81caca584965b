/*
 * Navigation modes that Gson deserializes from the strings free, sequential, time_sequential and
 * random.
 */
package com.dorralia.library.models

import com.google.gson.annotations.SerializedName

enum class NavigationType {

    @SerializedName("free")
    FREE,

    @SerializedName("sequential")
    SEQUENTIAL,

    @SerializedName("time_sequential")
    TIME_SEQUENTIAL,

    @SerializedName("random")
    RANDOM
}
