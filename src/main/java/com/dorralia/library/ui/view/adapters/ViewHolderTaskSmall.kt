/*
 * Binds a compact task card. It tints the card, tag and progress bar and styles the texts through
 * ColorManager, then loads the task icon with small rounded corners and sets the name. The
 * open-hours label is filled and shown only when the task has a start time. Because colours and
 * visibility are set on every bind, a recycled holder keeps nothing from the previous task.
 */
package com.dorralia.library.ui.view.adapters

import android.content.res.ColorStateList
import android.view.View
import android.view.ViewGroup
import androidx.core.content.ContextCompat
import androidx.recyclerview.widget.RecyclerView
import com.dorralia.library.R
import com.dorralia.library.database.ColorManager
import com.dorralia.library.databinding.ItemTaskSmallBinding
import com.dorralia.library.models.Task
import com.dorralia.library.utils.loadCornersImage
import java.util.Calendar

class ViewHolderTaskSmall(private val itemBinding: ItemTaskSmallBinding, private val isOpenCourse: Boolean = false) :
    RecyclerView.ViewHolder(itemBinding.root) {

    fun bind(
        item: Task
    ) {
        (itemBinding.topLayout.parent as? ViewGroup)?.backgroundTintList =
            ColorStateList.valueOf(ColorManager.colorWhite(itemBinding.topLayout.context))
        itemBinding.tag.backgroundTintList =
            ColorStateList.valueOf(ColorManager.colorGrey(itemBinding.topLayout.context))
        itemBinding.progressBar.progressTintList =
            ColorStateList.valueOf(ColorManager.colorPrimary(itemBinding.topLayout.context))
        ColorManager.setupUIColors(itemBinding.name)
        ColorManager.setupUIColors(itemBinding.tag)
        ColorManager.setupUIColors(itemBinding.progressCount)

        item.iconUrl.loadCornersImage(
            itemBinding.image,
            itemBinding.image.resources.getDimensionPixelOffset(
                R.dimen.course_item_corners_small
            ),
            placeholder = R.drawable.ic_placeholder_training_small
        )

        itemBinding.name.text = item.name

        // startedAt holds epoch milliseconds and is wrapped in a Calendar for getDate, which is
        // given both the open-hours and status views.
        item.startedAt?.let {
            val dateTime = Calendar.getInstance()
            dateTime.timeInMillis = it
            item.getDate(dateTime, itemBinding.openHours, true, itemBinding.status, true)
            // dateTint is read only after getDate has run on the same item.
            itemBinding.openHours.backgroundTintList =
                ContextCompat.getColorStateList(itemBinding.openHours.context, item.dateTint)
            itemBinding.openHours.visibility = View.VISIBLE
        } ?: run {
            // INVISIBLE keeps the label's space, so cards with and without a start time keep the
            // same layout.
            itemBinding.openHours.visibility = View.INVISIBLE
        }
    }
}
