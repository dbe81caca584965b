package com.dorralia.library.models

import java.util.ArrayList

/**
 * Every field defaults to null, and answer is typed Any, so it can hold any value shape.
 * Attachments, time_spent and course_id are var and can be set after construction.
 */
data class RequestPollAnswers(val question_id: Long? = null,
                              val answer: Any? = null,
                              var attachments: ArrayList<RequestAttachmentFile>? = null,
                              var time_spent: Long? = null,
                              var course_id: Long? = null,
                              val material_id: Long? = null
)
