/*
 * Lists language items in one layout, each shown by a ViewHolderResult, and hands the click
 * listener to BaseAdapter.
 */
package com.dorralia.library.ui.view.adapters

import android.view.LayoutInflater
import android.view.ViewGroup

import com.dorralia.library.databinding.ItemLanguageBinding
import com.dorralia.library.models.LangItem

internal class LanguagesAdapter(
    private val dataList: ArrayList<LangItem>,
    listener: BaseItemClicked<LangItem>
) : BaseAdapter<LangItem, ViewHolderResult>(dataList, listener) {
    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): ViewHolderResult {
        val binding = ItemLanguageBinding.inflate(
            LayoutInflater.from(parent.context), parent, false
        )
        return ViewHolderResult(binding)
    }

    /**
     * Binds the item at position; a position outside dataList throws IndexOutOfBoundsException.
     */
    override fun setHolderData(viewHolder: ViewHolderResult, position: Int) {
        dataList[position].let {
            viewHolder.bind(it)
        }
    }
}
