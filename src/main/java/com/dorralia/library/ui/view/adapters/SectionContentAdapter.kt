/*
 * Lists content sections, handing each row's holder one Section together with the currently
 * selected item, if any. The listener and the offline flag go to each holder when it is created,
 * while the selection is supplied on every bind. All three default to absent or false.
 */
package com.dorralia.library.ui.view.adapters

import android.view.LayoutInflater
import android.view.ViewGroup
import com.dorralia.library.databinding.ItemContentSectionBinding
import com.dorralia.library.models.Section
import com.dorralia.library.models.SectionItem

class SectionContentAdapter(
    private val dataList: List<Section>,
    private val listener: SectionContentListener? = null,
    private val selectedSectionItem: SectionItem? = null,
    private val offlineContent: Boolean = false
) : BaseAdapter<Section, ViewHolderContentSection>(dataList) {

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): ViewHolderContentSection {
        val binding = ItemContentSectionBinding.inflate(LayoutInflater.from(parent.context), parent, false)
        return ViewHolderContentSection(binding, listener, offlineContent)
    }

    override fun setHolderData(viewHolder: ViewHolderContentSection, position: Int) {
        viewHolder.bind(dataList[position], selectedSectionItem)
    }

    /**
     * Callbacks a row holder can raise, either for a section's downloads or for one item within a
     * section.
     */
    interface SectionContentListener {

        fun onDownloadsClicked(section: Section)

        fun onSectionItemClicked(sectionItem: SectionItem)
    }
}
