/*
 * Binds a compact meeting card: ColorManager tints, the small cover with its placeholder, the name
 * and a date badge built from the start time. Unlike the wide card it passes true as the last
 * getDate argument and runs setupUIColors on the name and tag instead of resizing the card.
 */
package com.dorralia.library.ui.view.adapters

import android.content.res.ColorStateList
import android.view.View
import android.view.ViewGroup
import androidx.core.content.ContextCompat
import androidx.recyclerview.widget.RecyclerView
import com.dorralia.library.R
import com.dorralia.library.database.ColorManager
import com.dorralia.library.databinding.ItemMeetingSmallBinding
import com.dorralia.library.models.Meeting
import com.dorralia.library.utils.loadCornersImage
import java.util.Calendar

/**
 * Compact webinar card, the meeting counterpart of ViewHolderEventSmall.
 */
class ViewHolderMeetingSmall(
    private val itemBinding: ItemMeetingSmallBinding
) : RecyclerView.ViewHolder(itemBinding.root) {

    fun bind(item: Meeting) {
        val context = itemBinding.topLayout.context
        (itemBinding.topLayout.parent as? ViewGroup)?.backgroundTintList = ColorStateList.valueOf(ColorManager.colorWhite(context))
        itemBinding.tag.backgroundTintList = ColorStateList.valueOf(ColorManager.colorGrey(context))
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
            // seconds to milliseconds
            calendar.timeInMillis = startedAt * 1000
            item.getDate(calendar, itemBinding.openHours, itemBinding.status, true)
            itemBinding.openHours.backgroundTintList =
                ContextCompat.getColorStateList(itemBinding.openHours.context, item.getDateTint(calendar))
            itemBinding.openHours.visibility = View.VISIBLE
        } ?: run {
            itemBinding.openHours.visibility = View.GONE
        }
    }
}
