/*
 * Row of courses for one filter, shown as a two-column grid with no show-all row and no paging
 * scroll listener. getData asks the presenter for the current page. renderCourses clears on page
 * 1, appends and advances page. When the active filter fails, downloaded courses from DataManager
 * are rendered instead of the placeholder.
 */
package com.dorralia.library.utils.ui.education

import android.content.Context
import android.view.View
import androidx.recyclerview.widget.GridLayoutManager
import com.dorralia.library.R
import com.dorralia.library.database.DataManager
import com.dorralia.library.models.ApiError
import com.dorralia.library.models.Course
import com.dorralia.library.models.EducationType
import com.dorralia.library.ui.presenter.CoursesPresenter
import com.dorralia.library.ui.view.activities.BaseActivity
import com.dorralia.library.ui.view.adapters.BaseAdapter
import com.dorralia.library.ui.view.adapters.CourseSmallAdapter
import com.dorralia.library.ui.view.fragments.CourseDetailFragment
import com.dorralia.library.ui.view.loaddata.CourseDataView

class SectionCourseSmallView(context: Context, private val filter: String, listener: SectionActionListener?) :

        SectionLayoutView(context, EducationType.COURSE, filter, listener),
        CourseDataView, BaseAdapter.BaseItemClicked<Course> {

    //Presenter
    private val presenter: CoursesPresenter = CoursesPresenter(this)
    //Adapter
    private val adapter: CourseSmallAdapter = CourseSmallAdapter(ArrayList(), this)
    //Self prefs
    private var searchText: String? = null

    init {
        binding.rowTitle.setText(R.string.sub_section_completed)
        binding.rowShowAll.visibility = View.GONE
        val manager = GridLayoutManager(context, 2)
        binding.recyclerRow.layoutManager = manager
        binding.recyclerRow.adapter = adapter
        getData()
    }

    override fun getData() {
        // Archived courses are ordered by completed_at, every other filter by started_at.
        presenter.getCourses(filter, searchText, page, if (filter == "archived") "completed_at" else "started_at")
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

    override fun renderCourse(course: Course) {

    }

    override fun onSuccessCourseLeave() {

    }

    override fun renderCourses(list: List<Course>, totalCount: Int) {

        // Page 1 marks a fresh request, so earlier rows are cleared before the new ones are added.
        if (page == 1 && adapter.itemCount > 0){
            adapter.clear()
        }

        // A page of exactly 15 courses flags that more may follow; any other size does not.
        setScroll(list.size == 15)

        page++
        adapter.addAll(list)


        // The show-all row is kept hidden whether or not courses arrived.
        showPlaceholder(adapter.isEmpty(), true)
    }

    override fun showError(message: ApiError) {
        if (filter == "active"){
            // For the active filter the downloaded courses replace the error placeholder, passed
            // with their own count as totalCount; renderCourses then clears, advances page and
            // shows the placeholder only if that list is empty.
            DataManager.getDownloadCourses().apply {
                renderCourses(this, size)
            }
        } else {
            super.showError(message)
        }

    }

    override fun onBaseItemClicked(item: Course, position: Int) {
        // Pending courses do not open a detail screen when tapped.
        if (!item.isPending) {
            (context as? BaseActivity)?.replaceFragment(CourseDetailFragment.getInstance(item.id))
        }
    }

    override fun setTitleAll(): String {
        // Joins the section_courses string and the current row title with a period and a space.
        return context.getString(R.string.section_courses) + ". " + binding.rowTitle.text
    }
}
