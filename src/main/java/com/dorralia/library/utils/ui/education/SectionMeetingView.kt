/*
 * Shows one horizontal row of meetings for a given filter, loading them through MeetingsPresenter
 * and displaying them with MeetingBigAdapter. The constructor sets the title, layout manager,
 * scroll listener and adapter, then sends the first request right away. The presenter answers
 * through renderMeetings, which fills the adapter, advances the inherited page counter and updates
 * the header button. Search, sort and filter changes all restart loading through newRequest, and
 * only the search text is kept. Tapping a meeting opens its detail fragment when the context is a
 * BaseActivity.
 */
package com.dorralia.library.utils.ui.education

import android.content.Context
import androidx.annotation.StringRes
import androidx.recyclerview.widget.LinearLayoutManager
import com.dorralia.library.R
import com.dorralia.library.database.EventsManager
import com.dorralia.library.models.EducationType
import com.dorralia.library.models.Meeting
import com.dorralia.library.ui.presenter.MeetingsPresenter
import com.dorralia.library.ui.view.activities.BaseActivity
import com.dorralia.library.ui.view.adapters.BaseAdapter
import com.dorralia.library.ui.view.adapters.MeetingBigAdapter
import com.dorralia.library.ui.view.fragments.MeetingDetailFragment
import com.dorralia.library.ui.view.loaddata.MeetingsDataView
import java.lang.ref.WeakReference

/**
 * The filter is passed both to the base class and to every presenter request; openSection turns
 * the header button into a link to the whole meetings section instead of a labelled total.
 */
class SectionMeetingView(
    context: Context,
    private val filter: String,
    @StringRes titleRes: Int,
    listener: SectionActionListener?,
    private val openSection: Boolean = false
) : SectionLayoutView(context, EducationType.MEETINGS, filter, listener),
    MeetingsDataView, BaseAdapter.BaseItemClicked<Meeting> {

    /**
     * Null until runSearch is called, and sent unchanged with each later request.
     */
    private var searchText: String? = null
    private val presenter = MeetingsPresenter(this)
    private val adapter = MeetingBigAdapter(arrayListOf(), this)

    init {
        binding.rowTitle.setText(titleRes)
        val layoutManager = LinearLayoutManager(context, LinearLayoutManager.HORIZONTAL, false)
        binding.recyclerRow.layoutManager = layoutManager
        // Because the listener holds this view through a WeakReference, the RecyclerView's
        // listener list does not keep the view strongly reachable.
        binding.recyclerRow.addOnScrollListener(OnScrollStateChanged(WeakReference(this), layoutManager))
        binding.recyclerRow.adapter = adapter
        // Loading starts from the constructor, so creating the view is enough to fill the row.
        getData()
        if (openSection) {
            binding.rowShowAll.setText(R.string.to_section)
            binding.rowShowAll.setOnClickListener {
                // The event is logged before the listener is asked to open the section; with a
                // null listener the tap only logs.
                EventsManager.logEvent("transition_to_${EducationType.MEETINGS.toString().lowercase()}")
                listener?.openSection(EducationType.MEETINGS)
            }
        }
    }

    override fun getData() {
        // The "for_today" filter asks for "asc" order and every other filter asks for "desc"; the
        // page comes from the inherited counter.
        presenter.getMeetings(
            filter, searchText, page,
            orderDirection = if (filter == "for_today") "asc" else "desc"
        )
    }

    override fun runDestroy() {
        presenter.destroyPresenter()
    }

    override fun runSearch(query: String?) {
        searchText = query
        newRequest()
    }

    /**
     * The sort arguments are ignored, so the next request keeps the order fixed in getData.
     */
    override fun sortChanged(sort: String, sortOrder: String) {
        newRequest()
    }

    override fun filterApplied() {
        newRequest()
    }

    /**
     * Left empty, so this row requests no further pages from here.
     */
    override fun loadNexPage() {
        /* We don't use paging at there */
    }

    override fun renderMeetings(list: List<Meeting>, totalCount: Int) {
        // Old items are cleared only when page 1 arrives, so a fresh first page replaces the row
        // instead of being appended to it.
        if (page == 1 && adapter.itemCount > 0) adapter.clear()
        // A full page of 15 counts as a sign that more may follow: 15 items pass true, and 14 pass
        // false.
        setScroll(list.size == 15)
        // Incremented after every render, so after page 1 is shown the next getData asks for page
        // 2.
        page++
        adapter.addAll(list)
        // Without openSection the label shows the server total, so a totalCount of 42 appends "
        // (42)".
        if (!openSection) binding.rowShowAll.text =
            context.getString(R.string.show_all) + " (" + totalCount.toString() + ")"
        // Whether the placeholder shows depends on the whole adapter after the append, not on this
        // page's size.
        showPlaceholder(adapter.isEmpty())
    }

    override fun renderMeeting(meeting: Meeting) {
        /* not needed */
    }

    override fun onSuccessMeetingLeave() {
        /* not needed */
    }

    /**
     * If the context is not a BaseActivity, the as? cast gives null and the tap does nothing.
     */
    override fun onBaseItemClicked(item: Meeting, position: Int) {
        (context as? BaseActivity)?.replaceFragment(MeetingDetailFragment.getInstance(item.id))
    }

    /**
     * Joins the webinars section name and the current row title with ". ".
     */
    override fun setTitleAll(): String {
        return context.getString(R.string.section_webinars) + ". " + binding.rowTitle.text.toString()
    }
}
