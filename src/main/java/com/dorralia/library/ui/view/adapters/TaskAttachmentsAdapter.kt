/*
 * Lists attached documents. Each row's holder gets its own Document plus the whole list, which
 * matches AnswerAttachmentListener.onFileClicked taking both.
 */
package com.dorralia.library.ui.view.adapters

import android.view.LayoutInflater
import android.view.ViewGroup
import com.dorralia.library.databinding.ItemAttachmentsBinding
import com.dorralia.library.models.Document

class TaskAttachmentsAdapter(
    private val dataList: List<Document>,
    private val listener: AnswerAttachmentListener?
) : BaseAdapter<Document, ViewHolderTaskFiles>(dataList) {

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): ViewHolderTaskFiles {
        val binding = ItemAttachmentsBinding.inflate(LayoutInflater.from(parent.context), parent, false)
        return ViewHolderTaskFiles(binding, listener)
    }

    override fun setHolderData(viewHolder: ViewHolderTaskFiles, position: Int) {
        viewHolder.bind(dataList[position], dataList)
    }

    interface AnswerAttachmentListener {

        fun onFileClicked(item: Document, list: List<Document>)
    }
}
