package com.dorralia.library.models

import com.google.gson.annotations.SerializedName
import java.util.ArrayList

/**
 * Every field defaults to null, and answer is typed Any, so it can hold any value shape.
 * Attachments, time and course_id are var and can be set after construction.
 */
data class RequestPollAnswers(val question_id: Long? = null,
                              val answer: Any? = null,
                              var attachments: ArrayList<RequestAttachmentFile>? = null,
                              @SerializedName("time_spent") var time: Long? = null,
                              var course_id: Long? = null,
                              val material_id: Long? = null
)
