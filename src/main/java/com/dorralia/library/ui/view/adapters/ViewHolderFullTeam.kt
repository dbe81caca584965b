/*
 * Binds a User to a team-member row by loading only the avatar into the image view with rounded
 * corners; no placeholder is passed and no other view is set.
 */
package com.dorralia.library.ui.view.adapters

import androidx.recyclerview.widget.RecyclerView
import com.dorralia.library.R
import com.dorralia.library.databinding.ItemTeamMemberBinding
import com.dorralia.library.models.User
import com.dorralia.library.utils.loadCornersImage

class ViewHolderFullTeam(private val itemBinding: ItemTeamMemberBinding) :
	RecyclerView.ViewHolder(itemBinding.root) {

	fun bind(item: User) {

		loadCornersImage(
			item.avatarUrl,
			itemBinding.image,
			itemBinding.image.resources.getDimensionPixelOffset(R.dimen.team_image_corner)
		)
	}


}
