/*
 * Load view for one TaskItem and success callbacks; the comment one defaults to a no-op.
 */
package com.dorralia.library.ui.view.loaddata

import com.dorralia.library.models.TaskItem

interface TaskDataView : LoadDataView {
    fun renderTask(taskItem: TaskItem)
    fun renderSuccessResponse()
    fun renderCommentSuccessResponse() {}
}
