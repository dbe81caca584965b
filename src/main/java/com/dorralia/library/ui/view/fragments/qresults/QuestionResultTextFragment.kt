/*
 * Result page for a text answer. After the base page is built, the stored quiz answer's text is
 * put into a text view, then the page is locked and colored.
 */
package com.dorralia.library.ui.view.fragments.qresults

import android.os.Bundle
import com.dorralia.library.database.ColorManager
import com.dorralia.library.databinding.ItemQuestionTextBinding
import com.dorralia.library.models.ResultMode

/**
 * The text given to a short or open answer question, locked.
 */
class QuestionResultTextFragment : QuestionResultItemFragment() {

    override val itemPosition: Int
        get() = arguments?.getInt("data", 0) ?: 0

    override val mode: ResultMode
        get() = arguments?.getSerializable("mode") as ResultMode

    override fun setData() {
        super.setData()
        binding.cpContainer.removeAllViews()
        // When checkCorrectsOnlyFalse() is true, the container stays empty.
        if (!checkCorrectsOnlyFalse()) {
            // The open answer's text wins over the short answer's; with no quizAnswer, nothing is
            // inflated.
            currentObject?.quizAnswer?.let { answer ->
                ItemQuestionTextBinding.inflate(baseActivity.layoutInflater, binding.cpContainer, true).text.text =
                    answer.openAnswer?.answerData ?: answer.shortAnswer?.answerData
            }
        }
        blockViews()
        ColorManager.setupUIColors(binding.cpContainer)
    }

    companion object {
        fun getInstance(position: Int, mode: ResultMode) = QuestionResultTextFragment().apply {
            arguments = Bundle().apply {
                putInt("data", position)
                putSerializable("mode", mode)
            }
        }
    }
}
