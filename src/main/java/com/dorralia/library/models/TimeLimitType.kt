/*
 * Two time-limit kinds, which Gson maps to and from the lowercase JSON strings in the annotations.
 */
package com.dorralia.library.models

import com.google.gson.annotations.SerializedName

enum class TimeLimitType {
    @SerializedName("unlimited") UNLIMITED,
    @SerializedName("deadline") DEADLINE
}
