/*
 * Presents meetings as a titled row in a library section, pulled page by page from
 * MeetingsPresenter into MeetingSmallAdapter. Init sets a horizontal strip or a two-column grid,
 * depending on recommended, and starts the first fetch. The presenter replies via renderMeetings,
 * which appends items and increments page for the next request. Search, sort and filter all call
 * the inherited newRequest; a tap opens the meeting's detail fragment.
 */
package com.dorralia.library.utils.ui.education

import android.content.Context
import androidx.recyclerview.widget.GridLayoutManager
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.dorralia.library.R
import com.dorralia.library.models.EducationType
import com.dorralia.library.models.Meeting
import com.dorralia.library.ui.presenter.MeetingsPresenter
import com.dorralia.library.ui.view.activities.BaseActivity
import com.dorralia.library.ui.view.adapters.BaseAdapter
import com.dorralia.library.ui.view.adapters.MeetingSmallAdapter
import com.dorralia.library.ui.view.fragments.MeetingDetailFragment
import com.dorralia.library.ui.view.loaddata.MeetingsDataView
import com.dorralia.library.utils.gone
import java.lang.ref.WeakReference

class LibraryMeetingSmallView(
    context: Context,
    titleRes: Int,
    listener: SectionActionListener?,
    private val recommended: Boolean = false
) : LibrarySectionLayoutView(context, EducationType.MEETINGS, "", listener),
    MeetingsDataView,
    BaseAdapter.BaseItemClicked<Meeting> {

    /**
     * Declared before init so the presenter and adapter exist when init calls getData.
     */
    private val presenter: MeetingsPresenter = MeetingsPresenter(this)
    private val adapter: MeetingSmallAdapter = MeetingSmallAdapter(arrayListOf(), this)
    private var searchText: String? = null

    init {
        binding.rowTitle.setText(titleRes)
        binding.rowShowAll.gone()
        binding.rowShowAll.setOnClickListener {
            listener?.showAll(EducationType.MEETINGS, context.getString(R.string.lib_rec_webinars), "")
        }
        val layoutManager = if (recommended) LinearLayoutManager(context, RecyclerView.HORIZONTAL,
            false) else
            GridLayoutManager(context, 2)
        binding.recyclerRow.layoutManager = layoutManager
        // A scroll listener is added only to the horizontal strip; it refers to this view weakly
        // so the view can still be collected.
        if (recommended)
            binding.recyclerRow.addOnScrollListener(
                OnScrollStateChanged(
                    WeakReference(this),
                    layoutManager
                )
            )
        binding.recyclerRow.adapter = adapter
        // Issued last, once the list has its layout manager and adapter.
        getData()
    }

    override fun getData() {
        if (recommended)
            presenter.getRecommendedMeetings(searchText, page)
        else presenter.getMeetingsOpen(searchText, page)
    }

    override fun runDestroy() {
        presenter.destroyPresenter()
    }

    override fun runSearch(query: String?) {
        // Saved before newRequest so a fetch that follows already uses the new query.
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

    /**
     * Any applied filter restarts loading through newRequest.
     */
    override fun filterApplied() {
        newRequest()
    }

    override fun renderMeeting(meeting: Meeting) {

    }

    override fun renderMeetings(list: List<Meeting>, totalCount: Int) {
        // When page is 1 the response is the first page, so rows from a previous query are removed
        // rather than kept.
        if (page == 1 && adapter.itemCount > 0) {
            adapter.clear()
        }
        // isScroll becomes true only for exactly 15 items, e.g. 15 gives true and 12 gives false.
        isScroll = list.size == 15
        // Incremented after each response so loadNexPage, which simply calls getData, requests the
        // next page.
        page++
        adapter.addAll(list)
        binding.rowShowAll.text = context.getString(R.string.show_all) + " ($totalCount)"
        showPlaceholder(adapter.isEmpty(), !recommended)
    }

    override fun onSuccessMeetingLeave() {
    }

    /**
     * With a non-BaseActivity context the safe cast yields null and the tap is ignored.
     */
    override fun onBaseItemClicked(item: Meeting, position: Int) {
        (context as? BaseActivity)?.replaceFragment(
            MeetingDetailFragment.getInstance(
                item.id,
                openForm = true
            )
        )
    }
}
