/*
 * Binds Event items into small event rows through BaseAdapter, inflating one ItemEventSmallBinding
 * per holder. Each event is read from the same list given to the base class.
 */
package com.dorralia.library.ui.view.adapters

import android.view.LayoutInflater
import android.view.ViewGroup

import com.dorralia.library.databinding.ItemEventSmallBinding
import com.dorralia.library.models.Event

class EventSmallAdapter(
    private val dataList: MutableList<Event>,
    listener: BaseAdapter.BaseItemClicked<Event>,
) :
    BaseAdapter<Event, ViewHolderEventSmall>(dataList, listener) {
    override fun onCreateViewHolder(
        parent: ViewGroup,
        viewType: Int,
    ): ViewHolderEventSmall =
        ViewHolderEventSmall(
            ItemEventSmallBinding.inflate(LayoutInflater.from(parent.context), parent, false),
        )

    override fun setHolderData(
        viewHolder: ViewHolderEventSmall,
        position: Int,
    ) {
        viewHolder.bind(dataList[position])
    }
}
