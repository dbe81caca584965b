/*
 * Shows a read-only custom profile field as a title and a value.
 */
package com.dorralia.library.ui.view.adapters

import androidx.recyclerview.widget.RecyclerView
import com.dorralia.library.databinding.ItemProfileAdditionalFieldBinding
import com.dorralia.library.models.CustomField
import com.dorralia.library.models.FieldType
import com.dorralia.library.utils.getCustomFieldDate

class ViewHolderAdditionalField(private val itemBinding: ItemProfileAdditionalFieldBinding) :
    RecyclerView.ViewHolder(itemBinding.root) {

    fun bind(item: CustomField) {
        itemBinding.additionalFieldTitle.text = item.name
        itemBinding.additionalFieldDescription.text =
            if (item.fieldType == FieldType.date) getCustomFieldDate(item.value) else item.value ?: ""
    }
}
