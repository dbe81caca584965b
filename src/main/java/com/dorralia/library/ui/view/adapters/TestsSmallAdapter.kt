/*
 * Fills one small-card row for a Test list. onCreateViewHolder inflates the item layout for each
 * holder and passes the isOpenCourse flag along. setHolderData then binds the Test at the
 * requested position, reading it from the same dataList that is handed to BaseAdapter.
 */
package com.dorralia.library.ui.view.adapters

import android.view.LayoutInflater
import android.view.ViewGroup
import com.dorralia.library.databinding.ItemTestSmallBinding
import com.dorralia.library.models.Test

class TestsSmallAdapter(
    private val dataList: List<Test>,
    listener: BaseAdapter.BaseItemClicked<Test>,
    private val isOpenCourse: Boolean = false
) : BaseAdapter<Test, ViewHolderTestSmall>(dataList, listener) {

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): ViewHolderTestSmall {
        // attachToRoot is false because RecyclerView adds item views to the parent itself.
        return ViewHolderTestSmall(
            ItemTestSmallBinding.inflate(
                LayoutInflater.from(parent.context),
                parent,
                false
            ), isOpenCourse
        )
    }

    override fun setHolderData(viewHolder: ViewHolderTestSmall, position: Int) {
        viewHolder.bind(dataList[position])
    }
}
