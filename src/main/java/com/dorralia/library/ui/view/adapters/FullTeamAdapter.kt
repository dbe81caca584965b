/*
 * Binds User items into team member rows through BaseAdapter, inflating one ItemTeamMemberBinding
 * per holder. Each user is read by position from the list shared with the base class.
 */
package com.dorralia.library.ui.view.adapters

import android.view.LayoutInflater
import android.view.ViewGroup

import com.dorralia.library.databinding.ItemTeamMemberBinding
import com.dorralia.library.models.User

class FullTeamAdapter(
    private val dataList: MutableList<User>,
    listener: BaseAdapter.BaseItemClicked<User>,
) : BaseAdapter<User, ViewHolderFullTeam>(dataList, listener) {
    override fun onCreateViewHolder(
        parent: ViewGroup,
        viewType: Int,
    ): ViewHolderFullTeam =
        ViewHolderFullTeam(
            ItemTeamMemberBinding.inflate(LayoutInflater.from(parent.context), parent, false),
        )

    override fun setHolderData(
        viewHolder: ViewHolderFullTeam,
        position: Int,
    ) {
        viewHolder.bind(dataList[position])
    }
}
