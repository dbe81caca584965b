/*
 * Shows one horizontal row of programs for a filter, loading them through ProgramsPresenter and
 * displaying them with ProgramBigAdapter. The constructor sets the title, layout manager, scroll
 * listener and adapter, then requests the first page. The presenter replies through
 * renderPrograms, which fills the adapter, advances the inherited page counter and sets the header
 * button text. Search, sort and filter changes restart loading through newRequest, and only the
 * search text is stored. Tapping a program opens its details unless the filter is "pending".
 */
package com.dorralia.library.utils.ui.education

import android.content.Context
import androidx.annotation.StringRes
import androidx.recyclerview.widget.LinearLayoutManager
import com.dorralia.library.R
import com.dorralia.library.database.EventsManager
import com.dorralia.library.models.EducationType
import com.dorralia.library.models.Program
import com.dorralia.library.ui.presenter.ProgramsPresenter
import com.dorralia.library.ui.view.activities.BaseActivity
import com.dorralia.library.ui.view.adapters.BaseAdapter
import com.dorralia.library.ui.view.adapters.ProgramBigAdapter
import com.dorralia.library.ui.view.fragments.ProgramDetailFragment
import com.dorralia.library.ui.view.loaddata.ProgramsDataView
import java.lang.ref.WeakReference

/**
 * With openSection true the header button links to the whole programs section; otherwise it shows
 * the total count.
 */
class SectionProgramView(
    context: Context,
    private val filter: String,
    @StringRes titleRes: Int,
    listener: SectionActionListener?,
    private val openSection: Boolean = false
) : SectionLayoutView(context, EducationType.PROGRAMS, filter, listener), ProgramsDataView,
    BaseAdapter.BaseItemClicked<Program> {

    /**
     * Null until runSearch sets it, and sent unchanged with each later request.
     */
    private var searchText: String? = null
    private val presenter = ProgramsPresenter(this)
    /**
     * The third argument is true only for the "pending" filter, the same value that blocks taps
     * below.
     */
    private val adapter = ProgramBigAdapter(arrayListOf(), this, filter == "pending")

    init {
        binding.rowTitle.setText(titleRes)
        val layoutManager = LinearLayoutManager(context, LinearLayoutManager.HORIZONTAL, false)
        binding.recyclerRow.layoutManager = layoutManager
        // The listener reaches this view only through a WeakReference, so the list's listener does
        // not keep it strongly reachable.
        binding.recyclerRow.addOnScrollListener(OnScrollStateChanged(WeakReference(this), layoutManager))
        binding.recyclerRow.adapter = adapter
        getData()
        if (openSection) {
            binding.rowShowAll.setText(R.string.to_section)
            binding.rowShowAll.setOnClickListener {
                // The event is logged first; a null listener leaves the tap doing nothing else.
                EventsManager.logEvent("transition_to_${EducationType.PROGRAMS.toString().lowercase()}")
                listener?.openSection(EducationType.PROGRAMS)
            }
        }
    }

    override fun getData() {
        // No order field is passed here, unlike the grid variant, which chooses between
        // "started_at" and "finished_at".
        presenter.getPrograms(
            filter, searchText, page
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
     * The sort arguments are ignored and the request is simply restarted.
     */
    override fun sortChanged(sort: String, sortOrder: String) {
        newRequest()
    }

    override fun filterApplied() {
        newRequest()
    }

    /**
     * Left empty, so this row never asks for more pages from here.
     */
    override fun loadNexPage() {
        /* We don't use paging at there */
    }

    override fun renderPrograms(list: List<Program>, totalCount: Int) {
        // Only page 1 clears existing items, so a fresh request replaces the row.
        if (page == 1 && adapter.itemCount > 0) adapter.clear()
        // A full page of 15 passes true; a page of 14 passes false.
        setScroll(list.size == 15)
        // Incremented after each render, so page 1 becomes 2 before getData runs again.
        page++
        adapter.addAll(list)
        // If totalCount is 8, the label reads the show-all text followed by " (8)".
        if (!openSection) binding.rowShowAll.text =
            context.getString(R.string.show_all) + " (" + totalCount.toString() + ")"
        showPlaceholder(adapter.isEmpty())
    }

    override fun renderProgram(program: Program) {
        /* not needed */
    }

    override fun onSuccessProgramLeave() {
        /* not needed */
    }

    override fun onBaseItemClicked(item: Program, position: Int) {
        // Pending programs do not open details.
        if (filter == "pending") return
        (context as? BaseActivity)?.replaceFragment(ProgramDetailFragment.getInstance(item.id))
    }

    override fun setTitleAll(): String {
        return context.getString(R.string.section_programs) + ". " + binding.rowTitle.text.toString()
    }
}
