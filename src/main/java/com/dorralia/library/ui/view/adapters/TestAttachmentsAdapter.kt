/*
 * Lists a test's attached documents and is visible only inside this module. Each row is inflated
 * from the attachment layout and bound with its Document.
 */
package com.dorralia.library.ui.view.adapters

import android.view.LayoutInflater
import android.view.ViewGroup
import com.dorralia.library.databinding.ItemAttachmentsBinding
import com.dorralia.library.models.Document

/**
 * Адаптер для списка файлов теста
 */
internal class TestAttachmentsAdapter(
    private val dataList: List<Document>,
    listener: BaseAdapter.BaseItemClicked<Document>
) : BaseAdapter<Document, TestViewHolderAttachment>(dataList, listener) {

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): TestViewHolderAttachment {
        // attachToParent is false because the RecyclerView adds the row view itself; passing
        // parent only lets the layout's parameters resolve.
        val binding = ItemAttachmentsBinding.inflate(
            LayoutInflater.from(parent.context),
            parent,
            false
        )
        return TestViewHolderAttachment(binding)
    }

    override fun setHolderData(viewHolder: TestViewHolderAttachment, position: Int) {
        viewHolder.bind(dataList[position])
    }
}
