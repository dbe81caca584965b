/*
 * Lists tasks in the large row layout. Every row is bound with its Task and the same isPending
 * flag, which is fixed when the adapter is built.
 */
package com.dorralia.library.ui.view.adapters

import android.view.LayoutInflater
import android.view.ViewGroup
import com.dorralia.library.databinding.ItemTaskBigBinding
import com.dorralia.library.models.Task

/**
 * Адаптер для большого списка заданий
 */
class TasksBigAdapter(
    private val dataList: List<Task>,
    listener: BaseAdapter.BaseItemClicked<Task>,
    private val isPending: Boolean
) : BaseAdapter<Task, ViewHolderTaskBig>(dataList, listener) {

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): ViewHolderTaskBig {
        val binding = ItemTaskBigBinding.inflate(
            LayoutInflater.from(parent.context),
            parent,
            false
        )
        return ViewHolderTaskBig(binding)
    }

    override fun setHolderData(viewHolder: ViewHolderTaskBig, position: Int) {
        // isPending is a private val with no setter, so showing a different pending state needs a
        // new adapter.
        viewHolder.bind(dataList[position], isPending)
    }
}
