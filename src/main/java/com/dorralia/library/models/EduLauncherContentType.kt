/*
 * Two content kinds, each read from its prefixed wire string.
 */
package com.dorralia.library.models

import com.google.gson.annotations.SerializedName

enum class EduLauncherContentType {
    @SerializedName("edu_launcher_task")
    TASK,
    @SerializedName("edu_launcher_quiz")
    TEST
}
