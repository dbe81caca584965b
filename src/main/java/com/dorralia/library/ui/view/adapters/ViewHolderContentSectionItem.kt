/*
 * Fills one material row inside a section. It sets a type icon tinted with the dark UI color and
 * the item name. It also sets status visuals that depend on whether the list is shown for offline
 * content.
 */
package com.dorralia.library.ui.view.adapters

import androidx.core.text.HtmlCompat
import androidx.recyclerview.widget.RecyclerView
import com.dorralia.library.R
import com.dorralia.library.database.ColorManager
import com.dorralia.library.databinding.ItemContentSectionItemBinding
import com.dorralia.library.models.SectionItem
import com.dorralia.library.utils.gone
import com.dorralia.library.utils.setTextViewDrawableColor

class ViewHolderContentSectionItem(
    private val itemBinding: ItemContentSectionItemBinding,
    private val offlineContent: Boolean
) :
    RecyclerView.ViewHolder(itemBinding.root) {

    fun bind(item: SectionItem, selectedSectionItem: SectionItem?) {
        ColorManager.setupUIColors(itemBinding.sectionName)
        // The tint is applied before the start drawable is set.
        itemBinding.sectionName.setTextViewDrawableColor(ColorManager.colorDark(itemBinding.root.context))
        itemBinding.sectionName.setCompoundDrawablesRelativeWithIntrinsicBounds(
            item.getIcon(),
            0,
            0,
            0
        )
        // In offline mode, items without offline access get a second HTML line with the "not
        // available offline" message. Resource 0 clears the stripe and the row background, and the
        // status image is hidden.
        if (offlineContent) {
            itemBinding.sectionName.text = HtmlCompat.fromHtml(
                "${item.name}${if (item.hasOfflineAccess) "" else "<br><font color=\"#0066FF\">${itemBinding.sectionName.context.getString(R.string.material_not_available_offline)}</font>"}",
                HtmlCompat.FROM_HTML_MODE_LEGACY
            )
            itemBinding.statusView.setBackgroundResource(0)
            itemBinding.root.setBackgroundResource(0)
            itemBinding.statusImage.gone()
        } else {
            itemBinding.sectionName.text = item.name
            itemBinding.statusView.setBackgroundResource(
                if (selectedSectionItem != null && selectedSectionItem.id == item.id && selectedSectionItem.type == item.type) {
                    R.color.black
                } else {
                    item.getStatusColor()
                }
            )
            // Only the selected row gets the grey_20 background, and 0 clears it on every other
            // row.
            itemBinding.root.setBackgroundResource(
                if (selectedSectionItem != null && selectedSectionItem.id == item.id && selectedSectionItem.type == item.type) {
                    R.color.grey_20
                } else {
                    0
                }
            )
            // The status image is only refreshed here.
            itemBinding.statusImage.setImageResource(item.getStatusImg())
        }
    }
}
