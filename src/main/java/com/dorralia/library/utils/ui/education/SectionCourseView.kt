/*
 * Shows one horizontal row of courses for a single filter, with a title, a button and an
 * empty-state placeholder. The init block sets up the layout manager, scroll listener and adapter,
 * then calls getData, which asks CoursesPresenter for the current page using the filter and any
 * search text. The presenter answers through renderCourses or showError; both fill the adapter and
 * move the page on. Search, sort and filter changes all go through newRequest, and runDestroy
 * releases the presenter.
 */
package com.dorralia.library.utils.ui.education

import android.annotation.SuppressLint
import android.content.Context
import androidx.recyclerview.widget.LinearLayoutManager
import com.dorralia.library.R
import com.dorralia.library.database.DataManager
import com.dorralia.library.database.EventsManager
import com.dorralia.library.models.ApiError
import com.dorralia.library.models.Course
import com.dorralia.library.models.EducationType
import com.dorralia.library.ui.presenter.CoursesPresenter
import com.dorralia.library.ui.view.activities.BaseActivity
import com.dorralia.library.ui.view.adapters.BaseAdapter
import com.dorralia.library.ui.view.adapters.CourseBigAdapter
import com.dorralia.library.ui.view.fragments.CourseDetailFragment
import com.dorralia.library.ui.view.loaddata.CourseDataView
import java.lang.ref.WeakReference

/**
 * Built only from code, because the constructor needs arguments besides Context. When openSection
 * is set, the button opens the whole course section instead of showing a count.
 */
@SuppressLint("ViewConstructor")
class SectionCourseView(
    context: Context,
    private val filter: String,
    titleRes: Int,
    listener: SectionActionListener?,
    private val openSection: Boolean = false
) : SectionLayoutView(context, EducationType.COURSE, filter, listener), CourseDataView,
    BaseAdapter.BaseItemClicked<Course> {

    private val presenter = CoursesPresenter(this)
    private val adapter = CourseBigAdapter(arrayListOf(), this)
    /**
     * Stays null until runSearch is called. It is sent with every request, so later pages keep the
     * same query.
     */
    private var searchText: String? = null

    init {
        binding.rowTitle.setText(titleRes)
        val manager = LinearLayoutManager(context, LinearLayoutManager.HORIZONTAL, false)
        binding.recyclerRow.layoutManager = manager
        binding.recyclerRow.addOnScrollListener(
            OnScrollStateChanged(
                WeakReference(this),
                manager
            )
        )
        binding.recyclerRow.adapter = adapter
        getData()

        if (openSection) {
            binding.rowShowAll.setText(R.string.to_section)
            binding.rowShowAll.setOnClickListener {
                val action =
                    EducationType.COURSE.toString().lowercase()
                EventsManager.logEvent("transition_to_$action")
                listener?.openSection(EducationType.COURSE)
            }
        }
    }

    override fun getData() {
        presenter.getCourses(filter, searchText, getPage())
    }

    override fun loadNexPage() {}

    override fun setTitleAll(): String {
        return context.getString(R.string.section_courses) + ". " + binding.rowTitle.text
    }

    override fun runDestroy() {
        presenter.destroyPresenter()
    }

    override fun renderCourse(course: Course) {}

    override fun renderCourses(list: List<Course>, totalCount: Int) {
        // Only a response that arrives while getPage() is 1 replaces the shown items. Every later
        // page is appended.
        if (getPage() == 1) {
            if (adapter.itemCount > 0) {
                adapter.clear()
            }
        }
        // A full page of 15 keeps further loading on. For example, 15 items give setScroll(true)
        // and 9 items give false.
        setScroll(list.size == 15)
        setPage(getPage() + 1)
        adapter.addAll(list)
        // With openSection the button keeps its "to section" text. Otherwise it shows the show_all
        // text followed by the total, such as " (42)".
        if (!openSection) {
            binding.rowShowAll.text =
                context.getString(R.string.show_all) + " (" + totalCount + ")"
        }

        showPlaceholder(adapter.isEmpty())
    }

    override fun runSearch(query: String?) {
        searchText = query
        newRequest()
    }

    override fun onSuccessCourseLeave() {}

    override fun sortChanged(sort: String, sortOrder: String) {
        newRequest()
    }

    override fun filterApplied() {
        newRequest()
    }

    override fun showError(message: ApiError) {
        // Active courses fall back to the downloaded ones when the request fails
        if (filter == "active") {
            val courses = DataManager.downloadCourses
            // The size of the downloaded list is passed as the total, so the label counts only
            // those local courses.
            renderCourses(courses, courses.size)
        } else {
            super.showError(message)
        }
    }

    override fun onBaseItemClicked(item: Course, position: Int) {
        // Taps on pending courses are ignored. Nothing happens either if the context is not a
        // BaseActivity.
        if (!item.isPending) {
            (context as? BaseActivity)?.replaceFragment(
                CourseDetailFragment.getInstance(
                    item.id
                )
            )
        }
    }
}
