/*
 * Fills one course section. It shows the name, a blocked or active look, an optional download
 * button and a nested list of the section's items. The holder keeps the bound Section in a field
 * and acts as both the download button's click listener and the nested adapter's item listener,
 * forwarding both events to the optional SectionContentListener. Blocked sections hide their items
 * and show the close reason instead.
 */
package com.dorralia.library.ui.view.adapters

import android.view.View
import androidx.core.content.ContextCompat
import androidx.core.view.isVisible
import androidx.recyclerview.widget.RecyclerView
import com.dorralia.library.R
import com.dorralia.library.database.ColorManager
import com.dorralia.library.databinding.ItemContentSectionBinding
import com.dorralia.library.models.Section
import com.dorralia.library.models.SectionItem
import com.dorralia.library.utils.gone

class ViewHolderContentSection(
    private val itemBinding: ItemContentSectionBinding,
    private val listener: SectionContentAdapter.SectionContentListener?,
    private val offlineContent: Boolean
) : RecyclerView.ViewHolder(itemBinding.root), BaseAdapter.BaseItemClicked<SectionItem>, View.OnClickListener {

    /**
     * Set on every bind. onClick reads it, so a download tap acts on the section this holder
     * currently shows.
     */
    private var section: Section? = null
    fun bind(item: Section, selectedSectionItem: SectionItem?) {
        ColorManager.setupUIColors(itemBinding.sectionName)
        section = item
        itemBinding.sectionName.text = item.name
        // Active sections use the grey_section color; blocked ones use the ColorManager grey.
        itemBinding.sectionLayout.setBackgroundColor(
            if (item.activeSection) ContextCompat.getColor(
                itemBinding.root.context,
                R.color.grey_section
            ) else ColorManager.colorGrey(itemBinding.root.context, "33")
        )
        // Blocked sections are dimmed to 40% opacity and get a lock drawable at the start, while 0
        // clears the drawable for active ones.
        itemBinding.sectionName.alpha = if (item.activeSection) 1f else 0.4f
        itemBinding.sectionName.setCompoundDrawablesRelativeWithIntrinsicBounds(
            if (item.activeSection)
                0
            else
                R.drawable.ic_section_blocked, 0, 0, 0
        )
        itemBinding.blockReason.isVisible = !item.activeSection
        itemBinding.blockReason.text = item.closeReason
        // In offline mode the download button is hidden and no click listener is attached.
        if (offlineContent) {
            itemBinding.downloadFiles.gone()
        } else {
            itemBinding.downloadFiles.setOnClickListener(this)
            // The button shows only when resourcesCount is above zero. The count is appended
            // directly to the label, so 3 resources give the download_content text followed by
            // "3".
            itemBinding.downloadFiles.isVisible = item.resourcesCount > 0
            itemBinding.downloadFiles.text =
                itemBinding.downloadFiles.context.getString(R.string.download_content) + item.resourcesCount
        }
        // A new nested adapter is created on each bind for active sections and receives this
        // holder as its item listener. Blocked sections only hide the list and do not replace the
        // old adapter.
        if (item.activeSection) {
            itemBinding.materials.adapter = SectionContentItemAdapter(
                item.sectionItems,
                selectedSectionItem,
                offlineContent,
                this
            )
            itemBinding.materials.isVisible = true
        } else {
            itemBinding.materials.isVisible = false
        }
    }

    /**
     * Forwards the item without its position. Nothing happens when listener is null.
     */
    override fun onBaseItemClicked(item: SectionItem, position: Int) {
        listener?.onSectionItemClicked(item)
    }

    override fun onClick(v: View?) {
        // The check covers a click that arrives before any bind has stored a section.
        if (section != null) {
            listener?.onDownloadsClicked(section!!)
        }
    }

}
