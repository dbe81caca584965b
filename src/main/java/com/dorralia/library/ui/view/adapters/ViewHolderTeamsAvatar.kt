/*
 * Binds one small team avatar: the image with rounded corners, the member's initials and a
 * background chosen by id.
 */
package com.dorralia.library.ui.view.adapters

import androidx.recyclerview.widget.RecyclerView
import com.dorralia.library.R
import com.dorralia.library.databinding.ItemProfileMyTeamAvatarsBinding
import com.dorralia.library.models.User
import com.dorralia.library.utils.loadCornersImage

class ViewHolderTeamsAvatar(private val itemBinding: ItemProfileMyTeamAvatarsBinding) :
    RecyclerView.ViewHolder(itemBinding.root) {

    fun bind(
        item: User
    ) {
        item.avatarUrl.loadCornersImage(itemBinding.myTeamsProfileIV, itemBinding.myTeamsProfileIV.resources.getDimensionPixelOffset(R.dimen.team_image_corner))
        itemBinding.myTeamsProfileTV.text = item.nameInitials
        // Only the exact id -1 gets the white background; every other id, including 0, gets green.
        if (item.id == -1L) {
            itemBinding.root.setBackgroundResource(R.drawable.background_white_small_corners)
        } else {
            itemBinding.root.setBackgroundResource(R.drawable.background_green_small_corners)
        }
    }
}
