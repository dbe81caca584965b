/*
 * Shows one link row, labelled by its label or, when that is null, by its url.
 */
package com.dorralia.library.ui.view.adapters

import androidx.recyclerview.widget.RecyclerView
import com.dorralia.library.databinding.ItemMoreLinkBinding
import com.dorralia.library.models.Link

class ViewHolderLink(private val itemBinding: ItemMoreLinkBinding) :
    RecyclerView.ViewHolder(itemBinding.root) {

    fun bind(item: Link) {
        itemBinding.name.text = item.label ?: item.url
    }
}
