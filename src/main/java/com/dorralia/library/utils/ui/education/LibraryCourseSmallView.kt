/*
 * Lists courses as a titled row in a library section, fetched page by page through
 * CoursesPresenter into CourseSmallAdapter. Init builds either a horizontal strip or a two-column
 * grid and requests the first page. The presenter answers through renderCourses, which appends
 * rows and advances page. Search, sort and filter changes call the inherited newRequest, and
 * tapping a course opens its detail fragment.
 */
package com.dorralia.library.utils.ui.education

import android.content.Context
import androidx.recyclerview.widget.GridLayoutManager
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.dorralia.library.R
import com.dorralia.library.models.Course
import com.dorralia.library.models.EducationType
import com.dorralia.library.ui.presenter.CoursesPresenter
import com.dorralia.library.ui.view.activities.BaseActivity
import com.dorralia.library.ui.view.adapters.BaseAdapter
import com.dorralia.library.ui.view.adapters.CourseSmallAdapter
import com.dorralia.library.ui.view.fragments.CourseDetailFragment
import com.dorralia.library.ui.view.loaddata.CourseDataView
import com.dorralia.library.utils.gone
import java.lang.ref.WeakReference

class LibraryCourseSmallView(
    context: Context,
    titleRes: Int,
    listener: SectionActionListener?,
    private val recommended: Boolean = false
) : LibrarySectionLayoutView(context, EducationType.COURSE, "", listener), CourseDataView,
    BaseAdapter.BaseItemClicked<Course> {

    /**
     * Declared above init, so Kotlin creates the presenter and adapter before init calls getData;
     * placed below init, they would be unset during that first fetch.
     */
    private val presenter: CoursesPresenter = CoursesPresenter(this)
    private val adapter: CourseSmallAdapter = CourseSmallAdapter(arrayListOf(), this, true)
    private var searchText: String? = null

    init {
        binding.rowTitle.setText(titleRes)
        binding.rowShowAll.gone()
        binding.rowShowAll.setOnClickListener {
            listener?.showAll(EducationType.COURSE, context.getString(R.string.lib_rec_courses), "")
        }
        val layoutManager = if (recommended) LinearLayoutManager(context, RecyclerView.HORIZONTAL,
            false) else
            GridLayoutManager(context, 2)
        binding.recyclerRow.layoutManager = layoutManager
        if (recommended)
            // Only the horizontal strip gets a scroll listener, and it holds this view through a
            // WeakReference so it does not keep the view reachable.
            binding.recyclerRow.addOnScrollListener(
                OnScrollStateChanged(
                    WeakReference(this),
                    layoutManager
                )
            )
        binding.recyclerRow.adapter = adapter
        // Runs last, after the layout manager and adapter are attached, so the first response has
        // a list to render into.
        getData()
    }

    override fun getData() {
        if (recommended)
            presenter.getRecommendedCourses(searchText, page)
        else presenter.getCoursesOpen(searchText, page)
    }

    override fun runDestroy() {
        presenter.destroyPresenter()
    }

    override fun runSearch(query: String?) {
        // Stored first so any fetch that newRequest leads to already sends the new query.
        searchText = query
        newRequest()
    }

    override fun loadNexPage() {
        getData()
    }

    override fun setTitleAll(): String = ""

    override fun sortChanged(sort: String, sortOrder: String) {
        newRequest()
    }

    override fun filterApplied() {
        newRequest()
    }

    override fun renderCourse(course: Course) {

    }

    override fun renderCourses(list: List<Course>, totalCount: Int) {
        // While page is still 1 the response is a first page, so rows from an earlier query are
        // replaced rather than appended.
        if (page == 1 && adapter.itemCount > 0) {
            adapter.clear()
        }
        // True only for exactly 15 items: a response of 15 rows gives true, one of 9 gives false.
        isScroll = list.size == 15
        // Advanced on every response so loadNexPage, which just calls getData, asks for the
        // following page; page 1 renders, then becomes 2.
        page++
        adapter.addAll(list)
        binding.rowShowAll.text = context.getString(R.string.show_all) + " ($totalCount)"
        showPlaceholder(adapter.isEmpty(), !recommended)
    }

    override fun onSuccessCourseLeave() {

    }

    /**
     * The safe cast makes a tap do nothing unless context is a BaseActivity.
     */
    override fun onBaseItemClicked(item: Course, position: Int) {
        (context as? BaseActivity)?.replaceFragment(
            CourseDetailFragment.getInstance(
                item.id,
                openForm = true
            )
        )
    }
}
