/*
 * Lists the files chosen for upload; each row gets its position and this adapter, so it can act on
 * its own entry.
 */
package com.dorralia.library.ui.view.adapters

import android.view.LayoutInflater
import android.view.ViewGroup
import com.dorralia.library.databinding.ItemAttachmentsUploadBinding
import java.io.File

/**
 * Files picked to go with an answer or comment; tapping one removes it.
 */
class AttachmentsUploadAdapter(private val dataList: List<File>) :
    BaseAdapter<File, ViewHolderAttachmentUpload>(dataList) {

    /**
     * Set by the owner from outside; it stays null until assigned.
     */
    var removedListener: AttachmentRemovedListener? = null

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): ViewHolderAttachmentUpload =
        ViewHolderAttachmentUpload(ItemAttachmentsUploadBinding.inflate(LayoutInflater.from(parent.context), parent, false))

    override fun setHolderData(viewHolder: ViewHolderAttachmentUpload, position: Int) {
        // The position is captured at bind time; BaseAdapter.removeAt rebinds the rows that
        // follow, so these positions stay current after a removal.
        viewHolder.bind(dataList[position], position, this)
    }

    interface AttachmentRemovedListener {
        fun onAttachmentRemoved()
    }
}
