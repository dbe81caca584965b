/*
 * Shows User entries as team avatar items. onCreateViewHolder inflates the avatar layout without
 * attaching it to the parent, and setHolderData binds the user at the given position. The list is
 * read-only here, and the click listener is handed to BaseAdapter.
 */
package com.dorralia.library.ui.view.adapters

import android.view.LayoutInflater
import android.view.ViewGroup

import com.dorralia.library.databinding.ItemProfileMyTeamAvatarsBinding
import com.dorralia.library.models.User

class ProfileTeamsAvatarAdapter(
    private val dataList: List<User>,
    listener: BaseItemClicked<User>
) :
    BaseAdapter<User, ViewHolderTeamsAvatar>(dataList, listener) {

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): ViewHolderTeamsAvatar {
        return ViewHolderTeamsAvatar(
            ItemProfileMyTeamAvatarsBinding.inflate(
                LayoutInflater.from(parent.context),
                parent,
                false
            )
        )
    }

    override fun setHolderData(viewHolder: ViewHolderTeamsAvatar, position: Int) {
        viewHolder.bind(dataList[position])
    }
}
