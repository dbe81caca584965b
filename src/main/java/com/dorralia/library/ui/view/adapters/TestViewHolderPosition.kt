/*
 * Binds one text row of a position or match question and returns the answer TextView to the
 * caller. The isPosition flag decides whether the row shows a number or the name of the Left entry
 * at the same index.
 */
package com.dorralia.library.ui.view.adapters

import android.widget.TextView
import androidx.core.view.isVisible
import androidx.recyclerview.widget.RecyclerView
import com.dorralia.library.R
import com.dorralia.library.databinding.ItemPositionViewBinding
import com.dorralia.library.models.Left

class TestViewHolderPosition(
    private val itemBinding: ItemPositionViewBinding,
    private val leftTitle: List<Left>? = null,
    private val listener: TestPositionAdapter.ClosePositionListener? = null
) : RecyclerView.ViewHolder(itemBinding.root) {

    fun bind(item: String, isPosition: Boolean, position: Int, showAccent: Boolean): TextView {
        itemBinding.vPosition.isVisible = isPosition
        itemBinding.vPosition.text = (position + 1).toString()

        itemBinding.vTitle.isVisible = !isPosition
        // If leftTitle is null or shorter than position, the title text becomes null.
        itemBinding.vTitle.text = leftTitle?.getOrNull(position)?.name

        // The close button shows only when the answer has non-whitespace text.
        itemBinding.vClose.isVisible = item.isNotBlank()

        // The error view is hidden on every bind, so a recycled holder does not keep an old error.
        itemBinding.vError.isVisible = false

        itemBinding.vField.setBackgroundResource(
            if (showAccent  && item.isBlank()) {
                R.drawable.background_dashed_green
            } else {
                R.drawable.background_dashed_grey
            }
        )

        itemBinding.vClose.setOnClickListener {
            listener?.onCloseClicked(item, position)
        }

        // An empty answer gets a white background, and a filled answer gets a grey one.
        itemBinding.vAnswer.setBackgroundResource(
            if (item.isBlank()) R.color.white else R.drawable.background_grey_20
        )
        itemBinding.vAnswer.text = item
        itemBinding.vAnswer.setOnClickListener {
            listener?.onRowClicked(item, position)
        }

        // This is set after setOnClickListener, which makes a view clickable. The row can be
        // tapped only when the accent is on and the answer is blank.
        itemBinding.vAnswer.isClickable = showAccent && item.isBlank()

        return itemBinding.vAnswer
    }
}
