/*
 * Draws the review screen for image answers: each row loads one QuestionImage with rounded corners
 * and outlines it green, red or grey by comparing its key against the correct and the chosen
 * answer keys. The adapter hands every row the same answer lists and question type, and the holder
 * picks the colour rule for that type in bind. Single-choice and multiple-choice questions match
 * keys by membership, other types match by index, and an empty correct-answer list switches to a
 * neutral, grey-only display.
 */
package com.dorralia.library.ui.view.adapters

import android.view.LayoutInflater
import android.view.ViewGroup
import androidx.core.view.isVisible
import androidx.recyclerview.widget.RecyclerView
import com.dorralia.library.R
import com.dorralia.library.databinding.ResultItemImageChoiceBinding
import com.dorralia.library.models.QuestionImage
import com.dorralia.library.models.QuestionType
import com.dorralia.library.utils.loadCornersImage

/**
 * The answer lists hold image keys matched against QuestionImage.key. selectedAnswerList defaults
 * to empty, meaning nothing was chosen, and isPosition decides whether each row shows its 1-based
 * number.
 */
class ResultImageChoiceAdapter(
    private val dataList: List<QuestionImage>,
    private val rightAnswerList: List<String>,
    private val questionType: QuestionType,
    private val selectedAnswerList: List<String> = listOf(),
    private val isPosition: Boolean = false
) : BaseAdapter<QuestionImage, ResultImageChoiceAdapter.ResultViewHolder>(dataList) {

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): ResultViewHolder {
        val binding = ResultItemImageChoiceBinding.inflate(LayoutInflater.from(parent.context), parent, false)
        // isPosition is fixed into each holder when it is created, so it applies to every row the
        // holder later binds.
        return ResultViewHolder(binding, isPosition)
    }

    override fun setHolderData(viewHolder: ResultViewHolder, position: Int) {
        // The raw adapter position goes along because bind uses it both for the number label and
        // as an index into rightAnswerList.
        viewHolder.bind(dataList[position], rightAnswerList, questionType, selectedAnswerList, position)
    }

    class ResultViewHolder(
        private val itemBinding: ResultItemImageChoiceBinding,
        private val isPosition: Boolean
    ) : RecyclerView.ViewHolder(itemBinding.root) {

        fun bind(
            item: QuestionImage,
            rightAnswerList: List<String>,
            questionType: QuestionType,
            selectedAnswerList: List<String>,
            position: Int
        ) {
            // Outlines are only ever set here, and cleared first so an unmatched image shows no
            // background left over from its recycled view.
            with(itemBinding) {
                imageView.background = null
                // Labels count from one, so position 0 shows "1"; the text is filled even when the
                // label is hidden.
                posTitle.text = "${position + 1}"
                posTitle.isVisible = isPosition
                loadCornersImage(
                    item.imageUrl,
                    imageView,
                    imageView.resources.getDimensionPixelOffset(R.dimen.account_item_corners)
                )
                // With no correct answers a row can only be marked neutral grey; this branch draws
                // no green or red.
                if (rightAnswerList.isNotEmpty()) {
                    when (questionType) {
                        QuestionType.SINGLE_CHOICE -> {
                            // The lists are compared whole, order included, and only an exact
                            // match turns the correct image green. For right ["a"] and selected
                            // ["b"], image a gets grey, image b gets red and the others stay bare.
                            if (rightAnswerList == selectedAnswerList) {
                                if (rightAnswerList.first() == item.key) {
                                    imageView.setBackgroundResource(R.drawable.results_green_stroke)
                                }
                            } else {
                                if (rightAnswerList.first() == item.key) {
                                    imageView.setBackgroundResource(R.drawable.results_grey_stroke)
                                }
                                // Red is applied after grey, so if the first keys agree but the
                                // lists differ, the chosen image ends up red. An empty selection
                                // leaves only the grey outline.
                                if (selectedAnswerList.isNotEmpty() && selectedAnswerList.first() == item.key) {
                                    imageView.setBackgroundResource(R.drawable.results_red_stroke)
                                }
                            }
                        }
                        QuestionType.MULTIPLE_CHOICE -> {
                            // Each image is judged on its own: chosen and correct is green, chosen
                            // but wrong is red, correct but not chosen is grey. For right [a, b]
                            // and selected [b, c], a is grey, b is green and c is red.
                            if (selectedAnswerList.contains(item.key)) {
                                imageView.setBackgroundResource(
                                    if (rightAnswerList.contains(item.key)) {
                                        R.drawable.results_green_stroke
                                    } else {
                                        R.drawable.results_red_stroke
                                    }
                                )
                            } else {
                                if (rightAnswerList.contains(item.key)) {
                                    imageView.setBackgroundResource(R.drawable.results_grey_stroke)
                                }
                            }
                        }
                        else -> imageView.setBackgroundResource(
                            if (item.key == rightAnswerList[position]) {
                                R.drawable.results_green_stroke
                            } else {
                                R.drawable.results_red_stroke
                            }
                        )
                    }
                } else {
                    // Position questions outline every image grey; other types outline only the
                    // chosen images.
                    if (questionType == QuestionType.POSITION) {
                        imageView.setBackgroundResource(R.drawable.results_grey_stroke)
                    } else if (selectedAnswerList.contains(item.key)) {
                        imageView.setBackgroundResource(R.drawable.results_grey_stroke)
                    }
                }
            }
        }
    }
}
