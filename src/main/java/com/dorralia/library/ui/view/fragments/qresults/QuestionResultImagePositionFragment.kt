/*
 * Shows the result of one image position or image match question inside the base result fragment's
 * container. getInstance stores the position and mode in the arguments, and itemPosition and mode
 * read them back. setData runs the base header setup, clears the container and, unless
 * checkCorrectsOnlyFalse hid it, inflates a layout with two lists: the learner's answers and the
 * right answers. MATCH questions show left/right image pairs in vertical lists, and other types
 * show single images in two-column grids. It then disables input with blockViews and applies
 * ColorManager colors.
 */
package com.dorralia.library.ui.view.fragments.qresults

import android.os.Bundle
import android.view.View
import androidx.recyclerview.widget.GridLayoutManager
import androidx.recyclerview.widget.LinearLayoutManager
import com.dorralia.library.database.ColorManager
import com.dorralia.library.databinding.ItemQuestionResultImagePositionBinding
import com.dorralia.library.models.QuestionType
import com.dorralia.library.models.ResultMode
import com.dorralia.library.ui.view.adapters.ResultImageChoiceAdapter
import com.dorralia.library.ui.view.adapters.ResultImageMatchAdapter

class QuestionResultImagePositionFragment : QuestionResultItemFragment() {
    private lateinit var pBinding: ItemQuestionResultImagePositionBinding

    /**
     * Falls back to 0 when there are no arguments; getInstance always writes this key.
     */
    override val itemPosition: Int
        get() = arguments?.getInt("data") ?: 0

    /**
     * getInstance always stores the mode under this key before the fragment is used.
     */
    override val mode: ResultMode
        get() = arguments?.getSerializable("mode") as ResultMode

    override fun setData() {
        super.setData()
        // Clearing first means a repeated setData call replaces the layout instead of stacking a
        // second copy.
        binding.cpContainer.removeAllViews()

        if (checkCorrectsOnlyFalse()) {
            //do nothing
        } else {
            currentObject?.let { currentObject ->
                pBinding = ItemQuestionResultImagePositionBinding.inflate(baseActivity.layoutInflater, binding.cpContainer, true)
                // Indexes the question's images by key so answer and correct keys can be turned
                // into images; if two images share a key, the later one wins.
                val questionImages = currentObject.questionImages.associateBy { it.key }
                val showAnswers = mode != ResultMode.RESULTS
                // The right-answer block shows only outside RESULTS mode and only when the earned
                // score is below the question's score; a missing result counts as 0, so a score of
                // 0 out of 5 shows it.
                pBinding.rightAnswerLayout.visibility = if (showAnswers && (currentObject.quizAnswer?.result?.score ?: 0L) < currentObject.score) View.VISIBLE else View.GONE
                if (currentObject.questionType == QuestionType.MATCH) {
                    // Each left-side entry becomes one row, pairing its image with the image keyed
                    // by its correct match.
                    val rightAnswers = if (!showAnswers) emptyList()
                    else currentObject.questionData.filter { it.side=="left"}.map { Pair(questionImages[it.key]!!, questionImages[it.correct.matchQuestion]!!) }
                    pBinding.answers.layoutManager = LinearLayoutManager(baseActivity)
                    pBinding.rightAnswers.layoutManager = LinearLayoutManager(baseActivity)
                    // Rows follow the learner's submitted pairs in order, and every left and right
                    // key must exist in questionImages.
                    val answers = currentObject.quizAnswer!!.matchQuestion?.matchQuestionData!!.map {Pair(questionImages[it.left]!!, questionImages[it.right]!!) }.toMutableList()
                    pBinding.answers.adapter = ResultImageMatchAdapter(answers, rightAnswers)
                    // The right-answer list is given no comparison list.
                    pBinding.rightAnswers.adapter = ResultImageMatchAdapter(rightAnswers.toMutableList(), emptyList())
                } else {
                    val rightAnswers = if (!showAnswers) emptyList()
                    else currentObject.questionData.map { it.key?: "" }
                    pBinding.answers.layoutManager = GridLayoutManager(baseActivity, 2)
                    pBinding.rightAnswers.layoutManager = GridLayoutManager(baseActivity, 2)
                    // The learner's submitted key order is turned into images in that same order.
                    val answers = currentObject.quizAnswer!!.positionQuestion?.questionData!!.map { questionImages[it]!! }.toMutableList()
                    pBinding.answers.adapter = ResultImageChoiceAdapter(answers, rightAnswers, QuestionType.POSITION, isPosition = true)
                    // Lists every question image, with the correct keys passed as a separate
                    // argument.
                    pBinding.rightAnswers.adapter = ResultImageChoiceAdapter(currentObject.questionImages.toMutableList(), emptyList(), QuestionType.POSITION, rightAnswers, true)
                }

            }
        }
        // This runs even when the container was hidden; blockViews only acts when an answer
        // exists.
        blockViews()
        ColorManager.setupUIColors(binding.cpContainer)
    }

    companion object {
        fun getInstance(
            position: Int, mode: ResultMode
        ): QuestionResultImagePositionFragment {
            val fragment = QuestionResultImagePositionFragment()
            val bundle = Bundle()
            bundle.putInt("data", position)
            bundle.putSerializable("mode", mode)
            fragment.arguments = bundle
            return fragment
        }
    }
}
