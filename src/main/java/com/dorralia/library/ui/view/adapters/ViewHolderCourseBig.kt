/*
 * Binds one Course into the large course card of a RecyclerView. bind first sizes the card to the
 * screen and recolours the container, tag, action button, icon drawables and progress bar from
 * ColorManager. It then fills the image, name and flags from the item. When the course has a start
 * timestamp, a Calendar built from it and the openHours and status views go to item.getDate, and
 * the boolean it returns hides the meta and progress rows. Without a timestamp, the open-hours
 * label is hidden and both rows stay shown.
 */
package com.dorralia.library.ui.view.adapters

import android.content.res.ColorStateList
import android.content.res.Resources
import android.view.ViewGroup
import androidx.core.content.ContextCompat
import androidx.core.view.isInvisible
import androidx.core.view.isVisible
import androidx.recyclerview.widget.RecyclerView
import com.dorralia.library.R
import com.dorralia.library.database.ColorManager
import com.dorralia.library.databinding.ItemCourseBigBinding
import com.dorralia.library.models.Course
import com.dorralia.library.utils.loadCornersImage
import com.dorralia.library.utils.setTextViewDrawableColor
import com.dorralia.library.utils.setWidth
import java.util.Calendar

class ViewHolderCourseBig(private val itemBinding: ItemCourseBigBinding) :
    RecyclerView.ViewHolder(itemBinding.root) {

    fun bind(item: Course) {
        // Sets the card width to the full screen width in pixels, taken from the system display
        // metrics, minus base_margin on each side. For example, a 1080 px screen with a 16 px
        // margin gives 1048 px.
        itemBinding.root.setWidth(
            Resources.getSystem().displayMetrics.widthPixels - 2 * itemBinding.image
                .resources.getDimensionPixelOffset(R.dimen.base_margin)
        )

        // The context of topLayout supplies every ColorManager colour lookup below.
        val context = itemBinding.topLayout.context

        (itemBinding.topLayout.parent as? ViewGroup)?.let { parent ->
            parent.backgroundTintList = ColorStateList.valueOf(ColorManager.colorWhite(context))
        }
        with(itemBinding.tag) {
            backgroundTintList = ColorStateList.valueOf(ColorManager.colorGrey(context))
        }
        with(itemBinding.actionBtn) {
            backgroundTintList =
                ColorStateList.valueOf(ColorManager.colorPrimary(context))
        }
        with(itemBinding.timeInterval) {
            setTextViewDrawableColor(ColorManager.colorDark(context))
        }
        with(itemBinding.certificate) {
            setTextViewDrawableColor(ColorManager.colorDark(context))
        }
        with(itemBinding.materialsCount) {
            setTextViewDrawableColor(ColorManager.colorDark(context))
        }
        with(itemBinding.progressBar) {
            progressTintList = ColorStateList.valueOf(ColorManager.colorPrimary(context))
        }

        // Applies the shared UI colours to each text view listed here on every bind, after the
        // explicit tints above.
        listOf(
            itemBinding.name,
            itemBinding.tag,
            itemBinding.materialsCount,
            itemBinding.timeInterval,
            itemBinding.certificate,
            itemBinding.progressCount
        ).forEach { view ->
            ColorManager.setupUIColors(view)
        }

        item.iconUrl.loadCornersImage(
            itemBinding.image,
            itemBinding.image.resources.getDimensionPixelOffset(R.dimen.course_item_corners),
            R.drawable.ic_placeholder_training_big
        )
        // Shows the shadow only when iconUrl holds non-blank text, so a null or blank URL leaves
        // the placeholder without a shadow.
        itemBinding.imageShadow.isVisible = !item.iconUrl.isNullOrBlank()

        // isInvisible keeps the button's layout space while a pending course hides it.
        itemBinding.actionBtn.isInvisible = item.isPending
        itemBinding.name.text = item.name
        itemBinding.download.isVisible = item.hasOfflineAccess
        // startedAt is multiplied by 1000 before it becomes timeInMillis, so it is read as
        // seconds. For example, 60 becomes 60000 ms. The value that getDate returns becomes
        // isBeginningSoon.
        val isBeginningSoon = item.startedAt?.let { timestamp ->
            val isSoon = with(Calendar.getInstance()) {
                timeInMillis = timestamp * 1000
                item.getDate(
                    this,
                    itemBinding.openHours,
                    itemBinding.status,
                    isSmall = false
                )
            }
            // Reads the tint from item.dateTint only after getDate has run with this item.
            itemBinding.openHours.backgroundTintList =
                ContextCompat.getColorStateList(itemBinding.openHours.context, item.dateTint)
            itemBinding.openHours.isVisible = true
            isSoon
        } ?: run {
            itemBinding.openHours.isVisible = false
            false
        }
        itemBinding.metaLayout.isVisible = !isBeginningSoon
        itemBinding.progressLayoutBigCourse.isVisible = !isBeginningSoon
        itemBinding.materialsCount.text = item.materialsTaskCount(itemBinding.materialsCount.context)
        // Hides the interval row when duration is zero or less, although its text is still set on
        // the next line.
        itemBinding.timeInterval.isVisible = item.duration > 0
        itemBinding.timeInterval.text = item.getTimeInterval(itemBinding.timeInterval.context)
        itemBinding.certificate.isVisible = item.hasCertificate
        itemBinding.progressCount.text = item.progressCount
        itemBinding.progressBar.progress = item.progress
    }
}
