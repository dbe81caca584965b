/*
 * Shows events as a titled row in a library section, loading them in pages from EventsPresenter
 * into EventSmallAdapter. Init picks a horizontal strip when recommended is true, otherwise a
 * two-column grid, and fetches the first page at once. Each renderEvents call adds rows, moves
 * page forward and updates isScroll. Search, sort and filter go through the inherited newRequest,
 * and a tap opens the event's detail fragment.
 */
package com.dorralia.library.utils.ui.education

import android.content.Context
import androidx.recyclerview.widget.GridLayoutManager
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.dorralia.library.R
import com.dorralia.library.models.EducationType
import com.dorralia.library.models.Event
import com.dorralia.library.ui.presenter.EventsPresenter
import com.dorralia.library.ui.view.activities.BaseActivity
import com.dorralia.library.ui.view.adapters.BaseAdapter
import com.dorralia.library.ui.view.adapters.EventSmallAdapter
import com.dorralia.library.ui.view.fragments.EventDetailFragment
import com.dorralia.library.ui.view.loaddata.EventsDataView
import com.dorralia.library.utils.gone
import java.lang.ref.WeakReference

class LibraryEventSmallView(
    context: Context,
    titleRes: Int,
    listener: SectionActionListener?,
    private val recommended: Boolean = false
) : LibrarySectionLayoutView(context, EducationType.EVENTS, "", listener),
    EventsDataView,
    BaseAdapter.BaseItemClicked<Event> {

    /**
     * Must stay above init: Kotlin initializes properties and init in order, and init calls
     * getData, which uses the presenter.
     */
    private val presenter: EventsPresenter = EventsPresenter(this)
    private val adapter: EventSmallAdapter = EventSmallAdapter(arrayListOf(), this)
    private var searchText: String? = null

    init {
        binding.rowTitle.setText(titleRes)
        binding.rowShowAll.gone()
        binding.rowShowAll.setOnClickListener {
            listener?.showAll(EducationType.EVENTS, context.getString(R.string.lib_rec_meetings), "")
        }
        val layoutManager = if (recommended) LinearLayoutManager(context, RecyclerView.HORIZONTAL,
            false) else
            GridLayoutManager(context, 2)
        binding.recyclerRow.layoutManager = layoutManager
        // The scroll listener exists only for the horizontal layout; the WeakReference keeps it
        // from holding this view alive.
        if (recommended)
            binding.recyclerRow.addOnScrollListener(
                OnScrollStateChanged(
                    WeakReference(this),
                    layoutManager
                )
            )
        binding.recyclerRow.adapter = adapter
        // Called after the adapter is attached so results of the first request can be shown.
        getData()
    }

    override fun getData() {
        // Both branches send the current searchText and page; recommended only selects which list
        // is requested.
        if (recommended)
            presenter.getRecommendedEvents(searchText, page)
        else presenter.getEventsOpen(searchText, page)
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

    override fun setTitleAll(): String = ""

    /**
     * The sort values are ignored; only a fresh request is started.
     */
    override fun sortChanged(sort: String, sortOrder: String) {
        newRequest()
    }

    override fun filterApplied() {
        newRequest()
    }

    override fun renderEvent(event: Event) {

    }

    override fun renderEvents(list: List<Event>, totalCount: Int) {
        // A response with page still at 1 is a first page, so earlier rows are cleared before
        // adding.
        if (page == 1 && adapter.itemCount > 0) {
            adapter.clear()
        }
        // Set only when exactly 15 events arrive: 15 gives true, 4 gives false.
        isScroll = list.size == 15
        page++
        adapter.addAll(list)
        // Appends the reported total, e.g. 42 gives the show_all text followed by " (42)".
        binding.rowShowAll.text = context.getString(R.string.show_all) + " ($totalCount)"
        showPlaceholder(adapter.isEmpty(), !recommended)
    }

    override fun onSuccessEventLeave() {
    }

    /**
     * Nothing happens if context is not a BaseActivity; otherwise the detail fragment for item.id
     * replaces the current one.
     */
    override fun onBaseItemClicked(item: Event, position: Int) {
        (context as? BaseActivity)?.replaceFragment(
            EventDetailFragment.getInstance(
                item.id,
                openForm = true
            )
        )
    }
}
