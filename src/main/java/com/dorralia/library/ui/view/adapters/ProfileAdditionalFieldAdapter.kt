/*
 * Binds a read-only list of CustomField entries to rows. Each new holder inflates its own item
 * binding without attaching it to the parent, which RecyclerView does itself. setHolderData passes
 * the entry at the given position to the holder's bind. The click listener goes straight to
 * BaseAdapter.
 */
package com.dorralia.library.ui.view.adapters

import android.view.LayoutInflater
import android.view.ViewGroup

import com.dorralia.library.databinding.ItemProfileAdditionalFieldBinding
import com.dorralia.library.models.CustomField

class ProfileAdditionalFieldAdapter(
    private val dataList: List<CustomField>,
    listener: BaseItemClicked<CustomField>
) :
    BaseAdapter<CustomField, ViewHolderAdditionalField>(dataList, listener) {

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): ViewHolderAdditionalField {
        return ViewHolderAdditionalField(
            ItemProfileAdditionalFieldBinding.inflate(
                LayoutInflater.from(parent.context),
                parent,
                false
            )
        )
    }

    override fun setHolderData(viewHolder: ViewHolderAdditionalField, position: Int) {
        viewHolder.bind(dataList[position])
    }
}
