/*
 * Load view given the notification count as an Int.
 */
package com.dorralia.library.ui.view.loaddata

interface NotificationsCountDataView : LoadDataView {
    fun renderNotificationsCount(count: Int)
}
