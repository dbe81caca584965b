/*
 * Lists the members of a team as User rows using the team member layout. Each holder gets an
 * unattached inflated binding, and each bind passes the user at the given position. Clicks reach
 * the owner through the listener given to BaseAdapter.
 */
package com.dorralia.library.ui.view.adapters

import android.view.LayoutInflater
import android.view.ViewGroup

import com.dorralia.library.databinding.ItemTeamMemberBinding
import com.dorralia.library.models.User

class ProfileTeamsDetailAdapter(
    private val dataList: List<User>,
    listener: BaseItemClicked<User>
) : BaseAdapter<User, ViewHolderTeamsDetail>(
    dataList,
    listener
) {

    override fun onCreateViewHolder(
        parent: ViewGroup,
        viewType: Int
    ): ViewHolderTeamsDetail {
        return ViewHolderTeamsDetail(
            ItemTeamMemberBinding.inflate(LayoutInflater.from(parent.context), parent, false)
        )
    }

    override fun setHolderData(viewHolder: ViewHolderTeamsDetail, position: Int) {
        viewHolder.bind(dataList[position])
    }
}
