/*
 * Shows meetings as large cards, one ViewHolderMeetingBig per item, and hands the click listener
 * to BaseAdapter.
 */
package com.dorralia.library.ui.view.adapters

import android.view.LayoutInflater
import android.view.ViewGroup

import com.dorralia.library.databinding.ItemMeetingBigBinding
import com.dorralia.library.models.Meeting

internal class MeetingBigAdapter(
    private val dataList: List<Meeting>,
    listener: BaseItemClicked<Meeting>
) : BaseAdapter<Meeting, ViewHolderMeetingBig>(dataList, listener) {
    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): ViewHolderMeetingBig {
        val binding = ItemMeetingBigBinding.inflate(
            LayoutInflater.from(parent.context), parent, false)
        return ViewHolderMeetingBig(binding)
    }

    /**
     * Each bind reads the meeting at position from the constructor list, so in-place changes to
     * those objects appear on the next bind.
     */
    override fun setHolderData(viewHolder: ViewHolderMeetingBig, position: Int) {
        viewHolder.bind(dataList[position])
    }
}
