/*
 * Lists speakers, one User per row, with item clicks handled through the listener given to
 * BaseAdapter.
 */
package com.dorralia.library.ui.view.adapters

import android.view.LayoutInflater
import android.view.ViewGroup
import com.dorralia.library.database.ColorManager
import com.dorralia.library.databinding.ItemSpeakerBinding
import com.dorralia.library.models.User

class SpeakersAdapter(
    private val dataList: List<User>,
    listener: BaseAdapter.BaseItemClicked<User>
) : BaseAdapter<User, ViewHolderSpeaker>(dataList, listener) {

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): ViewHolderSpeaker {
        val binding = ItemSpeakerBinding.inflate(LayoutInflater.from(parent.context), parent, false)
        // Colours are applied once per inflated view here rather than on each bind, so recycled
        // rows keep them.
        ColorManager.setupUIColors(binding.root)
        return ViewHolderSpeaker(binding)
    }

    override fun setHolderData(viewHolder: ViewHolderSpeaker, position: Int) {
        viewHolder.bind(dataList[position])
    }
}
