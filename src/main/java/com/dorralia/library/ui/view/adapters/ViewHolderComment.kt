/*
 * Fills one comment row with a date line, the author and text as HTML, an avatar, a collapsible
 * body and an optional nested list of attachments. The body is clamped to nine lines. After
 * layout, a posted task counts the real lines and reveals a "detail" link only when the text
 * overflows. Tapping the link lifts the limit and hides the link.
 */
package com.dorralia.library.ui.view.adapters

import androidx.core.text.HtmlCompat
import androidx.core.view.isVisible
import androidx.recyclerview.widget.RecyclerView
import com.dorralia.library.R
import com.dorralia.library.databinding.ItemCommentBinding
import com.dorralia.library.models.Comment
import com.dorralia.library.models.Document
import com.dorralia.library.utils.TextMeasurementUtil
import com.dorralia.library.utils.getFormattedDate
import com.dorralia.library.utils.loadCornersImage

class ViewHolderComment(private val itemBinding: ItemCommentBinding) :
    RecyclerView.ViewHolder(itemBinding.root) {

    fun bind(item: Comment, attachmentListener: BaseAdapter.BaseItemClicked<Document>) {
        // createdAt is scaled by 1000 before each format call, so a value of 5 is passed as 5000.
        // The date and time parts are joined by the localized "at" string.
        itemBinding.date.text = "${
            getFormattedDate(
                item.createdAt * 1000,
                "dd.MM.yyyy"
            )
        }${itemBinding.date.context.getString(R.string.at)}${
            getFormattedDate(item.createdAt * 1000, "HH:mm")
        }"

        // A null user name or null text becomes an empty string, so the HTML never contains
        // "null". The name is wrapped in strong tags so it renders bold ahead of the text.
        itemBinding.nameText.text = HtmlCompat.fromHtml(
            "<strong>${item.user?.fullName ?: ""} </strong> ${item.text ?: ""}",
            HtmlCompat.FROM_HTML_MODE_LEGACY
        )

        loadCornersImage(
            item.user?.avatarUrl,
            itemBinding.avatar,
            itemBinding.avatar.resources.getDimensionPixelOffset(R.dimen.team_image_corner),
            R.drawable.ic_placeholder_account
        )
        // This is reset on every bind because a recycled holder may still carry Int.MAX_VALUE from
        // an earlier expanded comment.
        itemBinding.nameText.maxLines = 9

        itemBinding.detail.text = itemBinding.detail.context.getString(R.string.detail).lowercase()
        // The link is hidden up front so it stays hidden if the posted line count throws.
        itemBinding.detail.isVisible = false

        // Show the "detail" link only when the text is longer than the collapsed line limit
        itemBinding.nameText.post {
            // post defers the count until the view has been laid out, so the measurement uses the
            // real width. With 12 lines the link shows; with 9 it stays hidden.
            try {
                val numLines =
                    TextMeasurementUtil.getTextLineCount(itemBinding.nameText)
                itemBinding.detail.isVisible = numLines > 9
            } catch (e: Exception) {
            }
        }

        itemBinding.detail.setOnClickListener {
            itemBinding.nameText.maxLines = Int.MAX_VALUE
            itemBinding.detail.isVisible = false
            // Redraws the row after the line limit is lifted.
            itemBinding.root.invalidate()
        }

        itemBinding.additionalLayout.isVisible =
            item.attachments != null && item.attachments.isNotEmpty()

        // A null or empty attachment list leaves the section hidden and skips creating the nested
        // adapter.
        if (item.attachments != null && item.attachments.isNotEmpty()) {
            itemBinding.additionalItems.adapter =
                TestAttachmentsAdapter(item.attachments, attachmentListener)
        }
    }
}
