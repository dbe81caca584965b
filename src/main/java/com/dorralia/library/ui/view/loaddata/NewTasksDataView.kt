/*
 * Load view for a task page with its total count, task details in two forms and a successful
 * leave; openForm and putContextId default to no-ops.
 */
package com.dorralia.library.ui.view.loaddata

import com.dorralia.library.models.Task
import com.dorralia.library.models.TaskDetail

interface NewTasksDataView : LoadDataView {
    fun renderTasks(list: List<Task>, totalCount: Int)
    fun renderTaskDetails(task: Task, taskDetail: Task)
    fun renderOpenTaskDetails(openTask: Task, details: TaskDetail?)
    fun onSuccessTaskLeave()
    fun openForm(url: String) {}
    fun putContextId(id: Long) {}
}
