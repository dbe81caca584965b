/*
 * Shows meetings as small cards, using the same layout and holder that ImportantAdapter uses for
 * meetings, and hands the click listener to BaseAdapter.
 */
package com.dorralia.library.ui.view.adapters

import android.view.LayoutInflater
import android.view.ViewGroup

import com.dorralia.library.databinding.ItemMeetingSmallBinding
import com.dorralia.library.models.Meeting

internal class MeetingSmallAdapter(
    private val dataList: List<Meeting>,
    listener: BaseItemClicked<Meeting>
) : BaseAdapter<Meeting, ViewHolderMeetingSmall>(dataList, listener) {
    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): ViewHolderMeetingSmall {
        val binding = ItemMeetingSmallBinding
            .inflate(LayoutInflater.from(parent.context), parent, false)
        return ViewHolderMeetingSmall(binding)
    }

    /**
     * No width is set here, unlike in ImportantAdapter, so each card keeps the layout's own width.
     */
    override fun setHolderData(viewHolder: ViewHolderMeetingSmall, position: Int) {
        viewHolder.bind(dataList[position])
    }
}
