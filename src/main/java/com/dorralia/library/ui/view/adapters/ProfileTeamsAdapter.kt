/*
 * Lists Teams entries on the profile. Each holder inflates its team item layout without attaching
 * it, and setHolderData binds the team found at the given position. Item clicks go through the
 * listener passed on to BaseAdapter.
 */
package com.dorralia.library.ui.view.adapters

import android.view.LayoutInflater
import android.view.ViewGroup

import com.dorralia.library.databinding.ItemProfileMyTeamsBinding
import com.dorralia.library.models.Teams

class ProfileTeamsAdapter(
    private val dataList: List<Teams>,
    listener: BaseItemClicked<Teams>
) :
    BaseAdapter<Teams, ViewHolderTeams>(dataList, listener) {

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): ViewHolderTeams {
        return ViewHolderTeams(
            ItemProfileMyTeamsBinding.inflate(
                LayoutInflater.from(parent.context),
                parent,
                false
            )
        )
    }

    override fun setHolderData(viewHolder: ViewHolderTeams, position: Int) {
        viewHolder.bind(dataList[position])
    }
}
