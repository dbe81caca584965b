package com.dorralia.library.utils.ui.education

import android.content.Context
import android.view.LayoutInflater
import android.view.View
import android.widget.LinearLayout
import androidx.recyclerview.widget.LinearLayoutManager
import com.dorralia.library.databinding.ItemSectionBinding
import com.dorralia.library.models.ApiError
import com.dorralia.library.models.EducationType
import com.dorralia.library.ui.view.loaddata.LoadDataView
import com.dorralia.library.utils.ui.PaginationScrollListener
import java.lang.ref.WeakReference

/**
 * Base for one row of the education screen: a title, "show all", a horizontal list paged by
 * scrolling, a placeholder and a progress view.
 */
abstract class SectionLayoutView(
    context: Context,
    type: EducationType,
    filter: String,
    listener: SectionActionListener?
) : LinearLayout(context), LoadDataView {
    protected val binding: ItemSectionBinding =
        ItemSectionBinding.inflate(LayoutInflater.from(context), this, true)

    // Subclasses use both page and getPage()/setPage(); the JVM names keep the two apart.
    protected var page = 1
        @JvmName("currentPage") get
        @JvmName("updatePage") set

    // True while the last page came back full, so scrolling may ask for the next one.
    private var isScroll = false

    init {
        binding.rowShowAll.setOnClickListener {
            listener?.showAll(type, setTitleAll() ?: "", filter)
        }
    }

    abstract fun runSearch(query: String?)
    abstract fun runDestroy()
    abstract fun getData()
    abstract fun setTitleAll(): String?
    abstract fun loadNexPage()
    abstract fun sortChanged(sort: String, sortOrder: String)
    abstract fun filterApplied()

    fun getPage(): Int = page

    fun setPage(page: Int) {
        this.page = page
    }

    fun setScroll(scroll: Boolean) {
        isScroll = scroll
    }

    fun newRequest() {
        isScroll = false
        page = 1
        getData()
    }

    override fun context(): Context = context

    override fun showLoading() {
        binding.sectionProgressView.visibility = View.VISIBLE
    }

    override fun hideLoading() {
        binding.sectionProgressView.visibility = View.GONE
    }

    override fun showError(message: ApiError) {
        showPlaceholder(true, true)
    }

    protected fun showPlaceholder(show: Boolean, hideShowAll: Boolean = false) {
        binding.rowShowAll.visibility = if (hideShowAll || show) View.GONE else View.VISIBLE
        binding.recyclerRow.visibility = if (show) View.GONE else View.VISIBLE
        binding.placeholderText.visibility = if (show) View.VISIBLE else View.GONE
    }

    protected class OnScrollStateChanged(
        private val weakRef: WeakReference<SectionLayoutView>,
        layoutManager: LinearLayoutManager
    ) : PaginationScrollListener(layoutManager) {
        override val isLoading: Boolean get() = weakRef.get()?.isScroll ?: false
        override val isLastPage: Boolean get() = false

        override fun loadMoreItems() {
            weakRef.get()?.let {
                it.isScroll = false
                it.getData()
            }
        }
    }
}
