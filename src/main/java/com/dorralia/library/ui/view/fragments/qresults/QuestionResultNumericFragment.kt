/*
 * Shows a numeric question result: setData clears the container, inflates one row holding the
 * user's value, then applies blockViews and the UI colours. ANSWERS and CORRECT_ONLY modes also
 * show the accepted range and a green or red border; other modes get a grey border with the
 * right-answer views hidden.
 */
package com.dorralia.library.ui.view.fragments.qresults

import android.os.Bundle
import androidx.core.content.ContextCompat
import com.dorralia.library.R
import com.dorralia.library.database.ColorManager
import com.dorralia.library.databinding.ItemQuestionResultNumericBinding
import com.dorralia.library.models.ResultMode
import com.dorralia.library.utils.gone

class QuestionResultNumericFragment : QuestionResultItemFragment() {

    companion object {
        /**
         * Uses the same argument keys as the multi-choice fragment.
         */
        fun getInstance(position: Int, mode: ResultMode): QuestionResultNumericFragment {
            val responseFragment = QuestionResultNumericFragment()
            responseFragment.arguments = Bundle().apply {
                putInt("data", position)
                putSerializable("mode", mode)
            }
            return responseFragment
        }
    }

    override val mode: ResultMode get() {
        return arguments?.getSerializable("mode") as ResultMode
    }

    override val itemPosition: Int get() {
        // Falls back to 0 when arguments or the "data" entry are missing.
        return arguments?.getInt("data", 0) ?: 0
    }

    override fun setData() {
        super.setData()
        binding.cpContainer.removeAllViews()
        drawInputFieldAndAnswer()
        blockViews()
        ColorManager.setupUIColors(binding.cpContainer)
    }

    private fun drawInputFieldAndAnswer() {
        val numericBinding = ItemQuestionResultNumericBinding.inflate(
            baseActivity.layoutInflater,
            binding.cpContainer,
            true
        )
        val textInputEditText = numericBinding.numeric
        val title = numericBinding.rightAnswerTitle
        val rightAnswer = numericBinding.rightAnswerValue

        // The row is inflated before this check, so an early return leaves it in the container
        // unfilled.
        if (checkCorrectsOnlyFalse()) return

        // With no stored answer the row keeps its inflated state.
        currentObject?.quizAnswer?.let { quizAnswer ->
            //user answer
            textInputEditText.text = quizAnswer.numericQuestion?.questionData.toString()

            //correct answer
            if (mode == ResultMode.ANSWERS || mode == ResultMode.CORRECT_ONLY) {
                // The range comes from the first questionData entry only, passed to
                // right_answer_range as min then max.
                currentObject?.questionData?.first()?.correct?.correctNumericQuestion?.let { correctNumericQuestions ->
                    val s = getString(
                        R.string.right_answer_range,
                        correctNumericQuestions.min,
                        correctNumericQuestions.max
                    )
                    val answer = String.format(s)
                    with(rightAnswer) {
                        text = answer
                    }
                }
                // Green only when success is exactly true; false or no result gives red.
                textInputEditText.background = ContextCompat.getDrawable(
                    baseActivity,
                    if (currentObject?.quizAnswer?.result?.success == true) R.drawable.background_green_20_border_green
                    else R.drawable.background_red_20_border_red
                )
            } else {
                textInputEditText.background = ContextCompat.getDrawable(
                    baseActivity,
                    R.drawable.background_grey_20_border_grey
                )
                title.gone()
                rightAnswer.gone()
            }
        }
    }
}
