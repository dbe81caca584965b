/*
 * Base row view that inflates a titled section holding a list, a progress view, a placeholder text
 * and a show-all row. Subclasses implement getData using page. Their render callbacks advance page
 * and set isScroll. newRequest resets both before a fresh fetch, and the nested scroll listener
 * fetches further pages.
 */
package com.dorralia.library.utils.ui.education

import android.content.Context
import android.view.LayoutInflater
import android.view.View
import android.widget.LinearLayout
import androidx.recyclerview.widget.LinearLayoutManager
import com.dorralia.library.databinding.ItemLibrarySectionBinding
import com.dorralia.library.models.ApiError
import com.dorralia.library.models.EducationType
import com.dorralia.library.ui.view.loaddata.LoadDataView
import com.dorralia.library.utils.ui.PaginationScrollListener
import java.lang.ref.WeakReference

abstract class LibrarySectionLayoutView(context: Context, type: EducationType, filter: String, listener: SectionActionListener?) : LinearLayout(context), LoadDataView {
    protected val binding: ItemLibrarySectionBinding = ItemLibrarySectionBinding.inflate(LayoutInflater.from(context), this, true)

    /**
     * Page number the next getData call asks for; it starts at 1 and newRequest puts it back to 1.
     */
    protected var page = 1

    /**
     * True only while the last page came back full, so the scroll listener may fetch the next
     * page.
     */
    protected var isScroll = false

    init {
        // setTitleAll is called on each click, so the title reflects subclass state at that
        // moment; a subclass that sets its own click listener replaces this one.
        binding.rowShowAll.setOnClickListener {
            listener?.showAll(type, setTitleAll(), filter)
        }
    }

    /*
    Fragment runs
     */

    internal abstract fun runSearch(query: String?)

    internal abstract fun runDestroy()

    /*
    Own preferences
     */

    protected abstract fun getData()

    /**
     * Resetting page to 1 lets subclass render callbacks clear the old rows, so a new search, sort
     * or filter replaces the list instead of appending to it.
     */
    fun newRequest() {
        isScroll = false
        page = 1
        getData()
    }

    internal abstract fun setTitleAll(): String

    /*
    Ui events
     */

    internal abstract fun loadNexPage()
    internal abstract fun sortChanged(sort: String, sortOrder: String)
    internal abstract fun filterApplied()

    override fun context(): Context {
        return context
    }

    override fun showLoading() {
        binding.sectionProgressView.visibility = View.VISIBLE
    }

    override fun hideLoading() {
        binding.sectionProgressView.visibility = View.GONE
    }

    /**
     * The error content is not used; the list and show-all row are hidden and the placeholder is
     * shown.
     */
    override fun showError(message: ApiError) {
        showPlaceholder(true, true)
    }

    /**
     * hideShowAll forces the show-all row gone, otherwise it follows show; e.g.
     * showPlaceholder(false) shows the list and show-all row and hides the placeholder.
     */
    protected fun showPlaceholder(show: Boolean, hideShowAll: Boolean = false) {
        if (hideShowAll) {
            binding.rowShowAll.visibility = View.GONE
        } else {
            binding.rowShowAll.visibility = if (show) View.GONE else View.VISIBLE
        }
        binding.recyclerRow.visibility = if (show) View.GONE else View.VISIBLE
        binding.placeholderText.visibility = if (show) View.VISIBLE else View.GONE
    }

    /**
     * Holds the view weakly so the listener does not keep it alive; once the view is collected,
     * isLoading reports false and loadMoreItems does nothing.
     */
    protected class OnScrollStateChanged(private val weakRef: WeakReference<LibrarySectionLayoutView>, layoutManager: LinearLayoutManager) : PaginationScrollListener(layoutManager) {
        override val isLastPage: Boolean
            get() = false

        override val isLoading: Boolean
            get() = weakRef.get()?.isScroll ?: false

        /**
         * isScroll is cleared before fetching, so isLoading reads false until the next full page
         * arrives.
         */
        override fun loadMoreItems() {
            with(weakRef.get()) {
                this?.isScroll = false
                this?.getData()
            }
        }
    }
}
