/*
 * Binds one UserRating row of a ranking list, with an optional header above it. A row whose id is
 * -1 is a placeholder. It shows "..." as the name and hides position, percent and points, while
 * keeping their space. The row belonging to the user in DataManager is drawn in the bold font.
 */
package com.dorralia.library.ui.view.adapters

import androidx.core.content.res.ResourcesCompat
import androidx.core.view.isInvisible
import androidx.core.view.isVisible
import androidx.recyclerview.widget.RecyclerView
import com.dorralia.library.R
import com.dorralia.library.database.ColorManager
import com.dorralia.library.databinding.ItemRatingBinding
import com.dorralia.library.database.DataManager
import com.dorralia.library.models.UserRating

class ViewHolderUserRating(private val itemBinding: ItemRatingBinding) : RecyclerView.ViewHolder(itemBinding.root) {

    fun bind(item: UserRating, showHeader: Boolean) {

        itemBinding.rateHeader.isVisible = showHeader

        itemBinding.rateHeader.setBackgroundColor(ColorManager.colorGrey(itemBinding.rateHeader.context, "33"))
        // The id -1L marks the placeholder row. INVISIBLE, not GONE, keeps the columns aligned
        // with the real rows.
        itemBinding.ratePosition.isInvisible = item.id == -1L
        itemBinding.ratePercent.isInvisible = item.id == -1L
        itemBinding.ratePoints.isInvisible = item.id == -1L
        itemBinding.ratePosition.text = item.position.toString()
        itemBinding.ratePercent.text = "(${item.scorePercent}%)"
        itemBinding.ratePoints.text = item.score.toString()
        itemBinding.rateUser.text = if (item.id == -1L) "..." else item.username
        // The elvis operator binds tighter than ==, so userId is compared with (user id or -1L).
        // With no user set, a row whose userId is -1 is therefore bold.
        itemBinding.rateUser.typeface = ResourcesCompat.getFont(
            itemBinding.rateUser.context,
            if (item.userId == DataManager.user?.id ?: -1L) R.font.font_bold else R.font.font_regular
        )

    }
}
