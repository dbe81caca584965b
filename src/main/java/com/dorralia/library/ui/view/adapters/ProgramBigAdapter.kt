/*
 * Shows Program entries in the large item layout. The isPending flag is fixed when the adapter is
 * built and is passed to every bind along with the program at the position. Switching between
 * pending and non-pending display therefore needs a new adapter.
 */
package com.dorralia.library.ui.view.adapters

import android.view.LayoutInflater
import android.view.ViewGroup

import com.dorralia.library.databinding.ItemProgramBigBinding
import com.dorralia.library.models.Program

class ProgramBigAdapter(
    private val dataList: MutableList<Program>,
    listener: BaseItemClicked<Program>,
    private val isPending: Boolean
) :
    BaseAdapter<Program, ViewHolderProgramBig>(dataList, listener) {

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): ViewHolderProgramBig {
        return ViewHolderProgramBig(
            ItemProgramBigBinding.inflate(
                LayoutInflater.from(parent.context),
                parent,
                false
            )
        )
    }

    override fun setHolderData(viewHolder: ViewHolderProgramBig, position: Int) =
        viewHolder.bind(dataList[position], isPending)
}
