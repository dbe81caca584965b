/*
 * Load view for one task, plus success callbacks for a response and a comment.
 */
package com.dorralia.library.ui.view.loaddata

import com.dorralia.library.models.Task

interface NewTaskAnswersDataView : LoadDataView {
    fun renderTask(task: Task)
    fun renderSuccessResponse()
    fun renderCommentSuccessResponse()
}
