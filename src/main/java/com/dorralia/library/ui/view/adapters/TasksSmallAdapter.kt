/*
 * Lists tasks in the small row layout. Unlike the large list, its isOpenCourse flag goes to each
 * holder's constructor rather than to bind.
 */
package com.dorralia.library.ui.view.adapters

import android.view.LayoutInflater
import android.view.ViewGroup
import com.dorralia.library.databinding.ItemTaskSmallBinding
import com.dorralia.library.models.Task

/**
 * Адаптер для малого списка заданий
 */
class TasksSmallAdapter(
    private val dataList: List<Task>,
    listener: BaseAdapter.BaseItemClicked<Task>,
    private val isOpenCourse: Boolean = false
) : BaseAdapter<Task, ViewHolderTaskSmall>(dataList, listener) {

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): ViewHolderTaskSmall {
        val binding = ItemTaskSmallBinding.inflate(
            LayoutInflater.from(parent.context),
            parent,
            false
        )
        // isOpenCourse defaults to false and is fixed per holder, so a recycled holder keeps the
        // same value when it is rebound.
        return ViewHolderTaskSmall(binding, isOpenCourse)
    }

    override fun setHolderData(viewHolder: ViewHolderTaskSmall, position: Int) {
        // Only the Task is passed on each bind.
        viewHolder.bind(dataList[position])
    }
}
