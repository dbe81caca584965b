/*
 * Request body for editing a user; every field defaults to null, and three snake_case JSON names
 * are mapped through SerializedName.
 */
package com.dorralia.library.models

import com.google.gson.annotations.SerializedName

data class UserEditRequestModel(
    @SerializedName("custom_fields") var customFields: List<CustomFieldRequest>?=null,
    var description: String? = null,
    var email: String?= null,
    @SerializedName("last_name") var lastName : String?= null,
    var name: String? = null,
    var phone:String? = null,
    @SerializedName("notice_email") var noticeEmail:String?=null,
)
