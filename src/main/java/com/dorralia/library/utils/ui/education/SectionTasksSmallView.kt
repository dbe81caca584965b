/*
 * Shows tasks for a filter as a two-column grid, with a fixed completed-section title and no
 * show-all button, loading through NewTasksPresenter and displaying with TasksSmallAdapter. The
 * constructor sets up the grid and sends the first request, and renderTasks fills the adapter and
 * advances the inherited page counter. loadNexPage calls getData, so further pages follow the
 * counter. Search, sort and filter changes restart loading through newRequest. Tapping a task
 * opens TaskDetailFragment unless the filter is "pending".
 */
package com.dorralia.library.utils.ui.education

import android.content.Context
import android.view.View
import androidx.recyclerview.widget.GridLayoutManager
import com.dorralia.library.R
import com.dorralia.library.models.EducationType
import com.dorralia.library.models.Task
import com.dorralia.library.models.TaskDetail
import com.dorralia.library.ui.presenter.NewTasksPresenter
import com.dorralia.library.ui.view.activities.BaseActivity
import com.dorralia.library.ui.view.adapters.BaseAdapter
import com.dorralia.library.ui.view.adapters.TasksSmallAdapter
import com.dorralia.library.ui.view.fragments.TaskDetailFragment
import com.dorralia.library.ui.view.loaddata.NewTasksDataView

class SectionTasksSmallView(
    context: Context,
    private val filter: String,
    listener: SectionActionListener?
) : SectionLayoutView(context, EducationType.TASKS, filter, listener), NewTasksDataView,
    BaseAdapter.BaseItemClicked<Task> {

    private var searchText: String? = null
    /**
     * The presenter receives this view and reports results through the NewTasksDataView callbacks
     * below.
     */
    private val presenter = NewTasksPresenter(this)
    private val adapter = TasksSmallAdapter(arrayListOf(), this)

    init {
        binding.rowTitle.setText(R.string.sub_section_completed)
        binding.rowShowAll.visibility = View.GONE
        val layoutManager = GridLayoutManager(context, 2)
        binding.recyclerRow.layoutManager = layoutManager
        binding.recyclerRow.adapter = adapter
        getData()
    }

    override fun getData() {
        // Completed tasks are ordered by "completed_at"; every other filter is ordered by
        // "started_at".
        presenter.getTasks(
            filter, searchText, page,
            if (filter == "completed") "completed_at" else "started_at"
        )
    }

    override fun runDestroy() {
        presenter.destroyPresenter()
    }

    override fun runSearch(query: String?) {
        searchText = query
        newRequest()
    }

    override fun sortChanged(sort: String, sortOrder: String) {
        newRequest()
    }

    override fun filterApplied() {
        newRequest()
    }

    override fun loadNexPage() {
        // Requests the page that the last render advanced to, for example page 2 after page 1.
        getData()
    }

    override fun renderTasks(list: List<Task>, totalCount: Int) {
        // Existing items are cleared only when page 1 arrives, so later pages append.
        if (page == 1 && adapter.itemCount > 0) adapter.clear()
        // Exactly 15 results enable scrolling, and fewer disable it.
        setScroll(list.size == 15)
        page++
        adapter.addAll(list)
        // totalCount is unused because the grid shows no count.
        showPlaceholder(adapter.isEmpty(), true)
    }

    override fun renderOpenTaskDetails(openTask: Task, details: TaskDetail?) {
        /* not needed */
    }

    override fun renderTaskDetails(task: Task, taskDetail: Task) {
        /* not needed */
    }

    override fun onSuccessTaskLeave() {
        /* not needed */
    }

    override fun onBaseItemClicked(item: Task, position: Int) {
        // A "pending" filter ignores taps; other filters pass the task's contextId, id and
        // sessionId to the detail screen.
        if (filter == "pending") return
        (context as? BaseActivity)?.replaceFragment(
            TaskDetailFragment.getInstance(
                item.contextId,
                item.id, item.sessionId
            )
        )
    }

    override fun setTitleAll(): String {
        // Joins the tasks section name and the row title with ". ".
        return context.getString(R.string.section_tasks) + ". " + binding.rowTitle.text.toString()
    }

}
