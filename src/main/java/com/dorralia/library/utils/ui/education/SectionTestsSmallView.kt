/*
 * Shows a two-column grid of tests under the completed sub-section title, loading pages through
 * TestsPresenter into TestsSmallAdapter. The init block fixes the title, hides the show-all button
 * and asks for the first page. renderTests clears old items on page 1, moves page forward and
 * appends the results. loadNexPage simply repeats getData, which sends the page already advanced
 * by the previous render.
 */
package com.dorralia.library.utils.ui.education

import android.content.Context
import android.view.View
import androidx.recyclerview.widget.GridLayoutManager
import com.dorralia.library.R
import com.dorralia.library.models.Attempt
import com.dorralia.library.models.EducationType
import com.dorralia.library.models.Test
import com.dorralia.library.models.TestDetail
import com.dorralia.library.ui.presenter.TestsPresenter
import com.dorralia.library.ui.view.activities.BaseActivity
import com.dorralia.library.ui.view.adapters.BaseAdapter
import com.dorralia.library.ui.view.adapters.TestsSmallAdapter
import com.dorralia.library.ui.view.fragments.TestDetailFragment
import com.dorralia.library.ui.view.loaddata.TestsDataView

internal class SectionTestsSmallView(
    context: Context,
    private val filter: String,
    listener: SectionActionListener?
) : SectionLayoutView(context, EducationType.TESTS, filter, listener), TestsDataView, BaseAdapter.BaseItemClicked<Test> {

    private val presenter = TestsPresenter(this)
    private val adapter = TestsSmallAdapter(arrayListOf(), this)
    private var searchText: String? = null

    init {
        binding.rowTitle.setText(R.string.sub_section_completed)
        // The grid has no show-all link, so setTitleAll is the only place the row title is
        // combined with the section name.
        binding.rowShowAll.visibility = View.GONE

        val layoutManager = GridLayoutManager(context, 2)
        binding.recyclerRow.layoutManager = layoutManager
        binding.recyclerRow.adapter = adapter

        getData()
    }

    override fun getData() {
        // The sort field depends on filter: "completed" sorts by completed_at, and any other
        // filter sorts by started_at.
        presenter.getTests(filter, searchText, page, if (filter == "completed") "completed_at" else "started_at")
    }

    override fun runDestroy() {
        presenter.destroyPresenter()
    }

    override fun runSearch(query: String?) {
        searchText = query
        newRequest()
    }

    override fun loadNexPage() {
        // After the first render page is 2, so this asks for the second page of 15.
        getData()
    }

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
        // Page 1 marks a fresh request, so items from the earlier query are removed first.
        if (page == 1 && adapter.itemCount > 0) adapter.clear()

        // Exactly 15 results keeps paging enabled; fewer means the last page has been reached.
        setScroll(list.size == 15)

        page += 1

        adapter.addAll(list)

        showPlaceholder(adapter.isEmpty(), true)
    }

    override fun renderTestAndAttempts(test: Test, testDetail: Test, list: List<Attempt>) {}

    override fun renderOpenTestDetails(openTest: Test, details: TestDetail?) {}

    override fun openForm(form: String) {
        super<TestsDataView>.openForm(form)
    }

    override fun putContextId(contextId: Long) {
        super<TestsDataView>.putContextId(contextId)
    }

    // BaseAdapter.BaseItemClicked<Test>
    override fun onBaseItemClicked(item: Test, position: Int) {
        // Pending tests never open details. Other taps need the context to be a BaseActivity, and
        // do nothing otherwise.
        if (filter == "pending") return
        (context as? BaseActivity)?.replaceFragment(
            TestDetailFragment.getInstance(item.contextId, item.id, item.sessionId)
        )
    }
}
