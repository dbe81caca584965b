package com.dorralia.library.utils.ui

import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView

/**
 * Asks for the next page when the list is scrolled to its last item. isLoading carries the
 * callers' isScroll flag: true while the last page came back full, so a next page may be asked for;
 * loadMoreItems clears it before requesting, so one scroll asks only once.
 */
abstract class PaginationScrollListener(private val layoutManager: LinearLayoutManager) :
    RecyclerView.OnScrollListener() {
    abstract val isLoading: Boolean
    abstract val isLastPage: Boolean
    abstract fun loadMoreItems()

    override fun onScrolled(recyclerView: RecyclerView, dx: Int, dy: Int) {
        super.onScrolled(recyclerView, dx, dy)
        val first = layoutManager.findFirstVisibleItemPosition()
        if (isLoading && !isLastPage && first >= 0 &&
            layoutManager.childCount + first >= layoutManager.itemCount
        ) loadMoreItems()
    }
}
