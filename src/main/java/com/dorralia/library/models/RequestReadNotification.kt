/*
 * Carries a non-null list of Long ids, which may be empty.
 */
package com.dorralia.library.models

data class RequestReadNotification(
    val ids: List<Long>
)
