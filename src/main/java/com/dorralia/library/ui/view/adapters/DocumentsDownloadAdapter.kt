/*
 * Lists Document items as download rows. Clicks go to a DownloadListener handed to each holder,
 * not through a BaseAdapter listener, which is not supplied here.
 */
package com.dorralia.library.ui.view.adapters

import android.view.LayoutInflater
import android.view.ViewGroup

import com.dorralia.library.database.ColorManager
import com.dorralia.library.databinding.ItemCourseDownloadBinding
import com.dorralia.library.models.Document

class DocumentsDownloadAdapter(
    private val dataList: MutableList<Document>,
    private val listener: DownloadListener,
    private val showDownload: Boolean = false,
) : BaseAdapter<Document, ViewHolderDownload>(dataList) {
    /**
     * Row callbacks: onDownloadClicked carries the document and its adapter position, and
     * onLinkClicked only the document.
     */
    interface DownloadListener {
        fun onDownloadClicked(
            link: Document,
            itemPosition: Int,
        )

        fun onLinkClicked(document: Document)
    }

    override fun onCreateViewHolder(
        parent: ViewGroup,
        viewType: Int,
    ): ViewHolderDownload {
        val binding = ItemCourseDownloadBinding.inflate(LayoutInflater.from(parent.context), parent, false)
        // Colours are applied once when a holder is inflated, not on each bind, so recycled rows
        // keep them.
        ColorManager.setupUIColors(binding.root)
        return ViewHolderDownload(binding, listener)
    }

    override fun setHolderData(
        viewHolder: ViewHolderDownload,
        position: Int,
    ) {
        viewHolder.bind(dataList[position], showDownload, position)
    }
}
