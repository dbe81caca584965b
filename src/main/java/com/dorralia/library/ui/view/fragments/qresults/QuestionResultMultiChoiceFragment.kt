/*
 * Shows a multiple-choice question result as a vertical column of checkboxes, one per option, with
 * the user's picks checked. setData clears the container and builds the rows, then
 * setTintOrBackgroundColor colours the boxes it collected. In RESULTS mode only the picks are
 * highlighted; other modes mark each pick right or wrong and flag missed correct options.
 */
package com.dorralia.library.ui.view.fragments.qresults

import android.content.res.ColorStateList
import android.os.Bundle
import android.widget.CheckBox
import android.widget.LinearLayout
import com.dorralia.library.R
import com.dorralia.library.database.ColorManager
import com.dorralia.library.databinding.ItemQuestionResultMultiChoiceBinding
import com.dorralia.library.models.ResultMode

class QuestionResultMultiChoiceFragment : QuestionResultItemFragment() {

    companion object {
        /**
         * Stores the position under "data" and the mode under "mode", the keys the itemPosition
         * and mode getters read back.
         */
        fun getInstance(position: Int, mode: ResultMode): QuestionResultMultiChoiceFragment {
            val multiChoiceFragment = QuestionResultMultiChoiceFragment()
            multiChoiceFragment.arguments = Bundle().apply {
                putInt("data", position)
                putSerializable("mode", mode)
            }
            return multiChoiceFragment
        }
    }

    /**
     * Holds one checkbox per rendered option in questionData order; setData refills it and the
     * colouring step reads it.
     */
    private val checkBoxes = ArrayList<CheckBox>()

    override val mode: ResultMode get() {
        return arguments?.getSerializable("mode") as ResultMode
    }

    override val itemPosition: Int get() {
        return arguments?.getInt("data", 0) ?: 0
    }

    override fun setData() {
        super.setData()
        // Clearing first keeps a repeated setData call from stacking a second set of rows.
        binding.cpContainer.removeAllViews()
        // No options are drawn here, but blockViews and the UI colours still run, as on every exit
        // path.
        if (checkCorrectsOnlyFalse()) {
            blockViews()
            ColorManager.setupUIColors(binding.cpContainer)
            return
        }

        //inflate multiChoice
        val currentObject = currentObject ?: run {
            blockViews()
            ColorManager.setupUIColors(binding.cpContainer)
            return
        }
        val containerView = LinearLayout(baseActivity)

        containerView.orientation = LinearLayout.VERTICAL

        // Despite its name this holds the keys the user selected, taken from quizAnswer; with no
        // answer it is empty, so every box starts unchecked.
        val correctElements = currentObject?.quizAnswer?.multipleChoice?.data ?: listOf<String>()
        checkBoxes.clear()
        currentObject.questionData?.forEach {
            // attachToRoot is true, so each row goes straight into containerView in questionData
            // order.
            val binding: ItemQuestionResultMultiChoiceBinding =
                ItemQuestionResultMultiChoiceBinding.inflate(
                    baseActivity.layoutInflater,
                    containerView,
                    true
                )
            binding.singleChoiceName.isChecked = it.key in correctElements
            binding.singleChoiceName.text = it.name
            checkBoxes.add(binding.singleChoiceName)
        }

        // Must run after the loop because it colours the boxes collected in checkBoxes.
        setTintOrBackgroundColor()

        binding.cpContainer.addView(containerView)

        blockViews()
        ColorManager.setupUIColors(binding.cpContainer)
    }

    private fun setTintOrBackgroundColor() {
        //set background and tint
        val correctValues = when (mode) {
            // An empty list here forces the neutral branch below; other modes collect the names of
            // options whose correct.multipleChoice converts to 1.
            ResultMode.RESULTS -> listOf()
            else -> currentObject?.questionData?.filter { it.correct.multipleChoice?.toInt() == 1 }
                ?.map { it.name }
        }

        // With no known correct options, only checked boxes change, getting dark tint and text on
        // a grey_20 row.
        if (correctValues.isNullOrEmpty()) {
            checkBoxes.filter { it.isChecked }.forEach { box ->
                box.run {
                    buttonTintList =
                        ColorStateList.valueOf(baseActivity.getColor(R.color.dark))
                    (this.parent as LinearLayout).setBackgroundColor(
                        baseActivity.getColor(
                            R.color.grey_20
                        )
                    )
                    setTextColor(baseActivity.getColor(R.color.dark))
                }
            }
        } else {
            // Boxes match correct options by displayed text. Example: A and C correct, A and B
            // checked, gives A green, B red, and C grey with dark text as a missed answer.
            checkBoxes.forEach { box ->
                if (box.isChecked) {
                    (box.parent as LinearLayout).setBackgroundColor(
                        baseActivity.getColor(
                            if (correctValues.contains(
                                    box.text
                                )
                            ) R.color.green_20 else R.color.red_20
                        )
                    )
                    box.buttonTintList = ColorStateList.valueOf(
                        baseActivity.getColor(
                            if (correctValues.contains(
                                    box.text
                                )
                            ) R.color.green else R.color.red
                        )
                    )
                    box.setTextColor(
                        baseActivity.getColor(
                            if (correctValues.contains(
                                    box.text
                                )
                            ) R.color.dark else R.color.red
                        )
                    )
                } else {
                    // Unchecked wrong options are left with their default look.
                    if (correctValues.contains(box.text)) {
                        (box.parent as LinearLayout).setBackgroundColor(
                            baseActivity.getColor(
                                R.color.grey_20
                            )
                        )
                        box.setTextColor(baseActivity.getColor(R.color.dark))
                        box.buttonTintList =
                            ColorStateList.valueOf(baseActivity.getColor(R.color.dark))
                    }
                }
            }
        }
    }

}
