/*
 * Fills one notification row with theme colours, a formatted creation date, a type label, the body
 * and title text, and an unread dot. The item's showAll flag decides whether the body text is
 * expanded and which arrow is drawn. The holder only reads that flag and sets no click handlers
 * itself.
 */
package com.dorralia.library.ui.view.adapters

import android.content.res.ColorStateList
import androidx.core.view.isVisible
import androidx.recyclerview.widget.RecyclerView
import com.dorralia.library.R
import com.dorralia.library.database.ColorManager
import com.dorralia.library.databinding.ItemNotificationsBinding
import com.dorralia.library.models.NotificationModel
import com.dorralia.library.models.ReadType
import com.dorralia.library.utils.getNotificationFormattedDate

class ViewHolderNotifications(
    val itemBinding: ItemNotificationsBinding,
) : RecyclerView.ViewHolder(itemBinding.root) {
    fun bind(item: NotificationModel) {
        itemBinding.newsMain.backgroundTintList =
            ColorStateList.valueOf(ColorManager.colorWhite(itemBinding.root.context))
        itemBinding.unread.backgroundTintList =
            ColorStateList.valueOf(ColorManager.colorSecondary(itemBinding.root.context))
        ColorManager.setupUIColors(itemBinding.newsMain)
        itemBinding.date.text = itemBinding.date.context.getNotificationFormattedDate(item.createdAt)
        itemBinding.type.setText(item.getTypeString())
        itemBinding.name.text = item.body
        // A collapsed row clips the body to one line, and an expanded row removes the line limit.
        itemBinding.name.maxLines = if (item.showAll) {
            Integer.MAX_VALUE
        } else {
            1
        }
        // The arrow appears only when the body is longer than 50 characters: a 51-character body
        // shows it, while a 50-character or null body hides it.
        itemBinding.showAll.isVisible = (item.body != null) && (item.body.length) > 50
        itemBinding.showAll.setImageResource(
            if (item.showAll) {
                R.drawable.ic_arrow_up_no_border
            } else {
                R.drawable.ic_arrow_down_no_border
            },
        )
        itemBinding.body.text = item.title
        // The dot shows only for the UNREAD status.
        itemBinding.unread.isVisible = item.status == ReadType.UNREAD
    }
}
