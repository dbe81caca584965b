/*
 * Lists a test's questions as content rows and is visible only inside this module. One
 * selectedPosition, fixed at construction, is sent with every bind together with the row's own
 * position, and the click listener goes to BaseAdapter.
 */
package com.dorralia.library.ui.view.adapters

import android.view.LayoutInflater
import android.view.ViewGroup
import com.dorralia.library.databinding.ItemContentQuestionBinding
import com.dorralia.library.models.TestQuestion

/**
 * Адаптер контента вопросов теста
 */
internal class TestQuestionContentAdapter(
    private val dataList: List<TestQuestion>,
    private val selectedPosition: Int,
    listener: BaseAdapter.BaseItemClicked<TestQuestion>
) : BaseAdapter<TestQuestion, ViewHolderContentTestQuestion>(dataList, listener) {

    override fun onCreateViewHolder(
        parent: ViewGroup,
        viewType: Int
    ): ViewHolderContentTestQuestion {
        val binding = ItemContentQuestionBinding.inflate(
            LayoutInflater.from(parent.context),
            parent,
            false
        )
        return ViewHolderContentTestQuestion(binding)
    }

    override fun setHolderData(viewHolder: ViewHolderContentTestQuestion, position: Int) {
        // selectedPosition is a val with no setter, so marking a different question needs a new
        // adapter.
        viewHolder.bind(dataList[position], selectedPosition, position)
    }
}
