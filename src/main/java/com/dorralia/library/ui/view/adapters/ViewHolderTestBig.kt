/*
 * Binds a wide test card whose width is fixed to the screen width minus the base margin on both
 * sides. It tints the card, tag, action button and progress bar, and colours the icons and texts
 * through ColorManager. It then loads the icon and shows the shadow overlay only when an icon URL
 * exists. The start-time label, the certificate label and the action button are each shown or
 * hidden from the item's data and the isPending flag.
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
import com.dorralia.library.databinding.ItemTestBigBinding
import com.dorralia.library.models.Test
import com.dorralia.library.utils.loadCornersImage
import com.dorralia.library.utils.setTextViewDrawableColor
import com.dorralia.library.utils.setWidth
import java.util.Calendar

class ViewHolderTestBig(private val itemBinding: ItemTestBigBinding) :
    RecyclerView.ViewHolder(itemBinding.root) {

    fun bind(
        item: Test,
        isPending: Boolean
    ) {
        // The width uses the whole display's pixel width from system resources, not the window's.
        // For example, a 1080 px screen with a 48 px base_margin gives 1080 − 96 = 984 px.
        itemBinding.root.setWidth(Resources.getSystem().displayMetrics.widthPixels - itemBinding.image.resources.getDimensionPixelOffset(R.dimen.base_margin) * 2)
        (itemBinding.topLayout.parent as? ViewGroup)?.backgroundTintList =
            ColorStateList.valueOf(ColorManager.colorWhite(itemBinding.topLayout.context))
        itemBinding.tag.backgroundTintList =
            ColorStateList.valueOf(ColorManager.colorGrey(itemBinding.topLayout.context))
        itemBinding.actionBtn.backgroundTintList =
            ColorStateList.valueOf(ColorManager.colorPrimary(itemBinding.topLayout.context))

        // These three labels' compound drawables are tinted with the dark colour to match their
        // text.
        itemBinding.timeInterval.setTextViewDrawableColor(ColorManager.colorDark(itemBinding.topLayout.context))
        itemBinding.certificate.setTextViewDrawableColor(ColorManager.colorDark(itemBinding.topLayout.context))
        itemBinding.materialsCount.setTextViewDrawableColor(ColorManager.colorDark(itemBinding.topLayout.context))
        itemBinding.progressBar.progressTintList =
            ColorStateList.valueOf(ColorManager.colorPrimary(itemBinding.topLayout.context))
        ColorManager.setupUIColors(itemBinding.name)
        ColorManager.setupUIColors(itemBinding.tag)
        ColorManager.setupUIColors(itemBinding.materialsCount)
        ColorManager.setupUIColors(itemBinding.timeInterval)
        ColorManager.setupUIColors(itemBinding.certificate)
        ColorManager.setupUIColors(itemBinding.progressCount)

        item.iconUrl.loadCornersImage(
            itemBinding.image,
            itemBinding.image.resources.getDimensionPixelOffset(
                R.dimen.course_item_corners
            ),
            placeholder = R.drawable.ic_placeholder_training_big
        )
        // isNullOrBlank treats null, "" and whitespace-only URLs alike, so " " also hides the
        // shadow.
        itemBinding.imageShadow.visibility =
            if (item.iconUrl.isNullOrBlank()) {
                View.GONE
            } else {
                View.VISIBLE
            }
        itemBinding.name.text = item.name

        item.startedAt?.let {
            val dateTime = Calendar.getInstance()
            dateTime.timeInMillis = it
            // Unlike the small task card, no status view is passed to getDate here.
            item.getDate(dateTime, itemBinding.openHours, true)
            itemBinding.openHours.backgroundTintList =
                ContextCompat.getColorStateList(itemBinding.openHours.context, item.dateTint)
            itemBinding.openHours.visibility = View.VISIBLE
        } ?: run {
            // GONE removes the label's space, unlike the small card, which keeps it with
            // INVISIBLE.
            itemBinding.openHours.visibility = View.GONE
        }

        // withCert is a nullable Boolean, so both null and false hide the certificate label.
        itemBinding.certificate.visibility = if (item.withCert == true) View.VISIBLE else View.GONE
        // INVISIBLE keeps the button's space, so pending and non-pending cards keep the same
        // height.
        itemBinding.actionBtn.visibility = if (isPending) View.INVISIBLE else View.VISIBLE
    }
}
