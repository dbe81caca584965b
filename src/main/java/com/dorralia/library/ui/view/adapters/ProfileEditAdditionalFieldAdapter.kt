/*
 * Shows CustomField entries as editable rows. Each holder's layout is inflated unattached and then
 * run through ColorManager before the holder wraps it, so styling happens once per created view
 * and not on every bind. setHolderData binds the entry at the position.
 */
package com.dorralia.library.ui.view.adapters

import android.view.LayoutInflater
import android.view.ViewGroup

import com.dorralia.library.database.ColorManager
import com.dorralia.library.databinding.ItemProfileAdditionalFieldEditBinding
import com.dorralia.library.models.CustomField

class ProfileEditAdditionalFieldAdapter(
    private val dataList: List<CustomField>,
    listener: BaseItemClicked<CustomField>
) : BaseAdapter<CustomField, ViewHolderEditAdditionalField>(dataList, listener) {

    override fun onCreateViewHolder(
        parent: ViewGroup,
        viewType: Int
    ): ViewHolderEditAdditionalField {
        val binding = ItemProfileAdditionalFieldEditBinding.inflate(
            LayoutInflater.from(parent.context),
            parent,
            false
        )
        // Colors are applied here at creation, so recycled views keep their styling and binds only
        // change the content.
        ColorManager.setupUIColors(binding.root)
        return ViewHolderEditAdditionalField(binding)
    }

    override fun setHolderData(viewHolder: ViewHolderEditAdditionalField, position: Int) {
        viewHolder.bind(dataList[position])
    }
}
