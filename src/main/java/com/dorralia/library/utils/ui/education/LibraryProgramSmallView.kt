/*
 * Displays programs as a titled row in a library section, paging them from ProgramsPresenter into
 * ProgramSmallAdapter. Init builds a horizontal strip when recommended is true or a two-column
 * grid otherwise, then requests the first page. renderPrograms adds each page, advances page and
 * sets isScroll from the page size. Search, sort and filter changes run the inherited newRequest,
 * and tapping a program opens its detail fragment.
 */
package com.dorralia.library.utils.ui.education

import android.content.Context
import androidx.recyclerview.widget.GridLayoutManager
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.dorralia.library.R
import com.dorralia.library.models.EducationType
import com.dorralia.library.models.Program
import com.dorralia.library.ui.presenter.ProgramsPresenter
import com.dorralia.library.ui.view.activities.BaseActivity
import com.dorralia.library.ui.view.adapters.BaseAdapter
import com.dorralia.library.ui.view.adapters.ProgramSmallAdapter
import com.dorralia.library.ui.view.fragments.ProgramDetailFragment
import com.dorralia.library.ui.view.loaddata.ProgramsDataView
import com.dorralia.library.utils.gone
import java.lang.ref.WeakReference

class LibraryProgramSmallView(
    context: Context,
    titleRes: Int,
    listener: SectionActionListener?,
    private val recommended: Boolean = false
) : LibrarySectionLayoutView(context, EducationType.COURSE, "", listener),
    ProgramsDataView,
    BaseAdapter.BaseItemClicked<Program> {

    /**
     * Both fields precede init, which matters because init ends with getData and Kotlin runs
     * initializers in declaration order.
     */
    private val presenter: ProgramsPresenter = ProgramsPresenter(this)
    private val adapter: ProgramSmallAdapter =
        ProgramSmallAdapter(arrayListOf(), this, true, false)
    private var searchText: String? = null

    init {
        binding.rowTitle.setText(titleRes)
        binding.rowShowAll.gone()
        binding.rowShowAll.setOnClickListener {
            listener?.showAll(
                EducationType.PROGRAMS,
                context.getString(R.string.lib_rec_programms),
                ""
            )
        }
        val layoutManager = if (recommended) LinearLayoutManager(context, RecyclerView.HORIZONTAL,
            false) else
            GridLayoutManager(context, 2)
        binding.recyclerRow.layoutManager = layoutManager
        // Only the horizontal strip is given a scroll listener, and it reaches this view through a
        // WeakReference so it does not keep the view alive.
        if (recommended)
            binding.recyclerRow.addOnScrollListener(
                OnScrollStateChanged(
                    WeakReference(this),
                    layoutManager
                )
            )
        binding.recyclerRow.adapter = adapter
        // Runs after the adapter is set, so the first page can render.
        getData()
    }

    /**
     * Sends the current searchText and page either way; recommended decides between the
     * recommended and the open program lists.
     */
    override fun getData() {
        if (recommended)
            presenter.getRecommendedPrograms(searchText, page)
        else presenter.getProgramsOpen(searchText, page)
    }

    override fun runDestroy() {
        presenter.destroyPresenter()
    }

    override fun runSearch(query: String?) {
        // Kept before newRequest so the next fetch carries this query.
        searchText = query
        newRequest()
    }

    override fun loadNexPage() {
        getData()
    }

    override fun setTitleAll(): String = ""

    /**
     * The given sort and order are not read here; a new request is all that happens.
     */
    override fun sortChanged(sort: String, sortOrder: String) {
        newRequest()
    }

    override fun filterApplied() {
        newRequest()
    }

    override fun renderProgram(program: Program) {

    }

    override fun renderPrograms(list: List<Program>, totalCount: Int) {
        // While page is 1 the incoming list is a first page, so leftover rows are cleared first.
        if (page == 1 && adapter.itemCount > 0) {
            adapter.clear()
        }
        // Only a list of exactly 15 sets isScroll: 15 gives true, 7 gives false.
        isScroll = list.size == 15
        page++
        adapter.addAll(list)
        // Shows the reported total after the label, e.g. totalCount 30 adds " (30)".
        binding.rowShowAll.text = context.getString(R.string.show_all) + " ($totalCount)"
        showPlaceholder(adapter.isEmpty(), !recommended)
    }

    override fun onSuccessProgramLeave() {
    }

    /**
     * A context that is not a BaseActivity makes this a no-op; otherwise ProgramDetailFragment for
     * item.id is shown with openForm set.
     */
    override fun onBaseItemClicked(item: Program, position: Int) {
        (context as? BaseActivity)?.replaceFragment(
            ProgramDetailFragment.getInstance(
                item.id,
                openForm = true
            )
        )
    }
}
