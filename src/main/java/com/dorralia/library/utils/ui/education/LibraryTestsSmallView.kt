/*
 * Section row listing tests, either as a horizontal recommended list paged by scrolling or as a
 * two-column grid of open tests. The presenter is asked for the current page and calls back
 * renderTests. That callback clears on page 1, appends, advances page and decides whether another
 * page may follow. Tapping a test opens its detail fragment.
 */
package com.dorralia.library.utils.ui.education

import android.content.Context
import androidx.annotation.StringRes
import androidx.recyclerview.widget.GridLayoutManager
import androidx.recyclerview.widget.LinearLayoutManager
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
import com.dorralia.library.utils.gone
import java.lang.ref.WeakReference

class LibraryTestsSmallView(context: Context, @StringRes titleRes: Int, listener: SectionActionListener?, private val recommended: Boolean = false) :

        LibrarySectionLayoutView(context, EducationType.TESTS, "", listener),
        TestsDataView, BaseAdapter.BaseItemClicked<Test> {

    override fun setTitleAll(): String {
        return ""
    }

    //Presenter
    private val presenter: TestsPresenter = TestsPresenter(this)
    //Adapter
    private val adapter: TestsSmallAdapter = TestsSmallAdapter(ArrayList(), this, true)

    //Self prefs
    private var searchText: String? = null

    init {
        binding.rowTitle.setText(titleRes)
        binding.rowShowAll.gone()
        // Overrides the base class click listener, which would pass the empty setTitleAll result,
        // with the recommended-tests title.
        binding.rowShowAll.setOnClickListener {
            listener?.showAll(EducationType.TESTS, context.getString(R.string.lib_rec_tests), "")
        }
        val manager: LinearLayoutManager = if (recommended) {
            LinearLayoutManager(context, LinearLayoutManager.HORIZONTAL, false)
        } else {
            GridLayoutManager(context, 2)
        }
        binding.recyclerRow.layoutManager = manager
        // The scroll listener is attached only to the horizontal recommended row.
        if (recommended) {
            binding.recyclerRow.addOnScrollListener(OnScrollStateChanged(WeakReference(this), manager))
        }
        binding.recyclerRow.adapter = adapter
        // presenter and adapter are declared above this block, so they are ready when the first
        // page is requested here.
        getData()
    }

    override fun getData() {
        if (recommended) {
            presenter.getRecommendedTests(searchText, page)
        } else {
            presenter.getOpenTests(searchText, page)
        }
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

    override fun sortChanged(sort: String, sortOrder: String) {
        newRequest()
    }

    override fun filterApplied() {
        newRequest()
    }

    override fun renderOpenTestDetails(openTest: Test, details: TestDetail?) {

    }

    override fun renderTests(list: List<Test>, totalCount: Int) {
        // On page 1 previous rows are removed, so a new search or filter does not append to stale
        // results.
        if (page == 1 && adapter.itemCount > 0){
            adapter.clear()
        }

        // A full page of 15 tests keeps scroll paging open; any other count, e.g. 4, stops it.
        isScroll = list.size == 15

        // Incremented after every result, so after the first render page is 2 and the next fetch
        // asks for page 2.
        page++
        adapter.addAll(list)
        binding.rowShowAll.text = context.getString(R.string.show_all) + " ($totalCount)"

        // With !recommended the grid always hides show-all; the recommended row shows it only when
        // tests are present, with the total count set above.
        showPlaceholder(adapter.isEmpty(), !recommended)
    }

    override fun renderTestAndAttempts(test: Test, testDetail: Test, list: List<Attempt>) {

    }

    override fun onSuccessTestLeave() {

    }

    override fun onBaseItemClicked(item: Test, position: Int) {
        // The tap reaches the activity only when the context is a BaseActivity; otherwise nothing
        // happens.
        val fragment = TestDetailFragment.getInstance(item.contextId, item.id, item.sessionId, backToCatalog = true)
        (context as? BaseActivity)?.replaceFragment(fragment)
    }


}
