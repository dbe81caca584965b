/*
 * Binds an Event to a wide card that spans the screen minus its side margins. bind tints the card
 * and loads the rounded image. When a start time exists, it lets the Event fill the date and
 * status views and choose their tint. The pending flag only decides whether the action button
 * shows.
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
import com.dorralia.library.databinding.ItemEventBigBinding
import com.dorralia.library.models.Event
import com.dorralia.library.utils.loadCornersImage
import com.dorralia.library.utils.setWidth
import java.util.Calendar

class ViewHolderEventBig(
    private val itemBinding: ItemEventBigBinding
) : RecyclerView.ViewHolder(itemBinding.root) {

    fun bind(item: Event, isPending: Boolean) {
        // Width is the screen width minus base_margin on both sides; for example, a 1080 px screen
        // with a 32 px margin gives 1016 px.
        itemBinding.root.setWidth(Resources.getSystem().displayMetrics.widthPixels - (itemBinding.image.resources.getDimensionPixelOffset(
            R.dimen.base_margin) * 2))
        (itemBinding.topLayout.parent as? ViewGroup)?.backgroundTintList = ColorStateList.valueOf(ColorManager.colorWhite(itemBinding.topLayout.context))
        itemBinding.tag.backgroundTintList = ColorStateList.valueOf(ColorManager.colorGrey(itemBinding.topLayout.context))
        itemBinding.actionBtn.backgroundTintList = ColorStateList.valueOf(ColorManager.colorPrimary(itemBinding.topLayout.context))

        loadCornersImage(
            item.iconUrl,
            itemBinding.image,
            itemBinding.image.resources.getDimensionPixelOffset(R.dimen.course_item_corners),
            R.drawable.ic_placeholder_training_big
        )

        itemBinding.imageShadow.visibility =
            if (item.iconUrl.isNullOrBlank()) View.GONE else View.VISIBLE

        itemBinding.name.text = item.name

        item.startedAt?.let { startedAt ->
            val calendar = Calendar.getInstance()
            // startedAt is in seconds; multiplying by 1000 gives the milliseconds Calendar
            // expects, so 90 becomes 90000.
            calendar.timeInMillis = startedAt * 1000
            item.getDate(
                calendar,
                itemBinding.openHours,
                itemBinding.status,
                false
            )
            // getDateTint returns a colour resource id, resolved here into a tint list for the
            // same date.
            itemBinding.openHours.backgroundTintList =
                ContextCompat.getColorStateList(
                    itemBinding.openHours.context,
                    item.getDateTint(calendar)
                )
            itemBinding.openHours.visibility = View.VISIBLE
        } ?: kotlin.run {
            itemBinding.openHours.visibility = View.GONE
        }

        // INVISIBLE keeps the button's space, so pending and other cards keep the same layout.
        itemBinding.actionBtn.visibility = if (isPending) View.INVISIBLE else View.VISIBLE
    }
}
