/*
 * Binds a team row whose avatars form a horizontal list fed by ProfileTeamsAvatarAdapter. Each
 * bind builds a new avatar adapter from the team's users, and a tap on any avatar is passed on as
 * a click on the whole row.
 */
package com.dorralia.library.ui.view.adapters

import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.dorralia.library.R
import com.dorralia.library.databinding.ItemProfileMyTeamsBinding
import com.dorralia.library.models.Teams
import com.dorralia.library.models.User

/**
 * A team row: its name (or the mentors title) and up to five avatars; a longer list shows four and
 * a placeholder user (id -1) with the count of the others.
 */
class ViewHolderTeams(private val itemBinding: ItemProfileMyTeamsBinding) :
    RecyclerView.ViewHolder(itemBinding.root) {

    /**
     * The layout manager does not depend on the item, so it is set once here; only the adapter
     * changes per bind.
     */
    init {
        itemBinding.myTeamUsersList.layoutManager =
            LinearLayoutManager(itemView.context, LinearLayoutManager.HORIZONTAL, false)
    }

    fun bind(item: Teams) {
        itemBinding.myTeamTitle.text =
            if (item.isMentor) itemView.context.getString(R.string.my_mentors) else item.name ?: ""
        val users = item.users ?: arrayListOf()
        // With 7 users the list holds the first 4 plus an entry with initials "+3"; with exactly 5
        // users, all 5 are shown.
        val avatars = if (users.size > 5) users.take(4) + User(_nameInitials = "+${users.size - 4}") else users
        // A tap on the avatars counts as a tap on the row.
        itemBinding.myTeamUsersList.adapter = ProfileTeamsAvatarAdapter(avatars,
            object : BaseAdapter.BaseItemClicked<User> {
                override fun onBaseItemClicked(item: User, position: Int) {
                    itemView.performClick()
                }
            })
    }
}
