/*
 * Binds a wide task card. It sets the card to the screen width less a base margin on each side and
 * applies ColorManager colors to the card, tag, button, progress bar, texts and row icons. It then
 * fills the cover, name, date badge, certificate row and action button. Task.getDate fills the
 * badge from a Calendar built on startedAt, and the task's dateTint colors it. isPending is passed
 * on each bind and only decides the action button.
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
import com.dorralia.library.databinding.ItemTaskBigBinding
import com.dorralia.library.models.Task
import com.dorralia.library.utils.loadCornersImage
import com.dorralia.library.utils.setTextViewDrawableColor
import com.dorralia.library.utils.setWidth
import java.util.Calendar

/**
 * Wide task card, the task counterpart of ViewHolderTestBig.
 */
class ViewHolderTaskBig(private val itemBinding: ItemTaskBigBinding) :
    RecyclerView.ViewHolder(itemBinding.root) {

    fun bind(item: Task, isPending: Boolean) {
        val context = itemBinding.topLayout.context
        itemBinding.root.setWidth(Resources.getSystem().displayMetrics.widthPixels - itemBinding.image.resources.getDimensionPixelOffset(R.dimen.base_margin) * 2)
        (itemBinding.topLayout.parent as? ViewGroup)?.backgroundTintList =
            ColorStateList.valueOf(ColorManager.colorWhite(context))
        itemBinding.tag.backgroundTintList = ColorStateList.valueOf(ColorManager.colorGrey(context))
        itemBinding.actionBtn.backgroundTintList = ColorStateList.valueOf(ColorManager.colorPrimary(context))
        // The icons beside these three rows take the account's dark color through
        // setTextViewDrawableColor, so they follow the theme together with their text.
        itemBinding.timeInterval.setTextViewDrawableColor(ColorManager.colorDark(context))
        itemBinding.certificate.setTextViewDrawableColor(ColorManager.colorDark(context))
        itemBinding.materialsCount.setTextViewDrawableColor(ColorManager.colorDark(context))
        itemBinding.progressBar.progressTintList = ColorStateList.valueOf(ColorManager.colorPrimary(context))
        listOf(
            itemBinding.name, itemBinding.tag, itemBinding.materialsCount,
            itemBinding.timeInterval, itemBinding.certificate, itemBinding.progressCount
        ).forEach { ColorManager.setupUIColors(it) }

        item.iconUrl.loadCornersImage(
            itemBinding.image,
            itemBinding.image.resources.getDimensionPixelOffset(R.dimen.course_item_corners),
            placeholder = R.drawable.ic_placeholder_training_big
        )
        // The shadow is shown only over a real cover, not over the placeholder.
        itemBinding.imageShadow.visibility = if (item.iconUrl.isNullOrBlank()) View.GONE else View.VISIBLE
        itemBinding.name.text = item.name

        item.startedAt?.let {
            val dateTime = Calendar.getInstance()
            dateTime.timeInMillis = it
            item.getDate(dateTime, itemBinding.openHours, true)
            itemBinding.openHours.backgroundTintList =
                ContextCompat.getColorStateList(itemBinding.openHours.context, item.dateTint)
            itemBinding.openHours.visibility = View.VISIBLE
        } ?: run {
            itemBinding.openHours.visibility = View.GONE
        }

        // withCert is compared with true, so null counts as having no certificate.
        itemBinding.certificate.visibility = if (item.withCert == true) View.VISIBLE else View.GONE
        // INVISIBLE rather than GONE keeps the button's space for a pending task, so the card
        // layout does not shift.
        itemBinding.actionBtn.visibility = if (isPending) View.INVISIBLE else View.VISIBLE
    }
}
