/*
 * Gson-mapped request body that pairs a custom field id, sent as "custom_field_id", with a
 * nullable string value.
 */
package com.dorralia.library.models

import com.google.gson.annotations.SerializedName

data class CustomFieldRequest(
    @SerializedName("custom_field_id") var customFieldId: Long?,
    var value: String?
)
