/*
 * Lists the editor block kinds that Gson maps from each block's type string.
 */
package com.dorralia.library.models

import com.google.gson.annotations.SerializedName

enum class BlockType {
    @SerializedName("paragraph")
    PARAGRAPH,

    @SerializedName("header")
    HEADER,

    @SerializedName("list")
    LIST,

    @SerializedName("code")
    CODE,

    @SerializedName("image")
    IMAGE,

    @SerializedName("quote")
    QUOTE,

    @SerializedName("embed")
    EMBED,

    /**
     * This name is capitalised, unlike the others, and Gson matches names case-sensitively. A type
     * string of "math" would therefore deserialize to null, as any unknown value does.
     */
    @SerializedName("Math")
    MATH,

    @SerializedName("table")
    TABLE,

    @SerializedName("checklist")
    CHECKLIST,

    @SerializedName("alert")
    ALERT,

    @SerializedName("delimiter")
    DELIMITER
}
