/*
 * Adapts the same SimpleObjectWithProgress type as the outer competences list, but each row uses
 * the inner competences layout and ViewHolderInnerCompetences. Binding takes the entry at the
 * position from the read-only list. Click handling comes from the listener passed to BaseAdapter.
 */
package com.dorralia.library.ui.view.adapters

import android.view.LayoutInflater
import android.view.ViewGroup

import com.dorralia.library.databinding.ItemProfileCompetencesInnerBinding
import com.dorralia.library.models.SimpleObjectWithProgress

class ProfileCompetencesInnerAdapter(
    private val dataList: List<SimpleObjectWithProgress>,
    listener: BaseItemClicked<SimpleObjectWithProgress>
) :
    BaseAdapter<SimpleObjectWithProgress, ViewHolderInnerCompetences>(dataList, listener) {

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): ViewHolderInnerCompetences {
        return ViewHolderInnerCompetences(
            ItemProfileCompetencesInnerBinding.inflate(
                LayoutInflater.from(parent.context),
                parent,
                false
            )
        )
    }

    override fun setHolderData(viewHolder: ViewHolderInnerCompetences, position: Int) {
        viewHolder.bind(dataList[position])
    }
}
