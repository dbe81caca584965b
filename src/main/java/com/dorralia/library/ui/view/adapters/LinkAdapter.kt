/*
 * Shows links as rows of one layout, one ViewHolderLink per row, and hands the click listener on
 * to BaseAdapter.
 */
package com.dorralia.library.ui.view.adapters

import android.view.LayoutInflater
import android.view.ViewGroup

import com.dorralia.library.databinding.ItemMoreLinkBinding
import com.dorralia.library.models.Link

internal class LinkAdapter(private val dataList: List<Link>,
                           listener: BaseItemClicked<Link>
) : BaseAdapter<Link, ViewHolderLink>(dataList, listener) {
    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): ViewHolderLink {
        val binding = ItemMoreLinkBinding.inflate(
            LayoutInflater.from(parent.context), parent, false
        )
        return ViewHolderLink(binding)
    }

    /**
     * Reads the link at position from the same list given to BaseAdapter, so both work on
     * identical items.
     */
    override fun setHolderData(viewHolder: ViewHolderLink, position: Int) {
        dataList[position].let {
            viewHolder.bind(it)
        }
    }
}
