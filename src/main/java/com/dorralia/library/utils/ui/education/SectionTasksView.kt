/*
 * Shows one horizontal row of tasks for a single filter, loading pages through NewTasksPresenter
 * and appending them to TasksBigAdapter. The constructor sets up the RecyclerView and asks for the
 * first page. renderTasks is the presenter's callback: it clears stale items on page 1, moves page
 * forward, and updates the header button. Search, sort and filter changes all go through
 * newRequest. getData always sends the current filter, search text and page together.
 */
package com.dorralia.library.utils.ui.education

import android.content.Context
import androidx.recyclerview.widget.LinearLayoutManager
import com.dorralia.library.R
import com.dorralia.library.database.EventsManager
import com.dorralia.library.models.EducationType
import com.dorralia.library.models.Task
import com.dorralia.library.models.TaskDetail
import com.dorralia.library.ui.presenter.NewTasksPresenter
import com.dorralia.library.ui.view.activities.BaseActivity
import com.dorralia.library.ui.view.adapters.BaseAdapter
import com.dorralia.library.ui.view.adapters.TasksBigAdapter
import com.dorralia.library.ui.view.fragments.TaskDetailFragment
import com.dorralia.library.ui.view.loaddata.NewTasksDataView
import java.lang.ref.WeakReference

internal class SectionTasksView : SectionLayoutView, NewTasksDataView, BaseAdapter.BaseItemClicked<Task> {
    private val presenter = NewTasksPresenter(this)
    private val filter: String
    private val adapter: TasksBigAdapter
    private val openSection: Boolean
    private var searchText: String? = null

    constructor(
        context: Context,
        filter: String,
        titleRes: Int,
        listener: SectionActionListener?,
        openSection: Boolean = false
    ) : super(context, EducationType.TASKS, filter, listener) {
        // The third argument is true only for the "pending" filter, which is also the case where
        // onBaseItemClicked ignores taps.
        this.adapter = TasksBigAdapter(ArrayList(), this, filter == "pending")
        this.filter = filter
        this.openSection = openSection

        binding.rowTitle.setText(titleRes)

        val layoutManager: LinearLayoutManager =
            LinearLayoutManager(context, LinearLayoutManager.HORIZONTAL, false)
        binding.recyclerRow.layoutManager = (layoutManager)
        // The scroll listener reaches this view only through a WeakReference, so the
        // RecyclerView's listener list holds no strong reference back to it.
        binding.recyclerRow.addOnScrollListener(OnScrollStateChanged(WeakReference(this), layoutManager))
        binding.recyclerRow.adapter = (adapter)

        // Runs after the layout manager and adapter are attached, so the first results have an
        // adapter to land in.
        getData()

        // With openSection the header button links to the full tasks section and logs
        // "transition_to_" plus the lowercased type name. Without it, renderTasks fills the button
        // text with the total count.
        if (openSection) {
            binding.rowShowAll.setText(R.string.to_section)
            binding.rowShowAll.setOnClickListener {
                val name = EducationType.TASKS.toString().lowercase()
                EventsManager.logEvent("transition_to_$name")
                listener?.openSection(EducationType.TASKS)
            }
        }
    }


    override fun getData() {
        presenter.getTasks(filter, searchText, page)
    }

    override fun runDestroy() {
        presenter.destroyPresenter()
    }

    override fun runSearch(query: String?) {
        searchText = query
        newRequest()
    }

    override fun loadNexPage() {}
    override fun sortChanged(sort: String, sortOrder: String) {
        newRequest()
    }

    override fun filterApplied() {
        newRequest()
    }

    override fun setTitleAll(): String {
        return context.getString(R.string.section_tasks) + ". " + binding.rowTitle.text
    }

    override fun onSuccessTaskLeave() {}
    override fun renderTaskDetails(task: Task, taskDetail: Task) {}
    override fun renderOpenTaskDetails(openTask: Task, details: TaskDetail?) {}
    override fun renderTasks(list: List<Task>, totalCount: Int) {
        // Page 1 marks a fresh request, so any items shown before are dropped before the new ones
        // are added.
        if (page == 1 && adapter.itemCount > 0) adapter.clear()
        // Further scrolling stays enabled only when a full page of 15 arrived; 14 or 0 items turn
        // it off.
        setScroll(list.size == 15)
        page += 1
        adapter.addAll(list)
        if (!openSection) {
            // For example, a totalCount of 42 gives the show-all label followed by " (42)".
            binding.rowShowAll.setText(context.getString(R.string.show_all) + " (" + totalCount + ")")
        }
        showPlaceholder(adapter.isEmpty())
    }

    override fun openForm(form: String) {
        // Forwards to the default implementation declared in NewTasksDataView.
        super<NewTasksDataView>.openForm(form)
    }

    override fun putContextId(contextId: Long) {
        super<NewTasksDataView>.putContextId(contextId)
    }

    // BaseAdapter.BaseItemClicked<Task>
    override fun onBaseItemClicked(item: Task, position: Int) {
        // Pending tasks never open details. Other taps open TaskDetailFragment only when the
        // context is a BaseActivity, and do nothing otherwise.
        if (filter == "pending") return
        (context as? BaseActivity)?.replaceFragment(
            TaskDetailFragment.getInstance(item.contextId, item.id, item.sessionId)
        )
    }
}
