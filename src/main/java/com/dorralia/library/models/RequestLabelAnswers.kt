/*
 * Label answer reference whose group_id, id and name are all optional and default to null.
 */
package com.dorralia.library.models

data class RequestLabelAnswers(
    val group_id: Long? = null,
    val id: Long? = null,
    val name: String? = null
)
