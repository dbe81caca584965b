/*
 * Tells webinars from meetings; Gson deserializes both from lowercase JSON strings.
 */
package com.dorralia.library.models

import com.google.gson.annotations.SerializedName

enum class MeetingType {

    @SerializedName("webinar")
    WEBINAR,

    @SerializedName("meeting")
    MEETING
}
