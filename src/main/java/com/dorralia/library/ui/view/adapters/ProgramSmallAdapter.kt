/*
 * Shows Program items as small rows through BaseAdapter, which also receives the click listener.
 * The isOpenProgram flag is fixed into each holder when it is made, while isPending is passed on
 * every bind; both are set once for the whole adapter.
 */
package com.dorralia.library.ui.view.adapters

import android.view.LayoutInflater
import android.view.ViewGroup
import com.dorralia.library.databinding.ItemProgramSmallBinding
import com.dorralia.library.models.Program

class ProgramSmallAdapter(
    private val dataList: List<Program>,
    listener: BaseAdapter.BaseItemClicked<Program>,
    private val isOpenProgram: Boolean = false,
    private val isPending: Boolean = false
) : BaseAdapter<Program, ViewHolderProgramSmall>(dataList, listener) {

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): ViewHolderProgramSmall {
        val view = ItemProgramSmallBinding.inflate(LayoutInflater.from(parent.context), parent, false)
        return ViewHolderProgramSmall(view, isOpenProgram)
    }

    override fun setHolderData(viewHolder: ViewHolderProgramSmall, position: Int) {
        viewHolder.bind(dataList[position], isPending)
    }
}
