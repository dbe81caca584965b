/*
 * Binds a person row: the avatar is loaded with the team_image_corner radius and no placeholder
 * argument, so a null avatarUrl is passed on as it is, and the name line shows fullName.
 */
package com.dorralia.library.ui.view.adapters

import androidx.recyclerview.widget.RecyclerView
import com.dorralia.library.R
import com.dorralia.library.databinding.ItemSpeakerBinding
import com.dorralia.library.models.User
import com.dorralia.library.utils.loadCornersImage

/**
 * Author or presenter row: round avatar and full name.
 */
class ViewHolderSpeaker(private val itemBinding: ItemSpeakerBinding) :
    RecyclerView.ViewHolder(itemBinding.root) {

    fun bind(item: User) {
        loadCornersImage(
            item.avatarUrl,
            itemBinding.image,
            itemBinding.image.resources.getDimensionPixelOffset(R.dimen.team_image_corner)
        )
        itemBinding.name.text = item.fullName
    }
}
