/*
 * Binds a compact program card and decides which of its badge, status and progress parts are
 * shown. Program.getDate fills the date badge and status from the start time and returns whether
 * the program is finished. That result, together with isOpenProgram, decides whether the progress
 * block is shown. The status is then dropped for open programs or when getDate left its text
 * empty.
 */
package com.dorralia.library.ui.view.adapters

import android.content.res.ColorStateList
import android.view.ViewGroup
import androidx.core.content.ContextCompat
import androidx.core.view.isInvisible
import androidx.core.view.isVisible
import androidx.recyclerview.widget.RecyclerView
import com.dorralia.library.R
import com.dorralia.library.database.ColorManager
import com.dorralia.library.databinding.ItemProgramSmallBinding
import com.dorralia.library.models.Program
import com.dorralia.library.utils.loadCornersImage
import java.util.Calendar

/**
 * Compact program card; isOpenProgram hides progress and status for programs of the open catalogue.
 */
class ViewHolderProgramSmall(
    private val itemBinding: ItemProgramSmallBinding,
    private val isOpenProgram: Boolean = false
) : RecyclerView.ViewHolder(itemBinding.root) {

    fun bind(item: Program, isPending: Boolean) {
        val context = itemBinding.topLayout.context
        (itemBinding.topLayout.parent as? ViewGroup)?.backgroundTintList =
            ColorStateList.valueOf(ColorManager.colorWhite(context))
        itemBinding.tag.backgroundTintList = ColorStateList.valueOf(ColorManager.colorGrey(context))
        itemBinding.progressBar.progressTintList = ColorStateList.valueOf(ColorManager.colorPrimary(context))
        listOf(itemBinding.name, itemBinding.tag, itemBinding.progressCount).forEach {
            ColorManager.setupUIColors(it)
        }
        loadCornersImage(
            item.iconUrl,
            itemBinding.image,
            itemBinding.image.resources.getDimensionPixelOffset(R.dimen.course_item_corners_small),
            R.drawable.ic_placeholder_training_small
        )
        itemBinding.name.text = item.name
        itemBinding.download.isVisible = item.canDownload

        // Stays false when there is no start time, so such a card keeps its progress block unless
        // isOpenProgram is set.
        var isFinished = false
        if (item.startedAt != null) {
            val cal = Calendar.getInstance()
            // seconds to milliseconds
            cal.timeInMillis = item.startedAt * 1000
            isFinished = item.getDate(cal, itemBinding.openHours, itemBinding.status, true, false, isPending)
            itemBinding.openHours.backgroundTintList =
                ContextCompat.getColorStateList(itemBinding.openHours.context, item.dateTint)
            itemBinding.openHours.isVisible = true
        } else {
            // isInvisible keeps the badge's space, so cards with and without a date keep the same
            // layout.
            itemBinding.openHours.isInvisible = true
        }
        itemBinding.progressProgramContainer.isVisible = !isFinished && !isOpenProgram
        // Only a status that getDate made visible is checked again; for example, an open program
        // hides it even when it has text, and a status that is already hidden stays hidden.
        if (itemBinding.status.isVisible) {
            itemBinding.status.isVisible = !isOpenProgram && !itemBinding.status.text.isNullOrBlank()
        }
        itemBinding.progressCount.text = item.progressCount
        itemBinding.progressBar.progress = item.progress
    }
}
