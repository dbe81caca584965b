/*
 * Keeps one answer string per row, together with optional left-side titles and a listener that is
 * handed to every holder when it is created. A shared accent flag drives every bind:
 * showAvailableRows turns it on for all rows, and setItem stores an answer and turns it off again.
 */
package com.dorralia.library.ui.view.adapters

import android.view.LayoutInflater
import android.view.ViewGroup

import com.dorralia.library.databinding.ItemPositionViewBinding
import com.dorralia.library.models.QuestionOption

class PositionAdapter(
    private val dataList: MutableList<String>,
    private val leftTitle: List<QuestionOption>?,
    private val isPosition: Boolean,
    private var listener: ClosePositionListener?

) : BaseAdapter<String, ViewHolderPosition>(dataList) {

    /**
     * Every bind reads this flag, so changing it needs a full refresh. That is why both toggles
     * call notifyDataSetChanged.
     */
    private var showAccent: Boolean = false
    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): ViewHolderPosition {
        return ViewHolderPosition(
            ItemPositionViewBinding.inflate(
                LayoutInflater.from(parent.context), parent, false
            ), leftTitle, listener
        )
    }

    override fun setHolderData(viewHolder: ViewHolderPosition, position: Int) {
        viewHolder.bind(dataList[position], isPosition, position, showAccent)
    }

    fun setItem(answer: String, position: Int) {
        dataList[position] = answer
        hideAvailableRows()
    }

    fun showAvailableRows() {
        showAccent = true
        notifyDataSetChanged()
    }

    private fun hideAvailableRows() {
        showAccent = false
        notifyDataSetChanged()
    }

    fun clearPosition(index: Int) {
        // An empty string marks the row as unanswered, and checkIsEmpty then counts it as blank
        // again.
        dataList[index] = ""
        notifyItemChanged(index)
    }

    fun getLeftKey(index: Int): String? {
        // Returns null when there are no titles or the index is past their end, for example index
        // 3 when there are three titles.
        return leftTitle?.getOrNull(index)?.key
    }

    // true when at least one row is still blank
    fun checkIsEmpty(): Boolean {
        // An empty list returns false. Because isBlank is used, a row holding only spaces counts
        // as blank.
        var hasBlankRow = false
        run loop@{
            dataList.forEach {
                if (it.isBlank()) {
                    hasBlankRow = true // another way to do break
                    return@loop
                }
            }
        }
        return hasBlankRow
    }

    fun removeListener() {
        listener = null
    }

    interface ClosePositionListener {
        fun onCloseClicked(item: String, position: Int)
        fun onRowClicked(item: String, position: Int)
    }
}
