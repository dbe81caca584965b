/*
 * Binds one downloaded Course into a row of the offline-access list. The row shows the image, name
 * and the text from offlineDirSizeInMb, plus remove and update buttons. Clicks on these buttons
 * are forwarded to the CourseOfflineListener supplied by the adapter.
 */
package com.dorralia.library.ui.view.adapters

import android.content.res.ColorStateList
import com.dorralia.library.R
import com.dorralia.library.database.ColorManager
import com.dorralia.library.databinding.ItemCourseOfflineBinding
import com.dorralia.library.models.Course
import com.dorralia.library.utils.loadCornersImage
import androidx.recyclerview.widget.RecyclerView

class ViewHolderCourseOffline(
    private val itemBinding: ItemCourseOfflineBinding,
    private val listener: CourseOfflineAccessAdapter.CourseOfflineListener
) : RecyclerView.ViewHolder(itemBinding.root) {

    fun bind(item: Course, position: Int) {
        // Tints the remove icon dark from ColorManager on every bind.
        itemBinding
            .courseRemove
            .imageTintList = ColorStateList.valueOf(ColorManager.colorDark(itemBinding.courseRemove.context))

        listOf(
            itemBinding.courseName,
            itemBinding.courseSpaceCount
        ).forEach { view ->
            ColorManager.setupUIColors(view)
        }

        // Loads the course icon with the offline corner radius, and shows the small placeholder
        // drawable when no image is loaded.
        item.iconUrl.loadCornersImage(
            itemBinding.courseImage,
            itemBinding.courseImage.resources.getDimensionPixelOffset(R.dimen.offline_course_item_corners),
            R.drawable.ic_placeholder_training_small
        )
        itemBinding.courseName.text = item.name
        itemBinding.courseSpaceCount.text = item.offlineDirSizeInMb
        val isNeedUpdate = false
        itemBinding.courseUpdate.setImageResource(R.drawable.ic_up_to_date_course)
        // The listener receives the item and the position passed to this bind call.
        itemBinding.courseRemove.setOnClickListener { listener.onDeleteClicked(item, position) }
        itemBinding.courseUpdate.setOnClickListener {
            if (isNeedUpdate) {
                listener.onUpdateClicked(item, position)
            }
        }
    }
}
