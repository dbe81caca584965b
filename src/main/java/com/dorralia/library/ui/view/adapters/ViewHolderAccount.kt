/*
 * Fills one account row from a UserAccount. It shows the name and picks the arrow or the blocked
 * icon by status. It also shows the blocked marker and loads the logo with rounded corners,
 * falling back to a placeholder drawable.
 */
package com.dorralia.library.ui.view.adapters

import androidx.core.view.isGone
import androidx.recyclerview.widget.RecyclerView
import com.dorralia.library.R
import com.dorralia.library.databinding.ItemAccountBinding
import com.dorralia.library.models.AccountStatus
import com.dorralia.library.models.UserAccount
import com.dorralia.library.utils.loadCornersImage

class ViewHolderAccount(
    private val itemBinding: ItemAccountBinding
) : RecyclerView.ViewHolder(itemBinding.root) {

    fun bind(item: UserAccount) {
        itemBinding.name.text = item.name
        // The marker is hidden only for ENABLED, so every other AccountStatus value shows it.
        itemBinding.blocked.isGone = item.status == AccountStatus.ENABLED
        itemBinding.icon.setImageResource(
            if (item.status == AccountStatus.ENABLED) {
                R.drawable.ic_arrow_right
            } else {
                R.drawable.ic_account_blocked
            }
        )
        loadCornersImage(
            item.logoUrl,
            itemBinding.image,
            itemBinding.image.resources.getDimensionPixelOffset(R.dimen.account_item_corners),
            R.drawable.ic_placeholder_account
        )
    }
}
