/*
 * Shows programs for a filter as a two-column grid, with a fixed completed-section title and no
 * show-all button, loading through ProgramsPresenter and displaying with ProgramSmallAdapter. The
 * constructor sets up the grid and requests the first page, and renderPrograms then fills the
 * adapter and advances the inherited page counter. Unlike the horizontal rows, loadNexPage calls
 * getData here, so further pages can be fetched. Search, sort and filter changes restart loading
 * through newRequest. Tapping an item opens program details unless the filter is "pending".
 */
package com.dorralia.library.utils.ui.education

import android.content.Context
import android.view.View
import androidx.recyclerview.widget.GridLayoutManager
import com.dorralia.library.R
import com.dorralia.library.models.EducationType
import com.dorralia.library.models.Program
import com.dorralia.library.ui.presenter.ProgramsPresenter
import com.dorralia.library.ui.view.activities.BaseActivity
import com.dorralia.library.ui.view.adapters.BaseAdapter
import com.dorralia.library.ui.view.adapters.ProgramSmallAdapter
import com.dorralia.library.ui.view.fragments.ProgramDetailFragment
import com.dorralia.library.ui.view.loaddata.ProgramsDataView

class SectionProgramSmallView(
    context: Context,
    private val filter: String,
    listener: SectionActionListener?
) : SectionLayoutView(context, EducationType.PROGRAMS, filter, listener), ProgramsDataView,
    BaseAdapter.BaseItemClicked<Program> {

    private var searchText: String? = null
    private val presenter = ProgramsPresenter(this)
    /**
     * The pending flag is true only for the filter "pending", the same value that disables taps in
     * onBaseItemClicked.
     */
    private val adapter = ProgramSmallAdapter(arrayListOf(), this, isPending = filter == "pending")

    init {
        binding.rowTitle.setText(R.string.sub_section_completed)
        binding.rowShowAll.visibility = View.GONE
        val layoutManager = GridLayoutManager(context, 2)
        binding.recyclerRow.layoutManager = layoutManager
        binding.recyclerRow.adapter = adapter
        getData()
    }

    override fun getData() {
        // Archived programs are ordered by "finished_at"; every other filter, "pending" included,
        // is ordered by "started_at".
        presenter.getPrograms(
            filter, searchText, page,
            if (filter == "archived") "finished_at" else "started_at"
        )
    }

    override fun runDestroy() {
        presenter.destroyPresenter()
    }

    override fun runSearch(query: String?) {
        searchText = query
        newRequest()
    }

    override fun sortChanged(sort: String, sortOrder: String) {
        newRequest()
    }

    override fun filterApplied() {
        newRequest()
    }

    override fun loadNexPage() {
        // Asks for the page set by the last render, for example page 2 after page 1 was shown.
        getData()
    }

    override fun renderPrograms(list: List<Program>, totalCount: Int) {
        // Clearing happens only when page 1 arrives, so a new request replaces the grid while
        // later pages append.
        if (page == 1 && adapter.itemCount > 0) adapter.clear()
        // Exactly 15 results enable scrolling, and fewer disable it.
        setScroll(list.size == 15)
        page++
        adapter.addAll(list)
        // totalCount is not used, because this grid has no show-all label; the extra true argument
        // is passed only by the small grids.
        showPlaceholder(adapter.isEmpty(), true)
    }

    override fun renderProgram(program: Program) {
        /* not needed */
    }

    override fun onSuccessProgramLeave() {
        /* not needed */
    }

    override fun onBaseItemClicked(item: Program, position: Int) {
        // Taps on pending programs are ignored.
        if (filter == "pending") return
        (context as? BaseActivity)?.replaceFragment(ProgramDetailFragment.getInstance(item.id))
    }

    override fun setTitleAll(): String {
        return context.getString(R.string.section_programs) + ". " + binding.rowTitle.text.toString()
    }

}
