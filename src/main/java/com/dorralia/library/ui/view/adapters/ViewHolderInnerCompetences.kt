/*
 * Shows one competence as a name, a progress bar and a percent label; a null progress shows as 0
 * on both, and 75 gives a bar at 75 and "75%".
 */
package com.dorralia.library.ui.view.adapters

import androidx.recyclerview.widget.RecyclerView
import com.dorralia.library.databinding.ItemProfileCompetencesInnerBinding
import com.dorralia.library.models.SimpleObjectWithProgress

class ViewHolderInnerCompetences(private val itemBinding: ItemProfileCompetencesInnerBinding) :
    RecyclerView.ViewHolder(itemBinding.root) {

    fun bind(item: SimpleObjectWithProgress) {
        itemBinding.itemCompetenceTitleTv.text = item.name
        itemBinding.itemCompetenceProgress.progress = item.progress ?: 0
        itemBinding.itemCompetenceProgressTv.text = "${item.progress ?: 0}%"
    }
}
