/*
 * Section row listing tasks, either as a horizontal recommended list paged by scrolling or as a
 * two-column grid of open tasks. The presenter is asked for the current page and calls back
 * renderTasks. That callback clears on page 1, appends, advances page and decides whether more
 * pages may load. Tapping a task opens its detail fragment.
 */
package com.dorralia.library.utils.ui.education

import android.content.Context
import androidx.annotation.StringRes
import androidx.recyclerview.widget.GridLayoutManager
import androidx.recyclerview.widget.LinearLayoutManager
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
import com.dorralia.library.utils.gone
import java.lang.ref.WeakReference

class LibraryTasksSmallView(context: Context, @StringRes titleRes: Int, listener: SectionActionListener?, private val recommended: Boolean = false) :

        LibrarySectionLayoutView(context, EducationType.TASKS, "", listener),
        NewTasksDataView, BaseAdapter.BaseItemClicked<Task> {

    override fun setTitleAll(): String {
        return ""
    }

    //Presenter
    private val presenter: NewTasksPresenter = NewTasksPresenter(this)
    //Adapter
    private val adapter: TasksSmallAdapter = TasksSmallAdapter(ArrayList(), this, true)
    //Self prefs
    private var searchText: String? = null

    init {
        binding.rowTitle.setText(titleRes)
        binding.rowShowAll.gone()
        // Replaces the click listener set by the base init, which would have passed the empty
        // setTitleAll result as the title.
        binding.rowShowAll.setOnClickListener {
            listener?.showAll(EducationType.TASKS, context.getString(R.string.lib_rec_tasks), "")
        }
        val manager: LinearLayoutManager = if (recommended) {
            LinearLayoutManager(context, LinearLayoutManager.HORIZONTAL, false)
        } else {
            GridLayoutManager(context, 2)
        }
        binding.recyclerRow.layoutManager = manager
        // Only the recommended row gets the paging scroll listener; the grid loads more only
        // through loadNexPage.
        if (recommended) {
            binding.recyclerRow.addOnScrollListener(OnScrollStateChanged(WeakReference(this), manager))
        }
        binding.recyclerRow.adapter = adapter
        // Runs in init after presenter and adapter are initialized, so the first page is requested
        // as soon as the view is built.
        getData()
    }

    override fun getData() {
        if (recommended) {
            presenter.getRecommendedTasks(searchText, page)
        } else {
            presenter.getOpenTasks(searchText, page)
        }
    }

    override fun runDestroy() {
        presenter.destroyPresenter()
    }

    override fun runSearch(query: String?) {
        searchText = query
        newRequest()
    }

    override fun loadNexPage() {
        getData()
    }

    override fun sortChanged(sort: String, sortOrder: String) {
        newRequest()
    }

    override fun filterApplied() {
        newRequest()
    }

    override fun renderOpenTaskDetails(openTask: Task, details: TaskDetail?) {

    }

    override fun renderTasks(list: List<Task>, totalCount: Int) {
        // Page 1 means a fresh request from init or newRequest, so rows left from a previous query
        // are dropped first.
        if (page == 1 && adapter.itemCount > 0){
            adapter.clear()
        }

        // Only a page of exactly 15 tasks allows the next page to load; a shorter page, e.g. 9,
        // ends scroll paging.
        isScroll = list.size == 15

        // Advanced after each result so the next getData asks for the following page, e.g. 1
        // becomes 2 after the first render.
        page++
        adapter.addAll(list)

        binding.rowShowAll.text = context.getString(R.string.show_all) + " ($totalCount)"

        // For the grid the show-all row stays hidden; for the recommended row it shows whenever
        // the adapter holds items.
        showPlaceholder(adapter.isEmpty(), !recommended)
    }

    override fun renderTaskDetails(task: Task, taskDetail: Task) {

    }

    override fun onSuccessTaskLeave() {

    }

    /**
     * If the context is not a BaseActivity the cast yields null and the tap does nothing.
     */
    override fun onBaseItemClicked(item: Task, position: Int) {
        (context as? BaseActivity)?.replaceFragment(TaskDetailFragment.getInstance(item.contextId, item.id, item.sessionId, backToCatalog = true))
    }
}
