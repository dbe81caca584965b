/*
 * Shows each matched pair of images as a row, loading the pair's first image as the origin and its
 * second as the user's selection, both with rounded corners. The adapter passes the row's pair and
 * the full list of correct pairs to the holder, which outlines only the selected image. That image
 * is green when the whole pair appears among the correct pairs, red when it does not, and grey
 * when no correct pairs are given.
 */
package com.dorralia.library.ui.view.adapters

import android.view.LayoutInflater
import android.view.ViewGroup
import androidx.recyclerview.widget.RecyclerView
import com.dorralia.library.R
import com.dorralia.library.databinding.ResultItemImageMatchBinding
import com.dorralia.library.models.QuestionImage
import com.dorralia.library.utils.loadCornersImage

/**
 * Each Pair holds (origin, selected) in that order, and rightAnswerList must use the same order
 * because membership is checked on whole pairs.
 */
class ResultImageMatchAdapter(
    private val dataList: List<Pair<QuestionImage, QuestionImage>>,
    private val rightAnswerList: List<Pair<QuestionImage, QuestionImage>>
) : BaseAdapter<Pair<QuestionImage, QuestionImage>, ResultImageMatchAdapter.ResultViewHolder>(dataList) {

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): ResultViewHolder {
        val binding = ResultItemImageMatchBinding.inflate(LayoutInflater.from(parent.context), parent, false)
        return ResultViewHolder(binding)
    }

    override fun setHolderData(viewHolder: ResultViewHolder, position: Int) {
        viewHolder.bind(dataList[position], rightAnswerList)
    }

    class ResultViewHolder(
        private val itemBinding: ResultItemImageMatchBinding
    ) : RecyclerView.ViewHolder(itemBinding.root) {

        fun bind(
            item: Pair<QuestionImage, QuestionImage>,
            rightAnswerList: List<Pair<QuestionImage, QuestionImage>>
        ) {
            with(itemBinding) {
                loadCornersImage(
                    item.second.imageUrl,
                    imageSelected,
                    imageSelected.resources.getDimensionPixelOffset(R.dimen.account_item_corners)
                )
                loadCornersImage(
                    item.first.imageUrl,
                    imageOrigin,
                    imageSelected.resources.getDimensionPixelOffset(R.dimen.account_item_corners)
                )
                imageSelected.setBackgroundResource(
                    if (rightAnswerList.isNotEmpty()) {
                        // contains compares pairs with equals, so both images must match the same
                        // correct entry; a right selection paired with a different origin counts
                        // as wrong.
                        if (rightAnswerList.contains(item)) {
                            R.drawable.results_green_stroke
                        } else {
                            R.drawable.results_red_stroke
                        }
                    } else {
                        R.drawable.results_grey_stroke
                    }
                )
            }
        }
    }
}
