/*
 * Load view for a meeting page with its total count, one meeting and a successful leave.
 */
package com.dorralia.library.ui.view.loaddata

import com.dorralia.library.models.Meeting

interface MeetingsDataView : LoadDataView {
    fun renderMeetings(list: List<Meeting>, totalCount: Int)
    fun renderMeeting(meeting: Meeting)
    fun onSuccessMeetingLeave()
}
