/*
 * Load view for plain success, with an optional JsonElement defaulting to null, and for a
 * JsonObject with optional extra info.
 */
package com.dorralia.library.ui.view.loaddata

import com.google.gson.JsonElement
import com.google.gson.JsonObject

interface SimpleDataView : LoadDataView {
    fun renderResponseSuccess(jsonElement: JsonElement? = null)
    fun renderJsonResponse(jsonObject: JsonObject, additionalInfo: String?)
}
