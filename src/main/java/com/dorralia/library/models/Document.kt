/*
 * Holds a library document or folder that Gson builds from JSON, with several properties accepting
 * more than one wire field name. Derived getters fill missing values from each other: name falls
 * back to the last segment of url, fileName falls back to name, and url falls back to source. The
 * type comes from the explicit type, then category, then a guess from the content type string. The
 * icon, fileFormat and isUnreadable getters all build on that resolved type, so changing its
 * fallback order changes all three.
 */
package com.dorralia.library.models

import com.google.gson.JsonElement
import com.google.gson.JsonObject
import com.google.gson.annotations.SerializedName
import com.dorralia.library.R

data class Document(
    @SerializedName("id")
    val id: Long,
    var evaluation: Int?,
    @SerializedName(value = "file_name", alternate = ["filename"])
    private val _fileName: String?,
    @SerializedName(value = "file_size", alternate = ["byte_size"])
    val fileSize: Long?,
    @SerializedName("folder_id")
    val folderId: Long?,
    @SerializedName("is_folder")
    val isFolder: Boolean = false,
    @SerializedName("name")
    private val _name: String?,
    @SerializedName(value = "url", alternate = ["view_url"])
    private val _url: String?,
    @SerializedName("source")
    private val _source: JsonElement?,
    var seen: Boolean?,
    @SerializedName(value = "type", alternate = ["file_type"])
    private val _type: DocumentType?,
    @SerializedName("category")
    private val _category: DocumentType?,
    @SerializedName("content_type")
    private val _content_type: String?,
    var rating: Rating? = null,
    private val public_: Boolean = false,
    @SerializedName("avg_evaluation")
    val avgEvaluation: Float? = null,
    @SerializedName("updated_at")
    val updatedAt: Long? = null,
    @SerializedName("view_count")
    val viewCount: Int? = null,
    val user: DocUser? = null,
    @SerializedName("evaluation_count")
    val evaluationCount: Int? = 0,
    @SerializedName("disable_download")
    val disableDownload: Boolean = false,
    var isDownloaded: Boolean = false,
    var downloadPath: String? = null
) {

    /**
     * True for a null type and for every kind other than video, audio, image and document, such as
     * PRESENTATION or ARCHIVE.
     */
    val isUnreadable: Boolean
        get() {
            return when (this.type) {
                DocumentType.VIDEO -> false
                DocumentType.AUDIO -> false
                DocumentType.IMAGE -> false
                DocumentType.DOCUMENT -> false
                else -> true
            }
        }


    /**
     * Example: with no name and url "files/report.pdf" this gives "report.pdf". A url ending in
     * "/" gives an empty string, not null.
     */
    val name: String?
        get() = this._name ?: this.url?.split("/")?.lastOrNull()

    val fileName: String?
        get() = this._fileName ?: this.name

    /**
     * Substrings are tested in order, so the first match wins. "application/pdf" reaches "pdf"
     * before "application" and gives DOCUMENT. "text/html" reaches "html" and gives OTHER. An
     * unmatched string gives null.
     */
    private val contentType: DocumentType?
        get() {
            return when {
                this._content_type == null -> null
                this._content_type.contains("audio") -> DocumentType.AUDIO
                this._content_type.contains("video") -> DocumentType.VIDEO
                this._content_type.contains("image") -> DocumentType.IMAGE
                this._content_type.contains("pdf") -> DocumentType.DOCUMENT
                this._content_type.contains("application") -> DocumentType.OTHER
                this._content_type.contains("html") -> DocumentType.OTHER
                this._content_type.contains("text") -> DocumentType.OTHER
                else -> null
            }

        }

    // Without an explicit url, falls back to the source (its "mp4" entry when the source is an object)
    val url: String?
        get() {
            if (this._url != null) return this._url
            if (this._source == null || this._source.isJsonNull) return null
            if (this._source is JsonObject) {
                val jsonValue = this._source.get("mp4")
                // A missing or JSON-null "mp4" entry yields null instead of failing on the string
                // read below.
                if (jsonValue == null || jsonValue.isJsonNull) return null
                return this._source.get("mp4").asString
            }
            // Any source that is not an object is read directly as a string.
            return this._source.asString
        }

    /**
     * The explicit type wins over category, and category wins over the content type guess.
     */
    val type: DocumentType?
        get() = this._type ?: this._category ?: this.contentType

    val icon: Int
        get() {
            return when {
                // Folders choose their icon by public_ alone and ignore the type. Items that are
                // not folders pick an icon by type, and null or unlisted types get the generic
                // coloured icon.
                this.isFolder && !this.public_ -> R.drawable.ic_documents
                this.isFolder && this.public_ -> R.drawable.ic_public_folder
                else -> {
                    when (this.type) {
                        DocumentType.VIDEO -> R.drawable.ic_video
                        DocumentType.AUDIO -> R.drawable.ic_audio
                        DocumentType.IMAGE -> R.drawable.ic_document_image
                        else -> R.drawable.ic_document_colored
                    }
                }
            }
        }

    val fileFormat: String?
        get() = (this.fileName ?: this.name)?.substringAfterLast(delimiter = ".", missingDelimiterValue = this.type?.name ?: "")?.uppercase()

    override fun toString(): String {
        return "${this.name} rating = $avgEvaluation"
    }

}
