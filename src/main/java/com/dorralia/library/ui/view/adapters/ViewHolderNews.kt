/*
 * Binds one News item into a list row: it tints and themes the card, shows the pin, title, likes
 * and date, and loads the cover with rounded corners. Tapping the likes view changes the item
 * object in place and tells the optional presenter, so the new like state and count stay on that
 * object for any later rebind.
 */
package com.dorralia.library.ui.view.adapters

import android.content.res.ColorStateList
import androidx.core.view.isVisible
import androidx.recyclerview.widget.RecyclerView
import com.bumptech.glide.load.resource.bitmap.CenterCrop
import com.dorralia.library.R
import com.dorralia.library.database.ColorManager
import com.dorralia.library.databinding.ItemNewsBinding
import com.dorralia.library.models.News
import com.dorralia.library.ui.presenter.NewsPresenter
import com.dorralia.library.utils.getFormattedDate
import com.dorralia.library.utils.loadCornersImage

class ViewHolderNews(
    private val itemBinding: ItemNewsBinding,
    private val newsPresenter: NewsPresenter?
) : RecyclerView.ViewHolder(itemBinding.root) {

    fun bind(item: News) {
        itemBinding.newsMain.backgroundTintList =
            ColorStateList.valueOf(
                ColorManager.colorWhite(
                    itemBinding.topLayout.context
                )
            )
        ColorManager.setupUIColors(itemBinding.newsMain)
        itemBinding.pinIcon.isVisible = item.isPinned
        itemBinding.newsTitle.text = item.title
        item.updateLikes(itemBinding.likes)
        // publishedAt is multiplied by 1000 before formatting, so it is read as seconds; for
        // example, 1700000000 becomes 1700000000000.
        itemBinding.date.text =
            getFormattedDate(
                item.publishedAt * 1000,
                "dd MMM yyyy"
            )
        val cornerRadius = itemBinding.newsImage.resources
            .getDimensionPixelOffset(R.dimen.course_item_corners).toFloat()
        // The image view is hidden when there is no cover URL, but the loader is still called with
        // that URL.
        itemBinding.newsImage.isVisible = !item.coverUrl.isNullOrBlank()
        loadCornersImage(
            item.coverUrl,
            itemBinding.newsImage,
            CenterCrop(),
            cornerRadius,
            cornerRadius
        )
        // The count changes before the flag flips. For example, a liked item with 5 likes drops to
        // 4, sends newsDisliked, becomes unliked, and then the likes view is redrawn.
        itemBinding.likes.setOnClickListener {
            if (item.isLiked) {
                item.likesCount -= 1
                newsPresenter?.newsDisliked(item.id)
            } else {
                item.likesCount += 1
                newsPresenter?.newsLiked(item.id)
            }
            item.isLiked = !item.isLiked

            item.updateLikes(itemBinding.likes)
        }
    }
}
