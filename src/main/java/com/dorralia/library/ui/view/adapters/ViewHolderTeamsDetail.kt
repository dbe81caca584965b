/*
 * Binds one team member row with avatar, email, full name and initials. The background of the
 * image container follows the same id rule as the avatar holder: white for -1, green otherwise.
 */
package com.dorralia.library.ui.view.adapters

import androidx.recyclerview.widget.RecyclerView
import com.dorralia.library.R
import com.dorralia.library.databinding.ItemTeamMemberBinding
import com.dorralia.library.models.User
import com.dorralia.library.utils.loadCornersImage

class ViewHolderTeamsDetail(private val itemBinding: ItemTeamMemberBinding) :
    RecyclerView.ViewHolder(itemBinding.root) {

    fun bind(
        item: User
    ) {
        item.avatarUrl.loadCornersImage(itemBinding.image, itemBinding.image.resources.getDimensionPixelOffset(R.dimen.team_image_corner))
        // A null email is shown as an empty string.
        itemBinding.emailTV.text = item.email ?: ""
        itemBinding.name.text = item.fullName
        itemBinding.myTeamsProfileTV.text = item.nameInitials
        // Only the id -1 takes the white background; any other id takes green.
        if (item.id == -1L) {
            itemBinding.imageContainer.setBackgroundResource(R.drawable.background_white_small_corners)
        } else {
            itemBinding.imageContainer.setBackgroundResource(R.drawable.background_green_small_corners)
        }
    }
}
