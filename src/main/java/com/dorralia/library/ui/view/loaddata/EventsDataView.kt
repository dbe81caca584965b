/*
 * Load view for an event page with its total count, one event and a leave; openForm defaults to a
 * no-op.
 */
package com.dorralia.library.ui.view.loaddata

import com.dorralia.library.models.Event

interface EventsDataView : LoadDataView {
    fun renderEvents(list: List<Event>, totalCount: Int)
    fun renderEvent(event: Event)
    fun onSuccessEventLeave()
    fun openForm(url: String) {}
}
