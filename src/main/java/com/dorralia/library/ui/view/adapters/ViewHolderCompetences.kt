/*
 * Binds a competence row: title, progress bar and percentage, plus a collapsible inner list of
 * subcompetences. Each bind resets the row to collapsed before it wires the arrow, because
 * recycled holders keep the previous row's state.
 */
package com.dorralia.library.ui.view.adapters

import androidx.core.view.isVisible
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.dorralia.library.databinding.ItemProfileCompetencesBinding
import com.dorralia.library.models.SimpleObjectWithProgress

/**
 * A competence with its progress; the arrow opens and closes the list of its subcompetences.
 */
class ViewHolderCompetences(private val itemBinding: ItemProfileCompetencesBinding) :
    RecyclerView.ViewHolder(itemBinding.root) {

    /**
     * The layout manager is set once per holder; only the adapter changes on each bind.
     */
    init {
        itemBinding.itemCompetenceInnerList.layoutManager = LinearLayoutManager(itemView.context)
    }

    fun bind(item: SimpleObjectWithProgress) {
        itemBinding.itemCompetenceTitleTv.text = item.name
        // A null progress shows as 0 and "0%".
        itemBinding.itemCompetenceProgress.progress = item.progress ?: 0
        itemBinding.itemCompetenceProgressTv.text = "${item.progress ?: 0}%"
        val inner = item.subCompetence ?: arrayListOf()
        // The previous listener is removed before resetting the check, so the reset cannot fire
        // it.
        itemBinding.itemCompetenceArrowDown.setOnCheckedChangeListener(null)
        itemBinding.itemCompetenceArrowDown.isChecked = false
        // Without subcompetences the arrow is hidden, so the list cannot be opened.
        itemBinding.itemCompetenceArrowDown.isVisible = inner.isNotEmpty()
        itemBinding.itemCompetenceInnerList.isVisible = false
        // A new inner adapter on each bind; the no-op listener leaves taps on subcompetences with
        // no effect.
        itemBinding.itemCompetenceInnerList.adapter = ProfileCompetencesInnerAdapter(inner,
            object : BaseAdapter.BaseItemClicked<SimpleObjectWithProgress> {
                override fun onBaseItemClicked(item: SimpleObjectWithProgress, position: Int) {}
            })
        // Attached last, so only the user's own toggles open or close the list.
        itemBinding.itemCompetenceArrowDown.setOnCheckedChangeListener { _, checked ->
            itemBinding.itemCompetenceInnerList.isVisible = checked
        }
    }
}
