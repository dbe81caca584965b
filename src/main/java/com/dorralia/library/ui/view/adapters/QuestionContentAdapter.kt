/*
 * Shows Question items as content rows and highlights one chosen index; BaseAdapter gets the list
 * and the click listener.
 */
package com.dorralia.library.ui.view.adapters

import android.view.LayoutInflater
import android.view.ViewGroup
import com.dorralia.library.databinding.ItemContentQuestionBinding
import com.dorralia.library.models.Question

class QuestionContentAdapter(
    private val dataList: List<Question>,
    private val selectedPosition: Int,
    listener: BaseAdapter.BaseItemClicked<Question>
) : BaseAdapter<Question, ViewHolderContentQuestion>(dataList, listener) {

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): ViewHolderContentQuestion {
        val itemBinding = ItemContentQuestionBinding.inflate(LayoutInflater.from(parent.context), parent, false)
        return ViewHolderContentQuestion(itemBinding)
    }

    override fun setHolderData(viewHolder: ViewHolderContentQuestion, position: Int) {
        // The holder compares selectedPosition with its own position. Since selectedPosition is a
        // val, showing a different selection needs a new adapter.
        viewHolder.bind(dataList[position], selectedPosition, position)
    }
}
