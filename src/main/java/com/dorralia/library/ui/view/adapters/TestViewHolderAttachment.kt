/*
 * Draws one attachment row: the file's icon before its name.
 */
package com.dorralia.library.ui.view.adapters

import androidx.recyclerview.widget.RecyclerView
import com.dorralia.library.databinding.ItemAttachmentsBinding
import com.dorralia.library.models.Document

/**
 * One attached file; taps go to the adapter's item listener.
 */
class TestViewHolderAttachment(private val itemBinding: ItemAttachmentsBinding) :
    RecyclerView.ViewHolder(itemBinding.root) {

    fun bind(item: Document) {
        // item.icon is a drawable resource at the start side; 0 leaves that side empty.
        itemBinding.attachmentName.setCompoundDrawablesRelativeWithIntrinsicBounds(item.icon, 0, 0, 0)
        itemBinding.attachmentName.text = item.fileName
    }
}
