/*
 * Renders a wide program card sized to the screen. It applies theme colours, loads the cover with
 * a placeholder, and fills in the name, download flag, date badge, materials, certificate and
 * progress. The start timestamp drives the badge through item.getDate, and that call's result
 * marks the program as finished, which hides the meta and progress sections. isPending is passed
 * into the date logic and also hides the action button.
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
import com.dorralia.library.databinding.ItemProgramBigBinding
import com.dorralia.library.models.Program
import com.dorralia.library.utils.loadCornersImage
import com.dorralia.library.utils.setTextViewDrawableColor
import com.dorralia.library.utils.setWidth
import java.util.Calendar

class ViewHolderProgramBig(
    private val itemBinding: ItemProgramBigBinding,
) : RecyclerView.ViewHolder(itemBinding.root) {

    fun bind(
        item: Program,
        isPending: Boolean,
    ) {
        // The card width is the screen width minus one base margin on each side; for example, a
        // 1080 px screen with a 16 px margin gives 1048 px.
        itemBinding.root.setWidth(
            Resources.getSystem().displayMetrics.widthPixels -
                itemBinding.image.resources.getDimensionPixelOffset(R.dimen.base_margin) * 2,
        )
        (itemBinding.topLayout.parent as? ViewGroup)?.backgroundTintList =
            ColorStateList.valueOf(ColorManager.colorWhite(itemBinding.topLayout.context))
        itemBinding.tag.backgroundTintList =
            ColorStateList.valueOf(ColorManager.colorGrey(itemBinding.topLayout.context))
        itemBinding.actionBtn.backgroundTintList =
            ColorStateList.valueOf(ColorManager.colorPrimary(itemBinding.topLayout.context))
        itemBinding.materialsCount.setTextViewDrawableColor(
            ColorManager.colorDark(
                itemBinding.topLayout.context,
            ),
        )
        itemBinding.certificate.setTextViewDrawableColor(
            ColorManager.colorDark(
                itemBinding.topLayout.context,
            ),
        )
        itemBinding.progressBar.progressTintList =
            ColorStateList.valueOf(ColorManager.colorPrimary(itemBinding.topLayout.context))
        ColorManager.setupUIColors(itemBinding.name)
        ColorManager.setupUIColors(itemBinding.tag)
        ColorManager.setupUIColors(itemBinding.materialsCount)
        ColorManager.setupUIColors(itemBinding.certificate)
        ColorManager.setupUIColors(itemBinding.progressCount)
        // Подгружаем картинку
        loadCornersImage(
            item.iconUrl,
            itemBinding.image,
            itemBinding.image.resources
                .getDimensionPixelOffset(R.dimen.course_item_corners),
            R.drawable.ic_placeholder_training_big,
        )

        // The shadow overlay shows only when a cover URL is present.
        itemBinding.imageShadow.isVisible = !item.iconUrl.isNullOrBlank()
        itemBinding.name.text = item.name
        itemBinding.download.isVisible = item.canDownload

        // даты
        var isFinished = false
        // With no start time the badge is hidden and isFinished stays false, so the meta and
        // progress sections remain visible.
        if (item.startedAt != null) {
            val cal = Calendar.getInstance()
            // Calendar takes milliseconds, so startedAt is treated as seconds; for example,
            // 1700000000 becomes 1700000000000.
            cal.timeInMillis = item.startedAt * 1000
            // getDate fills the open-hours and status views and returns whether the program is
            // finished.
            isFinished = item.getDate(
                cal,
                itemBinding.openHours,
                itemBinding.status,
                false,
                false,
                isPending,
            )
            // The badge tint is a colour resource id taken from item.dateTint, which is read after
            // getDate has run.
            itemBinding.openHours.backgroundTintList = ContextCompat.getColorStateList(
                itemBinding.openHours.context,
                item.dateTint,
            )
            itemBinding.openHours.isVisible = true
        } else {
            itemBinding.openHours.isVisible = false
        }

        // A finished program hides both the meta row and the progress block, since both follow the
        // same flag.
        itemBinding.metaLayout.isVisible = !isFinished
        itemBinding.progressLayoutBigProgram.isVisible = !isFinished

        itemBinding.materialsCount.text =
            item.materialsCount(
                itemBinding.materialsCount.context,
            )
        itemBinding.certificate.isVisible = item.hasCertificate
        itemBinding.progressCount.text = item.progressCount
        itemBinding.progressBar.progress = item.progress
        // isInvisible keeps the button's space while it is pending, so the card layout does not
        // shift between pending and normal programs.
        itemBinding.actionBtn.isInvisible = isPending
    }
}
