/*
 * Shows how one single-choice or true/false question was answered, as a column of radio buttons
 * coloured by whether each option was picked and whether it was right. getInstance stores the
 * question position and result mode in the arguments, and the overridden properties read them
 * back. setData clears the container, builds either a yes/no pair or one row per option, then
 * calls blockViews and applies the UI colours. The radioButtons list is refilled on each pass and
 * shared by the two drawing methods.
 */
package com.dorralia.library.ui.view.fragments.qresults

import android.content.res.ColorStateList
import android.os.Bundle
import android.widget.LinearLayout
import android.widget.RadioButton
import com.dorralia.library.R
import com.dorralia.library.database.ColorManager
import com.dorralia.library.databinding.ItemQuestionResultSingleChoiceBinding
import com.dorralia.library.models.QuestionType
import com.dorralia.library.models.ResultMode

class QuestionResultSingleChoiceFragment : QuestionResultItemFragment() {

    /**
     * Holds the buttons drawn in the latest setData pass. It is cleared before redrawing so the
     * colouring loops only see the current rows.
     */
    private val radioButtons = ArrayList<RadioButton>()

    /**
     * Reads the position stored under "data" by getInstance, and falls back to 0 when there are no
     * arguments.
     */
    override val itemPosition: Int
        get() = arguments?.getInt("data", 0) ?: 0

    /**
     * The cast is to a non-null type, so a fragment created without a "mode" argument throws here.
     */
    override val mode: ResultMode
        get() = arguments?.getSerializable("mode") as ResultMode

    override fun setData() {
        super.setData()
        // Old views are removed first so repeated calls don't stack option rows. The container
        // stays empty when checkCorrectsOnlyFalse returns true or there is no current question.
        binding.cpContainer.removeAllViews()
        if (!checkCorrectsOnlyFalse() && currentObject != null) {
            val checkBoxParent = LinearLayout(baseActivity).apply {
                orientation = LinearLayout.VERTICAL
            }
            radioButtons.clear()
            if (currentObject?.questionType == QuestionType.TRUE_FALSE) {
                drawTrueFalseRadioButtons(checkBoxParent)
            } else {
                drawSingleChoiceRadioButtons(checkBoxParent)
            }

            binding.cpContainer.addView(checkBoxParent)
        }
        // These run even when no rows were drawn.
        blockViews()
        ColorManager.setupUIColors(binding.cpContainer)
    }

    /**
     * For true/false, the stored answer decides which of the two rows is checked.
     */
    private fun drawTrueFalseRadioButtons(checkBoxParent: LinearLayout) = with(binding) {
        // Any answer other than "t" is treated as "f"
        val yesNo = if (currentObject?.quizAnswer?.trueFalseQuestion?.questionData == "t") "t" else "f"
        val yesItem = ItemQuestionResultSingleChoiceBinding.inflate(
            baseActivity.layoutInflater, checkBoxParent, true
        )
        yesItem.singleChoiceName.apply {
            isChecked = yesNo == "t"
            text = baseActivity.getString(R.string.yes)
        }
        radioButtons.add(yesItem.singleChoiceName)
        val noItem = ItemQuestionResultSingleChoiceBinding.inflate(
            baseActivity.layoutInflater, checkBoxParent, true
        )
        noItem.singleChoiceName.apply {
            isChecked = yesNo == "f"
            text = baseActivity.getString(R.string.no)
        }
        radioButtons.add(noItem.singleChoiceName)
        // Outside RESULTS mode, the checked row turns green if the answer's result succeeded and
        // red otherwise. On a failed answer the unchecked row, which must be the right one, gets a
        // neutral grey.
        when {
            mode != ResultMode.RESULTS -> {
                val correct = currentObject?.quizAnswer?.result?.success ?: false
                radioButtons.forEach { radio ->
                    if (radio.isChecked) {
                        (radio.parent as LinearLayout).setBackgroundColor(
                            baseActivity.getColor(if (correct) R.color.green_20 else R.color.red_20)
                        )
                        radio.buttonTintList = ColorStateList.valueOf(
                            baseActivity.getColor(if (correct) R.color.green else R.color.red)
                        )
                        radio.setTextColor(
                            baseActivity.getColor(if (correct) R.color.dark else R.color.red)
                        )
                    } else if (!correct) {
                        (radio.parent as LinearLayout).setBackgroundColor(
                            baseActivity.getColor(R.color.grey_20)
                        )
                        radio.setTextColor(baseActivity.getColor(R.color.dark))
                        radio.buttonTintList = ColorStateList.valueOf(
                            baseActivity.getColor(R.color.dark)
                        )
                    }
                }
            }

            else -> {
                // first throws if nothing is checked, but exactly one of yes/no is always checked
                // here because yesNo is only ever "t" or "f".
                radioButtons.first { it.isChecked }.apply {
                    this.buttonTintList = ColorStateList.valueOf(
                        baseActivity.getColor(R.color.dark)
                    )
                    (this.parent as LinearLayout).setBackgroundColor(
                        baseActivity.getColor(R.color.grey_20)
                    )
                    this.setTextColor(baseActivity.getColor(R.color.dark))
                }
            }
        }
    }

    /**
     * For single choice, there is one row per entry in questionData, and a row is checked when its
     * key equals the stored answerData.
     */
    private fun drawSingleChoiceRadioButtons(checkBoxParent: LinearLayout) = with(binding) {
        val correctAnswer =
            currentObject?.quizAnswer?.singleChoice?.answerData
        currentObject?.questionData?.forEach { item ->
            val view = ItemQuestionResultSingleChoiceBinding.inflate(
                baseActivity.layoutInflater, checkBoxParent, true
            )

            view.singleChoiceName.apply {
                text = item.name
                isChecked = correctAnswer == item.key
            }
            radioButtons.add(view.singleChoiceName)
        }
        // Names of the options marked as correct; empty in results mode
        val correct = when {
            mode != ResultMode.RESULTS -> currentObject?.questionData?.filter {
                // Correctness is later matched by option name, not key, so two options that share
                // a name are coloured alike.
                it.correct.singleChoice?.toInt() == 1
            }?.map { it.name }

            else -> emptyList()
        }
        // When correct names are known, a checked row is green if its text is among them and red
        // otherwise, and an unchecked correct row is greyed to show the expected answer. Example:
        // options A, B and C with B correct and A picked gives A red, B grey and C unchanged.
        if (!correct.isNullOrEmpty()) {
            radioButtons.forEach { radio ->
                if (radio.isChecked) {
                    (radio.parent as LinearLayout).setBackgroundColor(
                        baseActivity.getColor(if (correct.contains(radio.text)) R.color.green_20 else R.color.red_20)
                    )
                    radio.buttonTintList = ColorStateList.valueOf(
                        baseActivity.getColor(if (correct.contains(radio.text)) R.color.green else R.color.red)
                    )
                    radio.setTextColor(
                        baseActivity.getColor(if (correct.contains(radio.text)) R.color.dark else R.color.red)
                    )
                } else if (correct.contains(radio.text)) {
                    (radio.parent as LinearLayout).setBackgroundColor(
                        baseActivity.getColor(R.color.grey_20)
                    )
                    radio.setTextColor(baseActivity.getColor(R.color.dark))
                    radio.buttonTintList = ColorStateList.valueOf(
                        baseActivity.getColor(R.color.dark)
                    )
                }
            }
        } else {
            // With no correct names (RESULTS mode, or no option marked), only checked rows are
            // greyed. If nothing was answered, no row is highlighted.
            radioButtons.filter {
                it.isChecked
            }.forEach { radio ->
                radio.buttonTintList = ColorStateList.valueOf(
                    baseActivity.getColor(R.color.dark)
                )
                (radio.parent as LinearLayout).setBackgroundColor(
                    baseActivity.getColor(R.color.grey_20)
                )
                radio.setTextColor(baseActivity.getColor(R.color.dark))
            }
        }
    }

    companion object {
        /**
         * Builds a fragment with the position and mode in its arguments, under the keys that
         * itemPosition and mode read back.
         */
        fun getInstance(
            position: Int,
            mode: ResultMode
        ): QuestionResultSingleChoiceFragment =
            QuestionResultSingleChoiceFragment().apply {
                arguments = Bundle().apply {
                    putInt("data", position)
                    putSerializable("mode", mode)
                }
            }
    }
}
