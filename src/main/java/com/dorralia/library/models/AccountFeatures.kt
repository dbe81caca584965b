/*
 * Flags for which app sections an account may use, read by Gson from the keys shown. Only
 * documents and trainingLibrary are var, so they alone can change after parsing.
 */
package com.dorralia.library.models

import com.google.gson.annotations.SerializedName

data class AccountFeatures(
    @SerializedName("news") val news: Boolean,
    @SerializedName("main") val main: Boolean,
    @SerializedName("courses") val courses: Boolean,
    @SerializedName("programs") val programs: Boolean,
    @SerializedName("webinars") val webinars: Boolean,
    @SerializedName("meetings") val meetings: Boolean,
    @SerializedName("documents") var documents: Boolean,
    @SerializedName("training_library") var trainingLibrary: Boolean,
    @SerializedName("support") val support: Boolean
)
