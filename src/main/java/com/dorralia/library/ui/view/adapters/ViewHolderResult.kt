/*
 * Binds one selectable row: name is a string resource id set with setText, and an unchecked row
 * makes its check mark invisible rather than gone, so every row keeps the same width.
 */
package com.dorralia.library.ui.view.adapters

import androidx.core.view.isInvisible
import androidx.recyclerview.widget.RecyclerView
import com.dorralia.library.database.ColorManager
import com.dorralia.library.databinding.ItemLanguageBinding
import com.dorralia.library.models.LangItem

/**
 * Selectable row: the item's name resource and a check mark on the chosen one.
 */
class ViewHolderResult(private val itemBinding: ItemLanguageBinding) :
    RecyclerView.ViewHolder(itemBinding.root) {

    fun bind(item: LangItem) {
        itemBinding.name.setText(item.name)
        ColorManager.setupUIColors(itemBinding.name)
        itemBinding.check.isInvisible = !item.isChecked
    }
}
