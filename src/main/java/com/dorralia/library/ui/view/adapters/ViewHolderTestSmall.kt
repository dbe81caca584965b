/*
 * Binds one Test to a compact list card. Each bind re-applies the ColorManager theme colors,
 * because recycled holders keep earlier settings. It then loads the icon with small rounded
 * corners and sets the name. The date label is shown only when the test has a start time.
 */
package com.dorralia.library.ui.view.adapters

import android.content.res.ColorStateList
import android.view.View
import android.view.ViewGroup
import androidx.core.content.ContextCompat
import androidx.recyclerview.widget.RecyclerView
import com.dorralia.library.R
import com.dorralia.library.database.ColorManager
import com.dorralia.library.databinding.ItemTestSmallBinding
import com.dorralia.library.models.Test
import com.dorralia.library.utils.loadCornersImage
import java.util.Calendar

class ViewHolderTestSmall(private val itemBinding: ItemTestSmallBinding, private val isOpenCourse: Boolean = false) :
    RecyclerView.ViewHolder(itemBinding.root) {

    fun bind(item: Test) {

        (itemBinding.topLayout.parent as? ViewGroup)?.backgroundTintList =
            ColorStateList.valueOf(ColorManager.colorWhite(itemBinding.topLayout.context))
        itemBinding.tag.backgroundTintList = ColorStateList.valueOf(ColorManager.colorGrey(itemBinding.topLayout.context))
        itemBinding.progressBar.progressTintList = ColorStateList.valueOf(ColorManager.colorPrimary(itemBinding.topLayout.context))

        ColorManager.setupUIColors(itemBinding.name)
        ColorManager.setupUIColors(itemBinding.tag)
        ColorManager.setupUIColors(itemBinding.progressCount)

        with(itemBinding) {
            loadCornersImage(
                item.iconUrl,
                image,
                this.image.resources.getDimensionPixelOffset(R.dimen.course_item_corners_small),
                R.drawable.ic_placeholder_training_small
            )
            name.text = item.name
            // startedAt is read as epoch milliseconds through toLong and placed in a Calendar. For
            // example, "0" gives the start of 1970 UTC. The Calendar is passed to item.getDate
            // together with the openHours and status views.
            item.startedAt?.let {
                val timeInMillis = it.toLong()
                val calendar = Calendar.getInstance().apply {
                    this.timeInMillis = timeInMillis
                }
                item.getDate(calendar, openHours, true, status,true)
                // item.dateTint is read only after getDate has run, and is used as a
                // color-state-list resource id.
                openHours.backgroundTintList = ContextCompat.getColorStateList(itemBinding.openHours.context, item.dateTint)
                openHours.visibility = View.VISIBLE
            } ?: run {
                // INVISIBLE keeps the label's space in the layout. Resetting it here stops a
                // recycled holder from showing a date left over from an earlier item.
                openHours.visibility = View.INVISIBLE
            }
        }
    }
}
