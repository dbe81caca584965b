/*
 * Lists SimpleObjectWithProgress entries on the profile. onCreateViewHolder inflates the
 * competences item layout unattached, leaving RecyclerView to add it. setHolderData hands the
 * entry at each position to the holder's bind. The item listener is only forwarded to BaseAdapter
 * and is not used here.
 */
package com.dorralia.library.ui.view.adapters

import android.view.LayoutInflater
import android.view.ViewGroup

import com.dorralia.library.databinding.ItemProfileCompetencesBinding
import com.dorralia.library.models.SimpleObjectWithProgress

class ProfileCompetencesAdapter(
    private val dataList: List<SimpleObjectWithProgress>,
    listener: BaseItemClicked<SimpleObjectWithProgress>
) :
    BaseAdapter<SimpleObjectWithProgress, ViewHolderCompetences>(dataList, listener) {

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): ViewHolderCompetences {
        return ViewHolderCompetences(
            ItemProfileCompetencesBinding.inflate(
                LayoutInflater.from(parent.context),
                parent,
                false
            )
        )
    }

    override fun setHolderData(viewHolder: ViewHolderCompetences, position: Int) {
        viewHolder.bind(dataList[position])
    }
}
