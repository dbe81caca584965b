/*
 * Binds a wide meeting card. It sizes the card to the screen, tints the card, tag and action
 * button from ColorManager, loads the cover and shows a date badge when the meeting has a start
 * time. Meeting.getDate writes the date text and status into the badge and status views, and
 * getDateTint colors the badge for the same calendar.
 */
package com.dorralia.library.ui.view.adapters

import android.content.res.ColorStateList
import android.content.res.Resources
import android.view.View
import android.view.ViewGroup
import androidx.core.content.ContextCompat
import androidx.recyclerview.widget.RecyclerView
import com.dorralia.library.R
import com.dorralia.library.database.ColorManager
import com.dorralia.library.databinding.ItemMeetingBigBinding
import com.dorralia.library.models.Meeting
import com.dorralia.library.utils.loadCornersImage
import com.dorralia.library.utils.setWidth
import java.util.Calendar

/**
 * Wide webinar card sized to the screen width minus a base margin on each side, like
 * ViewHolderEventBig.
 */
class ViewHolderMeetingBig(
    private val itemBinding: ItemMeetingBigBinding
) : RecyclerView.ViewHolder(itemBinding.root) {

    fun bind(item: Meeting) {
        val context = itemBinding.topLayout.context
        // The width comes from the system display metrics, not from the parent; on a 1080 px
        // screen with a 16 px base_margin the card is 1080 - 32 = 1048 px.
        itemBinding.root.setWidth(Resources.getSystem().displayMetrics.widthPixels - (itemBinding.image.resources.getDimensionPixelOffset(
            R.dimen.base_margin) * 2))
        (itemBinding.topLayout.parent as? ViewGroup)?.backgroundTintList = ColorStateList.valueOf(ColorManager.colorWhite(context))
        itemBinding.tag.backgroundTintList = ColorStateList.valueOf(ColorManager.colorGrey(context))
        itemBinding.actionBtn.backgroundTintList = ColorStateList.valueOf(ColorManager.colorPrimary(context))

        loadCornersImage(
            item.iconUrl,
            itemBinding.image,
            itemBinding.image.resources.getDimensionPixelOffset(R.dimen.course_item_corners),
            R.drawable.ic_placeholder_training_big
        )
        // The shadow sits only over a real cover, so the placeholder drawable is shown without it.
        itemBinding.imageShadow.visibility = if (item.iconUrl.isNullOrBlank()) View.GONE else View.VISIBLE
        itemBinding.name.text = item.name

        item.startedAt?.let { startedAt ->
            val calendar = Calendar.getInstance()
            // seconds to milliseconds
            calendar.timeInMillis = startedAt * 1000
            item.getDate(calendar, itemBinding.openHours, itemBinding.status, false)
            itemBinding.openHours.backgroundTintList =
                ContextCompat.getColorStateList(itemBinding.openHours.context, item.getDateTint(calendar))
            itemBinding.openHours.visibility = View.VISIBLE
        } ?: run {
            itemBinding.openHours.visibility = View.GONE
        }
    }
}
