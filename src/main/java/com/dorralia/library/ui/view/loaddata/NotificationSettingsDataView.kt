/*
 * Load view for notification settings. User, settings and email settings arrive together in
 * renderResponses, each possibly null. Updates come back as a new settings response or a success
 * signal.
 */
package com.dorralia.library.ui.view.loaddata

import com.dorralia.library.models.NotificationEmailSetting
import com.dorralia.library.models.NotificationSettingsResponse
import com.dorralia.library.models.User

interface NotificationSettingsDataView : LoadDataView {
    fun renderResponses(user: User?, notification: NotificationSettingsResponse?, emailSettings: NotificationEmailSetting?)
    fun renderNotificationResponse(notificationSetting: NotificationSettingsResponse)
    fun renderSuccessResponse()
}
