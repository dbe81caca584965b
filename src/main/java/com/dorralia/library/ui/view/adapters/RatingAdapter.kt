/*
 * Shows user ratings through BaseAdapter with no click listener. ColorManager colors are applied
 * once when a row is inflated rather than on each bind, and the holder is told whether its row is
 * the first one, at position 0.
 */
package com.dorralia.library.ui.view.adapters

import android.view.LayoutInflater
import android.view.ViewGroup
import com.dorralia.library.database.ColorManager
import com.dorralia.library.databinding.ItemRatingBinding
import com.dorralia.library.models.UserRating

class RatingAdapter(private val dataList: List<UserRating> = arrayListOf()) : BaseAdapter<UserRating, ViewHolderUserRating>(dataList) {
    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): ViewHolderUserRating {
        return ItemRatingBinding.inflate(LayoutInflater.from(parent.context), parent, false).also {
            ColorManager.setupUIColors(it.root)
        }.run {
            ViewHolderUserRating(this)
        }
    }

    override fun setHolderData(viewHolder: ViewHolderUserRating, position: Int) {
        viewHolder.bind(dataList[position], position == 0)
    }
}
