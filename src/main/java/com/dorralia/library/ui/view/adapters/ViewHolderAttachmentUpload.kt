/*
 * Shows one file picked for upload as a row with a type icon and its name, where tapping the row
 * removes it from the adapter.
 */
package com.dorralia.library.ui.view.adapters

import androidx.recyclerview.widget.RecyclerView
import com.dorralia.library.databinding.ItemAttachmentsUploadBinding
import com.dorralia.library.utils.getIconDocument
import java.io.File

class ViewHolderAttachmentUpload(private val itemBinding: ItemAttachmentsUploadBinding) :
    RecyclerView.ViewHolder(itemBinding.root) {

    fun bind(item: File, position: Int, adapter: AttachmentsUploadAdapter) {
        // Only the start drawable is set, and the zeros leave the other three sides empty.
        itemBinding.attachmentName.setCompoundDrawablesRelativeWithIntrinsicBounds(
            getIconDocument(item.name),
            0, 0, 0
        )
        itemBinding.attachmentName.text = item.name
        itemBinding.root.setOnClickListener {
            // The position is the one captured when bind ran. After removal, removedListener is
            // notified only if it is not null.
            adapter.removeAt(position)
            adapter.removedListener?.onAttachmentRemoved()
        }
    }
}
