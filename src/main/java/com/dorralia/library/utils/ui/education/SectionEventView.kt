/*
 * Shows a horizontal row of events for one filter with its own title, backed by EventsPresenter
 * and EventBigAdapter. The init block sets up the layout, scroll listener and adapter and loads
 * the first page. renderEvents clears the items on page 1, appends later pages and updates the
 * "show all" count. Search, sort and filter changes go through newRequest, and runDestroy releases
 * the presenter.
 */
package com.dorralia.library.utils.ui.education

import android.annotation.SuppressLint
import android.content.Context
import androidx.recyclerview.widget.LinearLayoutManager
import com.dorralia.library.R
import com.dorralia.library.database.EventsManager
import com.dorralia.library.models.EducationType
import com.dorralia.library.models.Event
import com.dorralia.library.ui.presenter.EventsPresenter
import com.dorralia.library.ui.view.activities.BaseActivity
import com.dorralia.library.ui.view.adapters.BaseAdapter
import com.dorralia.library.ui.view.adapters.EventBigAdapter
import com.dorralia.library.ui.view.fragments.EventDetailFragment
import com.dorralia.library.ui.view.loaddata.EventsDataView
import java.lang.ref.WeakReference

@SuppressLint("ViewConstructor")
class SectionEventView(
    context: Context,
    private val filter: String,
    titleRes: Int,
    listener: SectionActionListener?,
    private val openSection: Boolean = false
) : SectionLayoutView(context, EducationType.EVENTS, filter, listener),
    EventsDataView, BaseAdapter.BaseItemClicked<Event> {

    private val presenter = EventsPresenter(this)
    /**
     * The adapter is told whether this row shows the "pending" filter.
     */
    private val adapter = EventBigAdapter(arrayListOf(), this, filter == "pending")
    private var searchText: String? = null

    init {
        binding.rowTitle.setText(titleRes)
        val manager = LinearLayoutManager(context, LinearLayoutManager.HORIZONTAL, false)
        binding.recyclerRow.layoutManager = manager
        // The listener holds this view only through a WeakReference, so it does not keep the view
        // alive.
        binding.recyclerRow.addOnScrollListener(OnScrollStateChanged(WeakReference(this), manager))
        binding.recyclerRow.adapter = adapter
        getData()

        // With openSection set, a tap logs a transition event named from the lowercased
        // EducationType.EVENTS text and then asks the listener to open the events section.
        if (openSection) {
            binding.rowShowAll.setText(R.string.to_section)
            binding.rowShowAll.setOnClickListener {
                val action = EducationType.EVENTS.toString().lowercase()
                EventsManager.logEvent("transition_to_$action")
                listener?.openSection(EducationType.EVENTS)
            }
        }

    }

    override fun getData() {
        // Only the direction is given here: "for_today" is ascending and every other filter is
        // descending. The sort field is left to the presenter's default.
        presenter.getEvents(
            filter,
            searchText,
            getPage(),
            orderDirection = if (filter == "for_today") "asc" else "desc"
        )
    }

    override fun loadNexPage() {}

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

        // 15 is the size of a full page, and a shorter list turns off loading more.
        setScroll(list.size == 15)
        setPage(getPage() + 1)

        adapter.addAll(list)

        // totalCount comes from the response, not the adapter, so it can be larger than the number
        // of items shown.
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

    override fun onBaseItemClicked(item: Event, position: Int) {
        // Pending events do not open on tap.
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
