/*
 * Shows a two-column grid of meetings for one filter under the "completed" title, with the button
 * hidden. getData requests the current page from MeetingsPresenter. renderMeetings replaces the
 * items on page 1 and appends them after that, and loadNexPage fetches the next page with the same
 * filter and search. Search, sort and filter changes restart the list through newRequest.
 */
package com.dorralia.library.utils.ui.education

import android.annotation.SuppressLint
import android.content.Context
import android.view.View
import androidx.recyclerview.widget.GridLayoutManager
import com.dorralia.library.R
import com.dorralia.library.models.EducationType
import com.dorralia.library.models.Meeting
import com.dorralia.library.ui.presenter.MeetingsPresenter
import com.dorralia.library.ui.view.activities.BaseActivity
import com.dorralia.library.ui.view.adapters.BaseAdapter
import com.dorralia.library.ui.view.adapters.MeetingSmallAdapter
import com.dorralia.library.ui.view.fragments.MeetingDetailFragment
import com.dorralia.library.ui.view.loaddata.MeetingsDataView

@SuppressLint("ViewConstructor")
class SectionMeetingSmallView(
    context: Context,
    private val filter: String,
    listener: SectionActionListener?
) :
    SectionLayoutView(
        context,
        EducationType.MEETINGS,
        filter,
        listener
    ), MeetingsDataView, BaseAdapter.BaseItemClicked<Meeting> {
    private val presenter = MeetingsPresenter(this)
    private val adapter = MeetingSmallAdapter(arrayListOf(), this)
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
        // Only "for_today" is sorted ascending and every other filter descending. The sort field
        // is left to the presenter.
        presenter.getMeetings(
            filter,
            searchText,
            getPage(),
            orderDirection = if (filter == "for_today") "asc" else "desc"
        )
    }

    override fun loadNexPage() {
        getData()
    }

    override fun setTitleAll(): String? {
        // Joins the webinars section name and the row title with ". " between them.
        return context.getString(R.string.section_webinars) + ". " + binding.rowTitle.text
    }

    override fun runDestroy() {
        presenter.destroyPresenter()
    }

    override fun renderMeeting(meeting: Meeting) {}

    override fun onSuccessMeetingLeave() {}

    override fun renderMeetings(list: List<Meeting>, totalCount: Int) {
        if (getPage() == 1) {
            if (adapter.itemCount > 0) {
                adapter.clear()
            }
        }
        // A full page of 15 allows another load. For example, 15 results enable it and 7 disable
        // it.
        setScroll(list.size == 15)
        setPage(getPage() + 1)

        adapter.addAll(list)
        showPlaceholder(adapter.isEmpty(), true)
    }

    override fun runSearch(query: String?) {
        searchText = query
        newRequest()
    }

    /**
     * Every meeting opens on tap, with no pending check. Nothing happens if the context is not a
     * BaseActivity.
     */
    override fun onBaseItemClicked(item: Meeting, position: Int) {
        (context as? BaseActivity)?.replaceFragment(MeetingDetailFragment.getInstance(item.id))
    }

    override fun sortChanged(sort: String, sortOrder: String) {
        newRequest()
    }

    override fun filterApplied() {
        newRequest()
    }
}
