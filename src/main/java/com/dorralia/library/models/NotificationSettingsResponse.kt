/*
 * Wraps the list of notification settings; the list itself may be null.
 */
package com.dorralia.library.models

data class NotificationSettingsResponse(
    var settings: List<Setting>?
)
