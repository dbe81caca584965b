/*
 * Read-state enum that Gson writes and reads as lowercase read or unread.
 */
package com.dorralia.library.models

import com.google.gson.annotations.SerializedName

enum class ReadType {
    @SerializedName("read")
    READ,
    @SerializedName("unread")
    UNREAD
}
