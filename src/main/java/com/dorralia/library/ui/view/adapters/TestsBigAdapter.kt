/*
 * Inflates and binds big test cards, while BaseAdapter handles the list and the item clicks.
 */
package com.dorralia.library.ui.view.adapters

import android.view.LayoutInflater
import android.view.ViewGroup
import com.dorralia.library.databinding.ItemTestBigBinding
import com.dorralia.library.models.Test

class TestsBigAdapter(
    private val dataList: List<Test>,
    listener: BaseAdapter.BaseItemClicked<Test>,
    private val isPending: Boolean
) : BaseAdapter<Test, ViewHolderTestBig>(dataList, listener) {

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): ViewHolderTestBig {
        val view = ItemTestBigBinding.inflate(LayoutInflater.from(parent.context), parent, false)
        return ViewHolderTestBig(view)
    }

    /**
     * Each row gets the same isPending flag. That flag was set once for the whole adapter.
     */
    override fun setHolderData(viewHolder: ViewHolderTestBig, position: Int) {
        val item = dataList[position]
        viewHolder.bind(item, isPending)
    }
}
