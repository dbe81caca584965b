/*
 * Lists five social types, each mapped by Gson to a lowercase JSON string, with APPLEID written as
 * "appleid".
 */
package com.dorralia.library.models

import com.google.gson.annotations.SerializedName

enum class SocialType {
    @SerializedName("facebook")
    FACEBOOK,
    @SerializedName("vk")
    VK,
    @SerializedName("google")
    GOOGLE,
    @SerializedName("yandex")
    YANDEX,
    @SerializedName("appleid")
    APPLEID
}
