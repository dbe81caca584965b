/*
 * Shows user accounts in a list; each row is bound from the shared list, and a row tap goes to the
 * listener through BaseAdapter.
 */
package com.dorralia.library.ui.view.adapters

import android.view.LayoutInflater
import android.view.ViewGroup
import com.dorralia.library.databinding.ItemAccountBinding
import com.dorralia.library.models.UserAccount

class AccountsAdapter(
    private val dataList: ArrayList<UserAccount>,
    listener: BaseItemClicked<UserAccount>
) : BaseAdapter<UserAccount, ViewHolderAccount>(dataList, listener) {

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): ViewHolderAccount {
        return ViewHolderAccount(
            ItemAccountBinding.inflate(LayoutInflater.from(parent.context), parent, false)
        )
    }

    override fun setHolderData(viewHolder: ViewHolderAccount, position: Int) {
        // dataList is the same list that BaseAdapter holds, so this index matches getItemCount and
        // the index that reaches the click listener.
        viewHolder.bind(dataList[position])
    }
}
