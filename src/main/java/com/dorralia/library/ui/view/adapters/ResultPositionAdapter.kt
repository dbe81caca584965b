/*
 * Lists the answers of an ordering result as coloured rows: each row shows either a title or its
 * 1-based place, plus the answer text, with background drawables taken from a parallel list. The
 * adapter indexes questionItem and backColor by the same position and passes both to the holder,
 * which also hides the close button on every row.
 */
package com.dorralia.library.ui.view.adapters

import android.content.Context
import android.view.LayoutInflater
import android.view.ViewGroup
import androidx.core.content.ContextCompat
import androidx.core.view.isVisible
import androidx.recyclerview.widget.RecyclerView
import com.dorralia.library.databinding.ItemPositionViewBinding
import com.dorralia.library.utils.gone

/**
 * backColor needs at least as many entries as questionItem. Each of its pairs holds drawable
 * resource ids: the first for the answer, the second for the field.
 */
class ResultPositionAdapter(
    private val context: Context,
    private val questionItem: List<Pair<String, String>>,
    private val backColor: List<Pair<Int, Int>>,
    private val isPosition: Boolean
) : BaseAdapter<Pair<String, String>, ResultPositionAdapter.ViewHolderPosition>(questionItem) {

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): ViewHolderPosition {
        val binding = ItemPositionViewBinding.inflate(LayoutInflater.from(parent.context), parent, false)
        return ViewHolderPosition(binding)
    }

    override fun setHolderData(viewHolder: ViewHolderPosition, position: Int) {
        viewHolder.bind(context, questionItem[position], backColor[position], isPosition, position)
    }

    class ViewHolderPosition(private val itemBinding: ItemPositionViewBinding) :
        RecyclerView.ViewHolder(itemBinding.root) {

        fun bind(
            context: Context,
            item: Pair<String, String>,
            backColor: Pair<Int, Int>,
            isPosition: Boolean,
            position: Int
        ) {
            with(itemBinding) {
                vAnswer.text = item.second
                vField.background = ContextCompat.getDrawable(context, backColor.second)
                vAnswer.background = ContextCompat.getDrawable(context, backColor.first)
                vClose.gone()
                // Exactly one of the number and the title shows: isPosition true shows the number,
                // false shows the title.
                vPosition.isVisible = isPosition
                vTitle.isVisible = !isPosition
                vTitle.text = item.first
                vPosition.text = "${position + 1}"
            }
        }
    }
}
