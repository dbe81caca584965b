/*
 * Binds Event items into large event rows through BaseAdapter, inflating one ItemEventBigBinding
 * per holder.
 */
package com.dorralia.library.ui.view.adapters

import android.view.LayoutInflater
import android.view.ViewGroup

import com.dorralia.library.databinding.ItemEventBigBinding
import com.dorralia.library.models.Event

class EventBigAdapter(
    private val dataList: MutableList<Event>,
    listener: BaseAdapter.BaseItemClicked<Event>,
    private val isPending: Boolean,
) : BaseAdapter<Event, ViewHolderEventBig>(dataList, listener) {
    override fun onCreateViewHolder(
        parent: ViewGroup,
        viewType: Int,
    ): ViewHolderEventBig =
        ViewHolderEventBig(
            ItemEventBigBinding.inflate(LayoutInflater.from(parent.context), parent, false),
        )

    override fun setHolderData(
        viewHolder: ViewHolderEventBig,
        position: Int,
    ) {
        // isPending is fixed for the adapter and passed on every bind, so all rows share the same
        // value.
        viewHolder.bind(dataList[position], isPending)
    }
}
