/*
 * Stores a custom field whose raw JSON value is read and written as a string.
 */
package com.dorralia.library.models

import com.google.gson.JsonElement
import com.google.gson.JsonPrimitive
import com.google.gson.annotations.SerializedName

data class CustomField(
    @SerializedName("field_type")
    var fieldType: FieldType?,
    var name: String?,
    @SerializedName("value")
    var _value: JsonElement?,
    var editable: Boolean,
    @SerializedName("custom_field_id")
    var id: Long
) {

    var value: String?
        get() = if (fieldType == FieldType.json) {
            // For json fields the raw element is serialized, so a null element yields the text
            // "null".
            _value.toString()
        } else {
            if (_value == null || _value?.isJsonNull == true) {
                null
            } else {
                _value?.asString
            }
        }
        set(value) {
            // Assigning null leaves the stored element unchanged. Other strings become JSON
            // primitives, even for json fields.
            if (value != null) {
                _value = JsonPrimitive(value)
            }
        }
}
