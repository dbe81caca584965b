/*
 * Six section kinds that Gson maps to and from lowercase JSON strings.
 */
package com.dorralia.library.models

import com.google.gson.annotations.SerializedName

enum class SectionType {
    @SerializedName("material")
    MATERIAL,

    /**
     * The constant name is plural, but its JSON string is the singular quiz.
     */
    @SerializedName("quiz")
    QUIZZES,

    @SerializedName("task")
    TASK,

    @SerializedName("scorm")
    SCORM,

    @SerializedName("xapi")
    XAPI,

    @SerializedName("poll")
    POLL,


}
