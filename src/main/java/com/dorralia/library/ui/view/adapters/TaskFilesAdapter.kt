/*
 * Lists a task's attached documents. Each row is inflated from the attachment layout and bound
 * with the Document at its position, and the click listener is handed to BaseAdapter.
 */
package com.dorralia.library.ui.view.adapters

import android.view.LayoutInflater
import android.view.ViewGroup
import com.dorralia.library.databinding.ItemTasksAttachmentsBinding
import com.dorralia.library.models.Document

/**
 * Адаптер для списка файлов задания
 */
class TaskFilesAdapter(
    private val dataList: List<Document>,
    listener: BaseAdapter.BaseItemClicked<Document>
) : BaseAdapter<Document, ViewHolderTaskAttachment>(dataList, listener) {

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): ViewHolderTaskAttachment {
        val binding = ItemTasksAttachmentsBinding.inflate(
            LayoutInflater.from(parent.context),
            parent,
            false
        )
        return ViewHolderTaskAttachment(binding)
    }

    override fun setHolderData(viewHolder: ViewHolderTaskAttachment, position: Int) {
        // dataList is indexed directly, so position must lie within the list given at
        // construction.
        viewHolder.bind(dataList[position])
    }
}
