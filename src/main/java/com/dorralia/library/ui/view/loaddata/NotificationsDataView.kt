/*
 * Load view for a notification list and the signal that notifications were removed.
 */
package com.dorralia.library.ui.view.loaddata

import com.dorralia.library.models.NotificationModel

interface NotificationsDataView : LoadDataView {
    fun renderNotificationsList(list: List<NotificationModel>)
    fun renderNotificationsRemoved()
}
