/*
 * Binds one attachment row with its icon and file name, and always hides the separator. A tap
 * hands the listener both the tapped document and the full list it came from; with a null listener
 * the tap does nothing.
 */
package com.dorralia.library.ui.view.adapters

import androidx.recyclerview.widget.RecyclerView
import com.dorralia.library.databinding.ItemAttachmentsBinding
import com.dorralia.library.models.Document
import com.dorralia.library.utils.gone

class ViewHolderTaskFiles(
    private val itemBinding: ItemAttachmentsBinding,
    private val listener: TaskAttachmentsAdapter.AnswerAttachmentListener?
) : RecyclerView.ViewHolder(itemBinding.root) {

    fun bind(item: Document, list: List<Document>) {
        itemBinding.separator.gone()
        // Only the start drawable is set, and the zeros clear the other three sides.
        itemBinding.attachmentName.setCompoundDrawablesRelativeWithIntrinsicBounds(item.icon, 0, 0, 0)
        itemBinding.attachmentName.text = item.fileName
        itemBinding.attachmentName.setOnClickListener {
            listener?.onFileClicked(item, list)
        }
    }
}
