/*
 * Binds one row of an image-matching question: the left image is taken from leftData at the same
 * position, and the right slot shows the option placed against it. The holder keeps no state of
 * its own, so showAccent must be passed on every bind to keep the tap rule and the dashed
 * background in step. Every tap goes to the ChoiceImageListener, which decides what the row shows
 * next.
 */
package com.dorralia.library.ui.view.adapters

import androidx.core.view.isVisible
import androidx.recyclerview.widget.RecyclerView
import com.dorralia.library.R
import com.dorralia.library.databinding.ItemImageMatchBinding
import com.dorralia.library.models.QuestionOption
import com.dorralia.library.utils.loadCornersImage

/**
 * A match row: the fixed left image at the same position and the slot placed against it.
 */
class ViewHolderImageMatch(
    private val itemBinding: ItemImageMatchBinding,
    private val leftData: List<QuestionOption>?,
    private val listener: ImageChoiceAdapter.ChoiceImageListener?
) : RecyclerView.ViewHolder(itemBinding.root) {

    /**
     * All three click listeners are set again on each bind because holders are reused; otherwise a
     * recycled row would report the previous item and position.
     */
    fun bind(item: QuestionOption, position: Int, showAccent: Boolean) {
        itemBinding.imageSelected.setOnClickListener {
            // Only an empty slot takes a tap, and only while a pool item is chosen.
            if (showAccent && item.imageUrl.isNullOrBlank()) listener?.onImageSelected(item, position)
        }
        itemBinding.zoomOrigin.setOnClickListener {
            leftData?.getOrNull(position)?.let { listener?.onImageZoomClicked(it, position) }
        }
        itemBinding.removeSelected.setOnClickListener { listener?.onImageRemoveClicked(item, position) }
        itemBinding.removeSelected.isVisible = !item.imageUrl.isNullOrBlank()
        val corners = itemBinding.imageSelected.resources.getDimensionPixelOffset(R.dimen.account_item_corners)
        loadCornersImage(item.imageUrl, itemBinding.imageSelected, corners)
        itemBinding.imageSelected.setBackgroundResource(
            if (showAccent && item.imageUrl.isNullOrBlank()) R.drawable.background_dashed_green
            else R.drawable.background_dashed_grey
        )
        // When leftData is null or shorter than the right list, null is passed as the left image
        // url.
        loadCornersImage(leftData?.getOrNull(position)?.imageUrl, itemBinding.imageOrigin, corners)
    }
}
