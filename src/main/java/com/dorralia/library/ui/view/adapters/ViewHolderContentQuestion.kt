/*
 * Fills one question row in a question list. It shows the optional category and the question
 * title. A status stripe and background mark the selected row and whether the question has an
 * answer. Both colors are set in every branch, so a recycled holder never keeps the previous row's
 * look.
 */
package com.dorralia.library.ui.view.adapters

import android.graphics.Color
import androidx.core.view.isGone
import androidx.recyclerview.widget.RecyclerView
import com.dorralia.library.R
import com.dorralia.library.database.ColorManager
import com.dorralia.library.databinding.ItemContentQuestionBinding
import com.dorralia.library.models.Question

class ViewHolderContentQuestion(private val itemBinding: ItemContentQuestionBinding) :
    RecyclerView.ViewHolder(itemBinding.root){

    fun bind(item: Question, selectedPosition: Int, position: Int) {
        ColorManager.setupUIColors(itemBinding.root)
        itemBinding.questionGroup.text = item.category?.name
        // A null, empty or blank category name hides the group label.
        itemBinding.questionGroup.isGone = item.category?.name.isNullOrBlank()
        itemBinding.questionName.text = item.getTitle()
        // Selection wins over answer state: if selectedPosition and position are both 2, the
        // stripe is black whatever noAnswer holds. Otherwise the stripe is green when noAnswer is
        // false and grey_20 when it is true.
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
        // Only the selected row gets the grey tint; every other row is set back to transparent.
        itemBinding.root.setBackgroundColor(
            if (selectedPosition == position) ColorManager.colorGrey(
                itemBinding.root.context,
                "33"
            ) else Color.TRANSPARENT
        )
    }

}
