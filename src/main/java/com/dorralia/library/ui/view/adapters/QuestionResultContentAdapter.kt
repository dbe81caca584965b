/*
 * Lists attempt questions with a colored status bar and highlights the selected row. Each bind
 * applies ColorManager colors, hides the question group and sets the title. It then picks the bar
 * color and the row background from the selected index and the ResultMode.
 */
package com.dorralia.library.ui.view.adapters

import android.graphics.Color
import android.view.LayoutInflater
import android.view.ViewGroup
import androidx.recyclerview.widget.RecyclerView
import com.dorralia.library.R
import com.dorralia.library.database.ColorManager
import com.dorralia.library.databinding.ItemContentQuestionBinding
import com.dorralia.library.models.AttemptQuestion
import com.dorralia.library.models.ResultMode
import com.dorralia.library.utils.gone

class QuestionResultContentAdapter(
    private val dataList: List<AttemptQuestion>,
    private val selectedPosition: Int,
    private val mode: ResultMode,
    listener: BaseAdapter.BaseItemClicked<AttemptQuestion>
) : BaseAdapter<AttemptQuestion, QuestionResultContentAdapter.ViewHolderContentQuestionResult>(
    dataList, listener
) {

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): ViewHolderContentQuestionResult {
        return ViewHolderContentQuestionResult(
            ItemContentQuestionBinding.inflate(LayoutInflater.from(parent.context), parent, false)
        )
    }

    override fun setHolderData(viewHolder: ViewHolderContentQuestionResult, position: Int) {
        viewHolder.bind(dataList[position], selectedPosition, position, mode)
    }

    class ViewHolderContentQuestionResult(itemBinding: ItemContentQuestionBinding) :
        RecyclerView.ViewHolder(itemBinding.root) {
        private val itemBinding: ItemContentQuestionBinding

        init {
            this.itemBinding = itemBinding
        }

        fun bind(item: AttemptQuestion, selectedPosition: Int, position: Int, mode: ResultMode) {
            // Colors are applied again on every bind rather than once when the holder is made.
            ColorManager.setupUIColors(itemBinding.root)
            itemBinding.questionGroup.gone()
            itemBinding.questionName.text = item.formattedTitle
            // The selected row is always black, and in RESULTS mode every other row is grey_20.
            // Otherwise the answer result decides: success true gives green and false gives red.
            // With no result, a skipped question is red and an unskipped one is grey_20; for
            // example, quizAnswer null with skipped true gives red.
            val statusColorInt = if (selectedPosition == position) {
                R.color.black
            } else {
                if (mode == ResultMode.RESULTS)
                    R.color.grey_20
                else {
                    if (item.quizAnswer?.result?.success == true) {
                        R.color.green
                    } else if (item.quizAnswer?.result?.success == false) {
                        R.color.red
                    } else {
                        if (item.skipped)
                            R.color.red
                        else R.color.grey_20
                    }
                }
            }
            itemBinding.statusView.setBackgroundResource(statusColorInt)
            // Both branches set a color, so a recycled holder that was selected loses its grey
            // when it is bound to another row.
            itemBinding.root.setBackgroundColor(
                if (selectedPosition == position) {
                    ColorManager.colorGrey(itemBinding.root.context, "33")
                } else {
                    Color.TRANSPARENT
                }
            )
        }
    }
}
