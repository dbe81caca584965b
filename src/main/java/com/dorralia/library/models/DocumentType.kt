/*
 * Lists document kinds, each bound to the lowercase string Gson reads from type or category
 * fields. Document treats only video, audio, image and document as readable.
 */
package com.dorralia.library.models

import com.google.gson.annotations.SerializedName

enum class DocumentType {
    @SerializedName("document")
    DOCUMENT,
    @SerializedName("presentation")
    PRESENTATION,
    @SerializedName("table")
    TABLE,
    @SerializedName("image")
    IMAGE,
    @SerializedName("video")
    VIDEO,
    @SerializedName("audio")
    AUDIO,
    @SerializedName("flash")
    FLASH,
    @SerializedName("archive")
    ARCHIVE,
    @SerializedName("other")
    OTHER,
    @SerializedName("rich_text")
    RICH_TEXT,
    @SerializedName("html")
    HTML
}
