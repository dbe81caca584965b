/*
 * Shows a multiple-choice question as one checkbox per option, restores the options already chosen
 * and saves the checked ones as the answer. setData builds the checkboxes in the same order as
 * multipleChoiceData, and prepareMultiQuiz relies on that shared order to map each checked box
 * back to its option key. Checkbox and text changes both rerun validateOwnAnswer, which enables or
 * disables the answer button.
 */
package com.dorralia.library.ui.view.fragments.testplayer

import android.content.res.ColorStateList
import android.os.Bundle
import android.widget.CheckBox
import android.widget.CompoundButton
import android.widget.LinearLayout
import com.dorralia.library.R
import com.dorralia.library.database.ColorManager
import com.dorralia.library.databinding.ItemQuestionMultiChoiceBinding
import com.dorralia.library.models.TestQuestion
import com.dorralia.library.models.TimeTrackModel
import com.dorralia.library.utils.showErrorAlert
import com.dorralia.library.utils.ui.InputLayoutView

class TestQuestionMultiChoiceFragment : TestQuestionItemFragment(), CompoundButton.OnCheckedChangeListener {

    /**
     * Index i in this list matches multipleChoiceData[i], because both are filled in the same loop
     * order.
     */
    private val checkBoxes: ArrayList<CheckBox> = arrayListOf()

    private var ownInputView: InputLayoutView? = null

    override fun getItemPosition(): Int {
        // Reads the position that getInstance stored under "data", and falls back to 0 when there
        // are no arguments.
        return arguments?.getInt("data", 0) ?: 0
    }

    override fun setData() {
        super.setData()

        // Removing the old views first keeps a repeated setData call from stacking a second set of
        // option rows.
        binding.cpContainer.removeAllViews()
        currentObject?.let { quiz ->

            checkBoxes.clear()
            val container = LinearLayout(baseActivity)
            container.orientation = LinearLayout.VERTICAL
            // Options whose key is in the saved answer start checked. With no saved answer the
            // list is empty and every box starts unchecked.
            val chosenAnswers = quiz.quizAnswer?.multipleChoiceAnswer ?: listOf()
            quiz.multipleChoiceData?.forEach { t ->
                val choiceItem = ItemQuestionMultiChoiceBinding.inflate(
                    baseActivity.layoutInflater, container, true
                )
                choiceItem.singleChoiceName.isChecked = chosenAnswers.contains(t.key)
                choiceItem.singleChoiceName.text = t.name
                // The listener is attached after isChecked is set, so restoring a saved choice
                // does not call onCheckedChanged.
                choiceItem.singleChoiceName.setOnCheckedChangeListener(this)
                checkBoxes.add(choiceItem.singleChoiceName)
            }

            binding.cpContainer.addView(container)

        }

        blockViews()

        checkBoxes.forEach { it.buttonTintList = ColorStateList.valueOf(ColorManager.colorPrimary(baseActivity)) }

        ColorManager.setupUIColors(binding.cpContainer)
    }

    private fun validateOwnAnswer() {
        // Если выбрано то введено значение или нет, тогда проверим на поле
        val inputFiendCheckBoxIsChecked = checkBoxes.firstOrNull { it.tag == 3 }?.isChecked ?: false
        if (inputFiendCheckBoxIsChecked) {
            binding.answer.isEnabled = !ownInputView?.getText().isNullOrBlank()
        } else {
            // Иначе будет доступно тогда, когда будут выбраны любые пункты
            binding.answer.isEnabled = checkBoxes.any { it.isChecked }
        }
    }

    override fun onTextChanged(s: CharSequence?, start: Int, before: Int, count: Int) {
        validateOwnAnswer()
    }

    private fun prepareMultiQuiz(q: TestQuestion) {
        val selectedAnswerIds = arrayListOf<String>()
        // With options keyed a, b and c, and boxes 0 and 2 checked, the list becomes [a, c].
        // getOrNull skips any box that has no matching option.
        checkBoxes.forEachIndexed { index, checkBox ->
            if (checkBox.isChecked) {
                q.multipleChoiceData?.getOrNull(index)?.key?.let { selectedAnswerIds.add(it) }
            }
        }
        q.answer = TimeTrackModel(
            updateTime(q),
            selectedAnswerIds
        )
    }

    override fun actionBtnClicked(question: TestQuestion) {
        currentObject?.let { q ->
            when {
                // With nothing checked, the alert is shown and the question keeps its previous
                // answer.
                checkBoxes.any { it.isChecked } -> {
                    prepareMultiQuiz(q)

                    applyAnswer(q)
                }
                else -> showErrorAlert(baseActivity, baseActivity.getString(R.string.multiple_choice_validation_message))
            }
        }

    }

    override fun onCheckedChanged(p0: CompoundButton?, p1: Boolean) {
        validateOwnAnswer()
    }

    companion object {
        fun getInstance(position: Int): TestQuestionMultiChoiceFragment {
            val f = TestQuestionMultiChoiceFragment()
            val args = Bundle()
            // Uses the same "data" key that getItemPosition reads back.
            args.putInt("data", position)
            f.arguments = args

            return f
        }
    }

}
