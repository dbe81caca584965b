/*
 * Builds the result view for a match or position question: it fills one grid with the pairs the
 * user chose and, when answers are being checked, a second grid with the correct pairs. setData
 * inflates the layout and turns question data into label pairs. setColorAndAdapter then gives each
 * chosen row a fill and a dashed drawable, and setRightAnswers builds the grey correct-answer
 * rows. Both helpers only store adapters in fields, so setData attaches them only after both have
 * run. getInstance writes the position and mode into arguments, which the overridden properties
 * read back.
 */
package com.dorralia.library.ui.view.fragments.qresults

import android.os.Bundle
import android.view.View
import com.dorralia.library.R
import com.dorralia.library.database.ColorManager
import com.dorralia.library.databinding.ItemQuestionResultPositionBinding
import com.dorralia.library.models.AttemptQuestion
import com.dorralia.library.models.QuestionType
import com.dorralia.library.models.ResultMode
import com.dorralia.library.ui.view.adapters.ResultPositionAdapter

class QuestionResultPositionFragment : QuestionResultItemFragment() {

    private lateinit var pBinding: ItemQuestionResultPositionBinding
    private var positionAdapter: ResultPositionAdapter? = null
    private var rightAnswerAdapter: ResultPositionAdapter? = null

    /**
     * Read from the bundle written by getInstance, so the fragment must be created through it.
     */
    override val mode: ResultMode
        get() = this.arguments?.getSerializable("mode") as ResultMode

    override val itemPosition: Int
        get() = this.arguments?.getInt("data") ?: 0

    override fun setData() {
        super.setData()

        // Cleared on every call so a repeated setData replaces the inflated layout instead of
        // stacking another one.
        binding.cpContainer.removeAllViews()

        if (!checkCorrectsOnlyFalse()) {

            this.currentObject?.let {

                pBinding = ItemQuestionResultPositionBinding.inflate(baseActivity.layoutInflater, binding.cpContainer, true)

                // Lookup from item key to display name; if keys repeat, associate keeps the last
                // name.
                val questionData = it.questionData.associate { data ->
                    data.key to data.name
                }

                // Any mode other than RESULTS counts as checking answers.
                val checkAnswers = mode != ResultMode.RESULTS

                // The right answers are shown only when checking answers and the score is not full
                pBinding.rightAnswerLayout.visibility = if (checkAnswers && (it.quizAnswer?.result?.score ?: 0L) < it.score) {
                    View.VISIBLE
                } else View.GONE

                // Match rows use both sides of the pair, while position rows leave the left side
                // empty and only the order of the names matters.
                if (it.questionType == QuestionType.MATCH) {
                    // A missing quiz answer or match data gives an empty list, so no answer rows
                    // are shown. Keys missing from questionData show as empty
                    // names rather than failing.
                    val selectedVariationsAnswer = it.quizAnswer?.matchQuestion?.matchQuestionData?.map { answers ->
                        Pair(questionData[answers.left] ?: "", questionData[answers.right] ?: "")
                    }?.toMutableList() ?: mutableListOf()

                    val rightAnswer = if (checkAnswers) {
                        // Each left-side item is paired with the name of its correct right-side
                        // key, giving the expected match, for example (Cat, Meow).
                        it.questionData.filter { data -> data.side == "left" }.map { data ->
                            Pair(questionData[data.key] ?: "", questionData[data.correct.matchQuestion] ?: "")
                        }
                    } else {
                        listOf()
                    }

                    setColorAndAdapter(it, selectedVariationsAnswer, rightAnswer)
                    setRightAnswers(it, rightAnswer)

                } else {
                    // Each chosen key in order becomes ("", name), so a row carries only its
                    // position and name.
                    val selectedVariationsAnswer = it.quizAnswer?.positionQuestion?.questionData?.map { answers ->
                        Pair("", questionData[answers] ?: "")
                    }?.toMutableList() ?: mutableListOf()

                    val rightAnswer = if (checkAnswers) {
                        // The expected order is the order of questionData itself.
                        it.questionData.map { data -> Pair("", data.name ?: "") }
                    } else {
                        listOf()
                    }

                    setColorAndAdapter(it, selectedVariationsAnswer, rightAnswer)
                    setRightAnswers(it, rightAnswer)
                }

                // Assigned here because setColorAndAdapter and setRightAnswers only set the
                // fields.
                pBinding.rightAnswers.adapter = rightAnswerAdapter
                pBinding.variationsAnswers.adapter = positionAdapter
            }
        }

        // Runs even when no answer layout was inflated.
        blockViews()
        ColorManager.setupUIColors(binding.cpContainer)
    }

    private fun setRightAnswers(question: AttemptQuestion, data: List<Pair<String, String>>) {
        val colorList = mutableListOf<Pair<Int, Int>>().apply {
            // Correct answers are always drawn neutral: one grey fill and dashed pair per row.
            repeat(data.size) { this.add(Pair(R.drawable.background_grey_20, R.drawable.background_dashed_grey)) }
        }

        rightAnswerAdapter =
            ResultPositionAdapter(baseActivity, data.toMutableList(), colorList, question.questionType != QuestionType.MATCH)
    }

    private fun setColorAndAdapter(question: AttemptQuestion, data: MutableList<Pair<String, String>>, rightData: List<Pair<String, String>>) {
        val colorList = mutableListOf<Pair<Int, Int>>()

        // colorList holds one drawable pair per chosen row, by index.
        data.forEachIndexed { index, pair ->
            colorList.add(index, if (mode == ResultMode.RESULTS) {
                Pair(R.drawable.background_grey_20, R.drawable.background_dashed_grey)
            } else {
                if (question.questionType == QuestionType.MATCH) {
                    // A match row is green if it appears anywhere in the right list, regardless of
                    // order: chosen (A, X) is green if (A, X) is among the right pairs.
                    if (rightData.contains(pair)) {
                        Pair(R.drawable.background_green_small_corners, R.drawable.background_dashed_green)
                    } else {
                        Pair(R.drawable.background_red_20, R.drawable.background_dashed_red)
                    }
                } else {
                    // A position row is green only at the same index: chosen ("", B) at index 0
                    // needs rightData[0] to be ("", B).
                    if (pair == rightData[index]) {
                        Pair(R.drawable.background_green_small_corners, R.drawable.background_dashed_green)
                    } else {
                        Pair(R.drawable.background_red_20, R.drawable.background_dashed_red)
                    }
                }
            })
        }

        positionAdapter =
            ResultPositionAdapter(baseActivity, data, colorList, question.questionType != QuestionType.MATCH)
    }

    companion object {
        fun getInstance(position: Int, mode: ResultMode): QuestionResultPositionFragment {
            val fragment = QuestionResultPositionFragment()
            val bundle = Bundle()
            bundle.putInt("data", position)
            bundle.putSerializable("mode", mode)
            fragment.arguments = bundle

            return fragment
        }
    }
}
