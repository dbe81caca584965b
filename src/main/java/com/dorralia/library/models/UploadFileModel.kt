/*
 * Keeps form fields and headers as raw Gson JSON objects, plus a nullable method and URL string.
 */
package com.dorralia.library.models

import com.google.gson.JsonObject

data class UploadFileModel(
        var fields: JsonObject?,
        var headers: JsonObject?,
        var method: String?,
        var url: String?
)
