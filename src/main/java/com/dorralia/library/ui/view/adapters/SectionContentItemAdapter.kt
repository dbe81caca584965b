/*
 * Lists the items of one section, each row receiving its item and the currently selected item,
 * which is null when none is selected. The offline flag goes to each holder at creation, while the
 * click listener goes to BaseAdapter instead of the holders.
 */
package com.dorralia.library.ui.view.adapters

import android.view.LayoutInflater
import android.view.ViewGroup
import com.dorralia.library.databinding.ItemContentSectionItemBinding
import com.dorralia.library.models.SectionItem

class SectionContentItemAdapter(
    private val dataList: List<SectionItem>,
    private val selectedSectionItem: SectionItem?,
    private val offlineContent: Boolean,
    listener: BaseAdapter.BaseItemClicked<SectionItem>
) : BaseAdapter<SectionItem, ViewHolderContentSectionItem>(dataList, listener) {

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): ViewHolderContentSectionItem {
        val binding = ItemContentSectionItemBinding.inflate(LayoutInflater.from(parent.context), parent, false)
        return ViewHolderContentSectionItem(binding, offlineContent)
    }

    override fun setHolderData(viewHolder: ViewHolderContentSectionItem, position: Int) {
        viewHolder.bind(dataList[position], selectedSectionItem)
    }
}
