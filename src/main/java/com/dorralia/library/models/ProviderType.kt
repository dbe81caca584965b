/*
 * Four provider kinds, each mapped by Gson to and from the JSON string in its annotation.
 */
package com.dorralia.library.models

import com.google.gson.annotations.SerializedName

enum class ProviderType{
    @SerializedName("zoom")
    ZOOM,
    @SerializedName("webinar_ru")
    WEBINAR_RU,
    @SerializedName("clickmeeting")
    CLICK_MEETING,
    @SerializedName("trueconf")
    TRUE_CONF,
}
