/*
 * Lists the BaseTraining entries that make up a program's content. Each holder inflates the
 * program content item layout unattached, and setHolderData binds the training found at the
 * position. The item listener is handed unchanged to BaseAdapter.
 */
package com.dorralia.library.ui.view.adapters

import android.view.LayoutInflater
import android.view.ViewGroup

import com.dorralia.library.databinding.ItemProgramContentBinding
import com.dorralia.library.models.BaseTraining

class ProgramContentAdapter(
    private val dataList: MutableList<BaseTraining>,
    listener: BaseItemClicked<BaseTraining>
) :
    BaseAdapter<BaseTraining, ViewHolderProgramContent>(dataList, listener) {

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): ViewHolderProgramContent {
        return ViewHolderProgramContent(
            ItemProgramContentBinding.inflate(
                LayoutInflater.from(parent.context),
                parent,
                false
            )
        )
    }

    override fun setHolderData(viewHolder: ViewHolderProgramContent, position: Int) {
        viewHolder.bind(dataList[position])
    }
}
