/*
 * Pairs an optional field id with an input of any type, both defaulting to null.
 */
package com.dorralia.library.models

data class RequestSurveyAnswers(val field_id: Long? = null,
                                val input: Any? = null
)
