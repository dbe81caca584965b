/*
 * Fills one row in a test's question list with the same layout used for plain questions. The title
 * is built from the row's position instead of from the question. The stripe and background mark
 * the selected row and whether an answer exists. Every bind sets both colors, so recycled holders
 * are always repainted.
 */
package com.dorralia.library.ui.view.adapters

import android.graphics.Color
import androidx.core.view.isGone
import androidx.recyclerview.widget.RecyclerView
import com.dorralia.library.R
import com.dorralia.library.database.ColorManager
import com.dorralia.library.databinding.ItemContentQuestionBinding
import com.dorralia.library.models.TestQuestion

class ViewHolderContentTestQuestion(private val itemBinding: ItemContentQuestionBinding) :
    RecyclerView.ViewHolder(itemBinding.root){

    fun bind(item: TestQuestion, selectedPosition: Int, position: Int) {
        ColorManager.setupUIColors(itemBinding.root)
        itemBinding.questionGroup.text = item.category?.name
        // A null, empty or blank category name hides the group label.
        itemBinding.questionGroup.isGone = item.category?.name.isNullOrBlank()
        // The number is one-based, so position 0 shows the title_question text followed by " 1".
        itemBinding.questionName.text =
            itemView.context.getString(R.string.title_question) + " ${position + 1}"
        // The selected row is always black. Other rows are green when noAnswer is false and
        // grey_20 when it is true; for example, with selectedPosition 4, an unanswered question at
        // position 1 gets grey_20.
        itemBinding.statusView.setBackgroundResource(
            if (selectedPosition == position) {
                R.color.black
            } else {
                if (!item.noAnswer) {
                    R.color.green
                } else {
                    R.color.grey_20
                }
            }
        )
        // Only the selected row is tinted; all others are reset to transparent.
        itemBinding.root.setBackgroundColor(
            if (selectedPosition == position) ColorManager.colorGrey(
                itemBinding.root.context,
                "33"
            ) else Color.TRANSPARENT
        )
    }

}
