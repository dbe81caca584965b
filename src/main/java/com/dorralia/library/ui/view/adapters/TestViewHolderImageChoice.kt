/*
 * Binds one image option cell in a list of image options. The isAnswer, showAccent and isPosition
 * flags decide three things: which listener call a tap makes, which buttons are visible, and which
 * background marks the cell.
 */
package com.dorralia.library.ui.view.adapters

import androidx.core.view.isVisible
import androidx.recyclerview.widget.RecyclerView
import com.dorralia.library.R
import com.dorralia.library.databinding.ItemImageChoiceBinding
import com.dorralia.library.models.TestQuestionOption
import com.dorralia.library.utils.loadCornersImage

class TestViewHolderImageChoice(
    private val itemBinding: ItemImageChoiceBinding,
    private val listener: TestImageChoiceAdapter.TestChoiceImageListener?,
    private val isPosition: Boolean
) : RecyclerView.ViewHolder(itemBinding.root) {

    fun bind(
        item: TestQuestionOption,
        position: Int,
        isAnswer: Boolean,
        selectedAnswer: Int,
        showAccent: Boolean
    ) {
        // The branch order matters. Answer mode sends the extra true flag first. Otherwise an
        // empty slot with the accent on is reported. A plain choice list reports every tap. In
        // position mode, a tap on a filled slot does nothing.
        itemBinding.imageView.setOnClickListener {
            when {
                isAnswer -> listener?.onImageSelected(item, position, true)
                showAccent && item.image?.viewUrl.isNullOrBlank() -> listener?.onImageSelected(item, position)
                !isPosition -> listener?.onImageSelected(item, position)
            }
        }
        itemBinding.zoomImage.setOnClickListener {
            listener?.onImageZoomClicked(item, position)
        }
        itemBinding.removeSelected.setOnClickListener {
            listener?.onImageRemoveClicked(item, position)
        }

        // The label is one-based, so position 0 shows "1".
        itemBinding.posTitle.text = (position + 1).toString()
        itemBinding.posTitle.isVisible = isPosition
        // The remove button appears only in position mode, and only when the slot already holds a
        // non-blank image URL.
        itemBinding.removeSelected.isVisible = item.image?.viewUrl?.isNotBlank() == true && isPosition
        // Zoom is shown exactly when the number label is hidden, which means outside position
        // mode.
        itemBinding.zoomImage.isVisible = !itemBinding.posTitle.isVisible

        // The first match wins. With isAnswer true and selectedAnswer 2, position 2 gets the green
        // stroke, while position 3 falls through to the later checks. The value 0 clears the
        // background.
        val resource = when {
            isAnswer && selectedAnswer == position -> R.drawable.background_green_stroke
            showAccent  && item.image?.viewUrl.isNullOrBlank() -> R.drawable.background_dashed_green
            isPosition -> R.drawable.background_dashed_grey
            item.isChecked -> R.drawable.background_green_stroke
            else -> 0
        }
        itemBinding.imageView.setBackgroundResource(resource)

        item.image?.viewUrl.loadCornersImage(
            itemBinding.imageView,
            itemBinding.imageView.resources.getDimensionPixelOffset(R.dimen.account_item_corners)
        )
    }
}
