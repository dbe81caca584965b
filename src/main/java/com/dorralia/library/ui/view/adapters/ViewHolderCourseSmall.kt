/*
 * Binds one Course into the small course card. The colouring and the start-date handling follow
 * the large card, with getDate told isSmall = true. The constructor flag isOpenCourse hides the
 * progress container and the status label whenever they would otherwise show. The final visibility
 * depends on the order of steps: getDate may change the status view first, and the checks at the
 * end then read that view's visibility and text.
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
import com.dorralia.library.databinding.ItemCourseSmallBinding
import com.dorralia.library.models.Course
import com.dorralia.library.utils.gone
import com.dorralia.library.utils.loadCornersImage
import java.util.Calendar

class ViewHolderCourseSmall(
    private val itemBinding: ItemCourseSmallBinding,
    private val isOpenCourse: Boolean = false
) : RecyclerView.ViewHolder(itemBinding.root) {

    fun bind(item: Course) {
        val context = itemBinding.topLayout.context

        (itemBinding.topLayout.parent as? ViewGroup)?.let { parent ->
            parent.backgroundTintList = ColorStateList.valueOf(ColorManager.colorWhite(context))
        }
        with(itemBinding.tag) {
            backgroundTintList = ColorStateList.valueOf(ColorManager.colorGrey(context))
        }
        with(itemBinding.progressBar) {
            progressTintList =
                ColorStateList.valueOf(ColorManager.colorPrimary(context))
        }

        listOf(
            itemBinding.name,
            itemBinding.tag,
            itemBinding.progressCount,
        ).forEach { view ->
            ColorManager.setupUIColors(view)
        }
        (item.iconUrl ?: item.bgUrl).loadCornersImage(
            itemBinding.image,
            itemBinding.image.resources.getDimensionPixelOffset(R.dimen.course_item_corners_small),
            R.drawable.ic_placeholder_training_small
        )

        itemBinding.name.text = item.name
        itemBinding.download.isVisible = item.hasOfflineAccess
        val isBeginningSoon = item.startedAt?.let { timestamp ->
            val isSoon = with(Calendar.getInstance()) {
                timeInMillis = timestamp * 1000
                item.getDate(
                    this,
                    itemBinding.openHours,
                    itemBinding.status,
                    isSmall = true
                )
            }
            itemBinding.openHours.backgroundTintList =
                ContextCompat.getColorStateList(itemBinding.openHours.context, item.dateTint)
            itemBinding.openHours.isVisible = true
            isSoon
        } ?: run {
            // Without a timestamp, the label becomes invisible and keeps its space, and status is
            // set gone. This makes the status check below always keep status hidden.
            itemBinding.openHours.isInvisible = true
            itemBinding.status.gone()
            false
        }
        // The container stays visible only when the course is not beginning soon and isOpenCourse
        // is false. For example, isBeginningSoon false with isOpenCourse true turns it visible and
        // then hidden again.
        with(itemBinding.progressCourseContainer) {
            isVisible = !isBeginningSoon
            if (isVisible) {
                isVisible = !isOpenCourse
            } else gone()
        }
        // A status still visible after getDate stays shown only for a card that is not an open
        // course and whose text is not null or blank.
        with(itemBinding.status) {
            if (isVisible) {
                isVisible = !isOpenCourse && !text.isNullOrBlank()
            } else gone()
        }
        itemBinding.progressCount.text = item.progressCount
        itemBinding.progressBar.progress = item.progress
    }
}
