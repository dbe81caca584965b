/*
 * Binds one QuestionOption to an image tile and reports selection, zoom and remove taps to an
 * optional listener. The constructor flag isPosition switches the tile into a numbered mode.
 * bind's flags decide which taps select and which background shows.
 */
package com.dorralia.library.ui.view.adapters

import android.view.View
import androidx.recyclerview.widget.RecyclerView
import com.dorralia.library.R
import com.dorralia.library.databinding.ItemImageChoiceBinding
import com.dorralia.library.models.QuestionOption
import com.dorralia.library.utils.loadCornersImage

class ViewHolderImageChoice(
    private val itemBinding: ItemImageChoiceBinding,
    private val listener: ImageChoiceAdapter.ChoiceImageListener?,
    private val isPosition: Boolean
) : RecyclerView.ViewHolder(itemBinding.root) {
    fun bind(item: QuestionOption, position: Int, isAnswer: Boolean, selectedAnswer: Int, showAccent: Boolean) {
        itemBinding.imageView.setOnClickListener {
            if (isAnswer) {
                listener?.onImageSelected(item, position, true)
            } else {
                if (showAccent && item.imageUrl.isNullOrBlank()) {
                    listener?.onImageSelected(item, position)
                } else {
                    // In numbered mode, a tap on a filled tile selects nothing.
                    if (!isPosition) {
                        listener?.onImageSelected(item, position)
                    }
                }
            }
        }

        itemBinding.zoomImage.setOnClickListener {
            listener?.onImageZoomClicked(item, position)
        }

        itemBinding.removeSelected.setOnClickListener {
            listener?.onImageRemoveClicked(item, position)
        }
        // Shows a 1-based number, so position 0 reads 1.
        itemBinding.posTitle.text = "${position+1}"
        itemBinding.posTitle.visibility = if (isPosition) View.VISIBLE else View.GONE
        itemBinding.removeSelected.visibility = if (item.imageUrl.isNullOrBlank() || !isPosition) View.GONE else View.VISIBLE
        // Reads the visibility set just above, so zoom shows exactly when numbering is hidden.
        itemBinding.zoomImage.visibility = if (itemBinding.posTitle.visibility != View.VISIBLE) View.VISIBLE else View.GONE

        // Checks run in order: a selected answer wins, then an empty accented slot, then numbered
        // mode, then a checked option; 0 clears any background left from a recycled tile.
        itemBinding.imageView.setBackgroundResource(
            if (isAnswer && selectedAnswer == position) R.drawable.background_green_stroke
            else if (showAccent && item.imageUrl.isNullOrBlank()) R.drawable.background_dashed_green
            else if (isPosition) R.drawable.background_dashed_grey
            else if (item.isChecked) R.drawable.background_green_stroke
            else 0
        )

        loadCornersImage(
            item.imageUrl,
            itemBinding.imageView,
            itemBinding.imageView.resources.getDimensionPixelOffset(R.dimen.account_item_corners)
        )
    }
}
