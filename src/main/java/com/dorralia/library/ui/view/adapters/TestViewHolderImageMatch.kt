/*
 * Binds one match row. The right slot shows the option the user placed there (item), and the left
 * side shows the leftData option at the same index. Tapping, zooming and removing are passed to
 * the shared image listener.
 */
package com.dorralia.library.ui.view.adapters

import androidx.core.view.isVisible
import androidx.recyclerview.widget.RecyclerView
import com.dorralia.library.R
import com.dorralia.library.databinding.ItemImageMatchBinding
import com.dorralia.library.models.TestQuestionOption
import com.dorralia.library.utils.loadCornersImage

class TestViewHolderImageMatch(
    private val itemBinding: ItemImageMatchBinding,
    private val leftData: List<TestQuestionOption>? = null,
    private var listener: TestImageChoiceAdapter.TestChoiceImageListener? = null
) : RecyclerView.ViewHolder(itemBinding.root) {

    fun bind(item: TestQuestionOption, position: Int, showAccent: Boolean) {
        // A tap is reported only while the accent is on and the slot has no image. Otherwise the
        // tap is ignored.
        itemBinding.imageSelected.setOnClickListener {
            when {
                showAccent && item.image?.viewUrl.isNullOrBlank() -> listener?.onImageSelected(item, position)
            }
        }
        itemBinding.zoomOrigin.setOnClickListener {
            // getOrNull makes the zoom tap do nothing when leftData is null or shorter than
            // position.
            leftData?.getOrNull(position)?.let { listener?.onImageZoomClicked(it, position) }
        }
        itemBinding.removeSelected.setOnClickListener {
            listener?.onImageRemoveClicked(item, position)
        }

        itemBinding.removeSelected.isVisible = item.image?.viewUrl?.isNotBlank() == true

        item.image?.viewUrl.loadCornersImage(
            itemBinding.imageSelected,
            itemBinding.imageSelected.resources.getDimensionPixelOffset(R.dimen.account_item_corners)
        )

        // The green dashed outline marks an empty slot that still waits for an answer while the
        // accent is on.
        itemBinding.imageSelected.setBackgroundResource(
            when {
                showAccent  && item.image?.viewUrl.isNullOrBlank() -> R.drawable.background_dashed_green
                else -> R.drawable.background_dashed_grey
            }
        )

        // If there is no left option at this index, a null URL is passed to the loader.
        leftData?.getOrNull(position)?.image?.viewUrl.loadCornersImage(
            itemBinding.imageOrigin,
            itemBinding.imageSelected.resources.getDimensionPixelOffset(R.dimen.account_item_corners)
        )
    }
}
