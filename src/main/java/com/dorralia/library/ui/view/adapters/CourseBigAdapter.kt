/*
 * Shows wide course cards from the shared list; a card tap reaches the given listener through
 * BaseAdapter.
 */
package com.dorralia.library.ui.view.adapters

import android.view.LayoutInflater
import android.view.ViewGroup
import com.dorralia.library.databinding.ItemCourseBigBinding
import com.dorralia.library.models.Course

/**
 * List adapter for wide course cards.
 */
class CourseBigAdapter(
    private val dataList: MutableList<Course>,
    listener: BaseAdapter.BaseItemClicked<Course>
) : BaseAdapter<Course, ViewHolderCourseBig>(dataList, listener) {

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): ViewHolderCourseBig =
        ViewHolderCourseBig(ItemCourseBigBinding.inflate(LayoutInflater.from(parent.context), parent, false))

    override fun setHolderData(viewHolder: ViewHolderCourseBig, position: Int) {
        // The index is valid because dataList and BaseAdapter's list are one instance.
        viewHolder.bind(dataList[position])
    }
}
