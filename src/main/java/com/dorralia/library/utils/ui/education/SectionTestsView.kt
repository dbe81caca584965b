/*
 * Shows one horizontal row of tests for a single filter, loading pages through TestsPresenter into
 * TestsBigAdapter. The constructor attaches a horizontal layout manager and a scroll listener,
 * then asks for the first page. renderTests handles each result: it clears on page 1, moves page
 * forward, appends, and refreshes the header button. Search, sort and filter changes all go
 * through newRequest, and the "pending" filter turns off navigation on tap.
 */
package com.dorralia.library.utils.ui.education

import android.content.Context
import androidx.recyclerview.widget.LinearLayoutManager
import com.dorralia.library.R
import com.dorralia.library.database.EventsManager
import com.dorralia.library.models.Attempt
import com.dorralia.library.models.EducationType
import com.dorralia.library.models.Test
import com.dorralia.library.models.TestDetail
import com.dorralia.library.ui.presenter.TestsPresenter
import com.dorralia.library.ui.view.activities.BaseActivity
import com.dorralia.library.ui.view.adapters.BaseAdapter
import com.dorralia.library.ui.view.adapters.TestsBigAdapter
import com.dorralia.library.ui.view.fragments.TestDetailFragment
import com.dorralia.library.ui.view.loaddata.TestsDataView
import java.lang.ref.WeakReference

internal class SectionTestsView : SectionLayoutView, TestsDataView, BaseAdapter.BaseItemClicked<Test> {
    private val adapter: TestsBigAdapter
    private val presenter = TestsPresenter(this)
    private val filter: String
    private val openSection: Boolean
    private var searchText: String? = null

    constructor(
        context: Context,
        filter: String,
        titleRes: Int,
        listener: SectionActionListener?,
        openSection: Boolean = false
    ) : super(context, EducationType.TESTS, filter, listener) {
        // The third argument is true only for the "pending" filter, the same case where
        // onBaseItemClicked returns early.
        this.adapter = TestsBigAdapter(ArrayList(), this, filter == "pending")
        this.filter = filter
        this.openSection = openSection

        binding.rowTitle.setText(titleRes)

        val layoutManager: LinearLayoutManager =
            LinearLayoutManager(context, LinearLayoutManager.HORIZONTAL, false)
        binding.recyclerRow.layoutManager = (layoutManager)
        // The listener keeps this view only through a WeakReference, so it does not hold the view
        // strongly.
        binding.recyclerRow.addOnScrollListener(OnScrollStateChanged(WeakReference(this), layoutManager))
        binding.recyclerRow.adapter = (adapter)
        getData()

        // With openSection the header button opens the full tests section and logs
        // "transition_to_" plus the lowercased type name. Otherwise renderTests shows the total
        // count on it.
        if (openSection) {
            binding.rowShowAll.setText(R.string.to_section)
            binding.rowShowAll.setOnClickListener {
                val name = EducationType.TESTS.toString().lowercase()
                EventsManager.logEvent("transition_to_$name")
                listener?.openSection(EducationType.TESTS)
            }
        }
    }


    override fun getData() {
        // Unlike SectionTestsSmallView, no sort field is passed here; only the filter, search text
        // and page are sent.
        presenter.getTests(filter, searchText, page)
    }

    override fun runDestroy() {
        presenter.destroyPresenter()
    }

    override fun runSearch(query: String?) {
        searchText = query
        newRequest()
    }

    override fun loadNexPage() {}
    override fun sortChanged(sort: String, sortOrder: String) {
        newRequest()
    }

    override fun filterApplied() {
        newRequest()
    }

    override fun setTitleAll(): String {
        return context.getString(R.string.section_tests) + ". " + binding.rowTitle.text
    }

    override fun onSuccessTestLeave() {}
    override fun renderTests(list: List<Test>, totalCount: Int) {
        // A response for page 1 replaces the old items instead of adding to them.
        if (page == 1 && adapter.itemCount > 0) adapter.clear()
        // Paging continues only when exactly 15 items arrived; for example, 7 items mark the last
        // page.
        setScroll(list.size == 15)
        page += 1
        adapter.addAll(list)

        if (!openSection) {
            // For example, a totalCount of 120 shows the show-all label followed by " (120)".
            binding.rowShowAll.setText(context.getString(R.string.show_all) + " (" + totalCount + ")")
        }

        showPlaceholder(adapter.isEmpty())
    }

    override fun renderTestAndAttempts(test: Test, testDetail: Test, list: List<Attempt>) {}
    override fun renderOpenTestDetails(openTest: Test, details: TestDetail?) {}

    override fun openForm(form: String) {
        // Forwards to the inherited default implementation.
        super.openForm(form)
    }

    override fun putContextId(contextId: Long) {
        super.putContextId(contextId)
    }

    // BaseAdapter.BaseItemClicked<Test>
    override fun onBaseItemClicked(item: Test, position: Int) {
        // Pending tests cannot be opened. Other taps open TestDetailFragment only when the context
        // is a BaseActivity.
        if (filter == "pending") return
        (context as? BaseActivity)?.replaceFragment(
            TestDetailFragment.getInstance(item.contextId, item.id, item.sessionId)
        )
    }
}
