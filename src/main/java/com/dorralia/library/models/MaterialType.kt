/*
 * Material kinds that Gson reads from lowercase JSON strings; Material.source handles VIMEO
 * specially by turning a bare id into a player URL.
 */
package com.dorralia.library.models

import com.google.gson.annotations.SerializedName

enum class MaterialType {
    @SerializedName("iframe")
    IFRAME,
    @SerializedName("video")
    VIDEO,
    @SerializedName("pdf")
    PDF,
    @SerializedName("text")
    TEXT,
    @SerializedName("audio")
    AUDIO,
    @SerializedName("image")
    IMAGE,
    @SerializedName("vimeo")
    VIMEO,
    @SerializedName("youtube")
    YOUTUBE
}
