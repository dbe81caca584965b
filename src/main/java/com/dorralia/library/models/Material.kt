package com.dorralia.library.models

import android.app.Activity
import com.google.gson.JsonElement
import com.google.gson.JsonNull
import com.google.gson.JsonObject
import com.google.gson.JsonPrimitive
import com.google.gson.annotations.SerializedName
import java.io.File

/**
 * @property id The identifier of the Material
 * @property type The type of Material
 * @property name The name material
 * @property _source Direct link to the source file
 * @property jwtSource JWT source of the material
 * @property editorJS The content of the material
 * @property secondsForComplete Seconds for completing the material
 */

data class Material(
    @SerializedName("id")
    var id: Long,

    @SerializedName("type")
    var type: MaterialType?,

    @SerializedName("name")
    val name: String?,

    @SerializedName("source") // string or map
    private val _source: JsonElement?,

    @SerializedName("jwt_source")
    private val jwtSource: JsonElement? = null,

    @SerializedName("editorjs")
    var editorJS: Any? = null,

    @SerializedName("seconds_for_complete")
    val secondsForComplete: Long? = 0
) {

    /**
     * Source may be a string or an object; for an object only a non-null "mp4" entry is returned,
     * otherwise null.
     */
    val source: String? get() =
        if (_source == null || _source is JsonNull) {
            null
        } else if (_source is JsonObject) {
            if (_source.has("mp4"))
                if (!(_source["mp4"]).isJsonNull)
                    _source["mp4"].asString
                else
                    null
            else
                null
        } else {
            if(type == MaterialType.VIMEO && _source is JsonPrimitive
                && !_source.getAsString().contains("vimeo")) {
                // jwtSource is read but its value is not used
                if (jwtSource != null && jwtSource !is JsonNull) jwtSource.asString
                "https://player.vimeo.com/video/${_source.asString}"
            }
            else
                _source.asString
        }

    /**
     * Builds the local file path under filesDir/accountId/courseId, named after the last path
     * segment of the source URL.
     */
    fun getDownloadSource(activity: Activity, accountId: Long?, courseId: Long?): File {
        val pathToSaveData = "${activity.filesDir.absolutePath}/${accountId}/${courseId}"
        // A null source or ids put the text "null" into the path rather than failing.
        return File("${pathToSaveData}/${source?.split("/")?.last()}")
    }
}
