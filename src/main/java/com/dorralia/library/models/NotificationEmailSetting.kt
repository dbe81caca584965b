/*
 * Gson-mapped email notification settings; every field is mutable, nullable and null by default,
 * so any may be left unset.
 */
package com.dorralia.library.models

import com.google.gson.annotations.SerializedName

data class NotificationEmailSetting(
    @SerializedName("email_verified") var emailVerified: Boolean? = null,
    @SerializedName("fast_setting") var fastSetting: EmailSetting? = null,
    @SerializedName("notice_email") var noticeEmail: String? = null
)
