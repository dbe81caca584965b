/*
 * Fills a file row from a Document's name and size.
 */
package com.dorralia.library.ui.view.adapters

import androidx.recyclerview.widget.RecyclerView
import com.dorralia.library.databinding.ItemTasksAttachmentsBinding
import com.dorralia.library.models.Document
import com.dorralia.library.utils.humanReadableByteCountSI
import java.util.Locale

/**
 * A task file with its format and size; taps go to the adapter's item listener.
 */
class ViewHolderTaskAttachment(private val itemBinding: ItemTasksAttachmentsBinding) :
    RecyclerView.ViewHolder(itemBinding.root) {

    fun bind(item: Document) {
        itemBinding.attachmentName.text = item.fileName
        // The part after the last dot is upper-cased with Locale.ROOT so it does not follow the
        // device language; "report.pdf" gives "PDF", a name without a dot gives "", and a null
        // name gives null.
        itemBinding.formatTag.text = item.fileName?.substringAfterLast('.', "")?.uppercase(Locale.ROOT)
        // A null size leaves the label empty; any other size is formatted by
        // humanReadableByteCountSI.
        itemBinding.fileSize.text = item.fileSize?.let { humanReadableByteCountSI(it) }
    }
}
