/*
 * Binds an Event to a compact card, following the same steps as the wide event card but without
 * fixing the width or showing an action button. A card with no start time hides its date view.
 * Otherwise the Event writes the date and status text and supplies the tint.
 */
package com.dorralia.library.ui.view.adapters

import android.content.res.ColorStateList
import android.view.View
import android.view.ViewGroup
import androidx.core.content.ContextCompat
import androidx.recyclerview.widget.RecyclerView
import com.dorralia.library.R
import com.dorralia.library.database.ColorManager
import com.dorralia.library.databinding.ItemEventSmallBinding
import com.dorralia.library.models.Event
import com.dorralia.library.utils.loadCornersImage
import java.util.Calendar

class ViewHolderEventSmall(
    private val itemBinding: ItemEventSmallBinding,
) : RecyclerView.ViewHolder(itemBinding.root) {

    fun bind(item: Event) {
        (itemBinding.topLayout.parent as? ViewGroup)?.backgroundTintList = ColorStateList.valueOf(ColorManager.colorWhite(itemBinding.topLayout.context))
        itemBinding.tag.backgroundTintList = ColorStateList.valueOf(ColorManager.colorGrey(itemBinding.topLayout.context))
        // Re-applied on every bind since recycled holders keep earlier state.
        ColorManager.setupUIColors(itemBinding.name)
        ColorManager.setupUIColors(itemBinding.tag)
        loadCornersImage(
            item.iconUrl,
            itemBinding.image,
            itemBinding.image.resources.getDimensionPixelOffset(R.dimen.course_item_corners_small),
            R.drawable.ic_placeholder_training_small
        )

        itemBinding.name.text = item.name

        item.startedAt?.let { startedAt ->
            val calendar = Calendar.getInstance()
            // Converts seconds to milliseconds for Calendar, as in the wide card.
            calendar.timeInMillis = startedAt * 1000
            // The last argument is true here and false in the wide card; the same two views
            // receive the result.
            item.getDate(
                calendar,
                itemBinding.openHours,
                itemBinding.status,
                true,
            )
            itemBinding.openHours.backgroundTintList =
                ContextCompat.getColorStateList(
                    itemBinding.openHours.context,
                    item.getDateTint(calendar)
                )
            itemBinding.openHours.visibility = View.VISIBLE
        } ?: kotlin.run {
            itemBinding.openHours.visibility = View.GONE
        }
    }
}
