/*
 * Shows a two-column grid of events for one filter under a fixed "completed" title, with the
 * button hidden. getData asks EventsPresenter for the current page and picks the sort field and
 * direction from the filter. renderEvents fills the adapter and moves the page on, and loadNexPage
 * repeats getData to fetch the next page. Search, sort and filter changes restart the list through
 * newRequest.
 */
package com.dorralia.library.utils.ui.education

import android.annotation.SuppressLint
import android.content.Context
import android.view.View
import androidx.recyclerview.widget.GridLayoutManager
import com.dorralia.library.R
import com.dorralia.library.models.EducationType
import com.dorralia.library.models.Event
import com.dorralia.library.ui.presenter.EventsPresenter
import com.dorralia.library.ui.view.activities.BaseActivity
import com.dorralia.library.ui.view.adapters.BaseAdapter
import com.dorralia.library.ui.view.adapters.EventSmallAdapter
import com.dorralia.library.ui.view.fragments.EventDetailFragment
import com.dorralia.library.ui.view.loaddata.EventsDataView

@SuppressLint("ViewConstructor")
class SectionEventSmallView(context: Context, private val filter: String, listener: SectionActionListener?) :
    SectionLayoutView(
        context,
        EducationType.EVENTS,
        filter,
        listener
    ), EventsDataView, BaseAdapter.BaseItemClicked<Event> {
    private val presenter = EventsPresenter(this)
    private val adapter = EventSmallAdapter(arrayListOf(), this)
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
        // The filter decides both sort arguments. "archived" sorts by finished_at and any other
        // filter by started_at; only "for_today" is ascending. For example, "archived" gives
        // finished_at desc and "for_today" gives started_at asc.
        presenter.getEvents(
            filter,
            searchText,
            getPage(),
            if (filter == "archived") "finished_at" else "started_at",
            if (filter == "for_today") "asc" else "desc"
        )
    }

    /**
     * renderEvents has already advanced the page, so this call fetches the next page with the same
     * filter and search.
     */
    override fun loadNexPage() {
        getData()
    }

    override fun setTitleAll(): String? {
        return context.getString(R.string.section_events) + ". " + binding.rowTitle.text
    }

    override fun runDestroy() {
        presenter.destroyPresenter()
    }

    override fun renderEvent(event: Event) {}

    override fun onSuccessEventLeave() {}

    override fun renderEvents(list: List<Event>, totalCount: Int) {
        if (getPage() == 1) {
            if (adapter.itemCount > 0) {
                adapter.clear()
            }
        }
        // A list shorter than 15 marks the last page and turns further loading off.
        setScroll(list.size == 15)
        setPage(getPage() + 1)

        adapter.addAll(list)
        showPlaceholder(adapter.isEmpty(), true)
    }

    override fun runSearch(query: String?) {
        searchText = query
        newRequest()
    }

    override fun onBaseItemClicked(item: Event, position: Int) {
        // Events in the "pending" filter open nothing when tapped.
        if (filter == "pending") {
            return
        }
        (context as? BaseActivity)?.replaceFragment(EventDetailFragment.getInstance(item.id))
    }

    override fun sortChanged(sort: String, sortOrder: String) {
        newRequest()
    }

    override fun filterApplied() {
        newRequest()
    }

}
