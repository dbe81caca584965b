/*
 * Binds one row of an ordering question. The left cell shows either a 1-based number or an option
 * name, and the right cell shows the answer placed in that slot. bind returns the answer TextView
 * to the caller, and close and row taps go to the optional listener with the item text and
 * position.
 */
package com.dorralia.library.ui.view.adapters

import android.widget.TextView
import androidx.core.view.isVisible
import androidx.recyclerview.widget.RecyclerView
import com.dorralia.library.R
import com.dorralia.library.databinding.ItemPositionViewBinding
import com.dorralia.library.models.QuestionOption

class ViewHolderPosition(
    private val itemBinding: ItemPositionViewBinding,
    private val leftTitle: List<QuestionOption>?,
    private val listener: PositionAdapter.ClosePositionListener?,
) : RecyclerView.ViewHolder(itemBinding.root) {
    fun bind(
        item: String,
        isPosition: Boolean,
        position: Int,
        showAccent: Boolean,
    ): TextView {
        itemBinding.vPosition.run {
            isVisible = isPosition
            // The number is 1-based, so position 0 shows "1".
            text = (position + 1).toString()
        }
        itemBinding.vTitle.run {
            isVisible = !isPosition
            // This is null when leftTitle is null or has no entry at this position, which leaves
            // the title empty.
            text = leftTitle?.getOrNull(position)?.name
        }
        itemBinding.vClose.run {
            isVisible = item.isNotBlank()
        }
        itemBinding.vError.run {
            isVisible = false
        }
        itemBinding.vField.run {
            // Only an empty slot is accented, and only when the caller asks for it.
            val accent = showAccent && item.isBlank()
            setBackgroundResource(if (accent) R.drawable.background_dashed_green else R.drawable.background_dashed_grey)
        }
        itemBinding.vClose.setOnClickListener {
            this@ViewHolderPosition.listener?.onCloseClicked(item, position)
        }

        return itemBinding.vAnswer.apply {
            setBackgroundResource(if (item.isBlank()) R.color.white else R.drawable.background_grey_20)
            text = item
            setOnClickListener { this@ViewHolderPosition.listener?.onRowClicked(item, position) }
            // This must come after setOnClickListener, because that call makes the view clickable.
            // Only an empty slot with the accent on stays clickable.
            isClickable = showAccent && item.isBlank()
        }
    }
}
