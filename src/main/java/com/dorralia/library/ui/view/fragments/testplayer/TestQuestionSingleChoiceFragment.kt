/*
 * Shows a true/false or single-choice test question as a column of radio buttons, restores any
 * earlier answer, and turns the checked button into a stored answer. setData rebuilds the
 * RadioGroup each time it runs, and each button's view id is its option index, which is how both
 * restoring and submitting map between buttons and data. onCheckedChanged enables the answer
 * button only while something is checked, and actionBtnClicked refuses to save until a button is
 * checked.
 */
package com.dorralia.library.ui.view.fragments.testplayer

import android.content.res.ColorStateList
import android.os.Bundle
import android.view.View
import android.view.ViewGroup
import android.widget.LinearLayout
import android.widget.RadioButton
import android.widget.RadioGroup
import androidx.appcompat.view.ContextThemeWrapper
import androidx.core.view.children
import com.dorralia.library.R
import com.dorralia.library.database.ColorManager
import com.dorralia.library.models.TestQuestion
import com.dorralia.library.models.TestQuestionType
import com.dorralia.library.models.TimeTrackModel
import com.dorralia.library.utils.showErrorAlert

class TestQuestionSingleChoiceFragment : TestQuestionItemFragment(), RadioGroup.OnCheckedChangeListener {

    /**
     * Recreated by every setData call; the submit and listener code read its checked id, which is
     * -1 when nothing is checked.
     */
    private var radioGroup: RadioGroup? = null

    /**
     * Index stored by getInstance under the "data" key; 0 when there are no arguments or no such
     * key.
     */
    override fun getItemPosition(): Int =
        arguments?.getInt("data") ?: 0

    override fun setData() {
        super.setData()
        // Cleared first so a repeated setData does not leave the old group beside the new one.
        binding.cpContainer.removeAllViews()
        radioGroup = RadioGroup(baseActivity).apply {
            setOnCheckedChangeListener(this@TestQuestionSingleChoiceFragment)
        }
        // -1 means no restored selection; it never matches a button, since button ids start at 0.
        var checkedBtnId = -1
        val separatorParams = LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
                3)
        val params = LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
                ViewGroup.LayoutParams.WRAP_CONTENT)
        if (currentObject?.type == TestQuestionType.TRUE_FALSE) {
            currentObject?.let {
                // Yes is id 0 and No is id 1: a saved true checks 0, a saved false checks 1, and
                // null leaves both unchecked.
                it.quizAnswer?.let { answer ->
                    checkedBtnId = if (answer.trueFalseAnswer == true) 0 else if (answer.trueFalseAnswer == false) 1 else -1
                }
            }
            radioGroup?.addView(addButton(0, baseActivity.getString(R.string.yes), params, checkedBtnId == 0))
            radioGroup?.addView(addSeparator(separatorParams))
            radioGroup?.addView(addButton(1, baseActivity.getString(R.string.no), params, checkedBtnId == 1))
            radioGroup?.addView(addSeparator(separatorParams))
        } else {
            currentObject?.let {
                // With options keyed a, b, c and a saved answer b this gives 1; a key that is not
                // found or a missing option list gives -1.
                it.quizAnswer?.let { answer ->
                    checkedBtnId = it.singleChoiceData?.indexOfFirst { it.key == answer.singleChoiceAnswer }
                            ?: -1
                }
                // Button ids follow list order, so prepareSingleQuiz can read the chosen option
                // back by index; a null name shows as an empty label.
                it.singleChoiceData?.forEachIndexed { index, answer ->
                    radioGroup?.addView(addButton(index, answer.name ?: "", params, index == checkedBtnId))
                    radioGroup?.addView(addSeparator(separatorParams))
                }
            }
        }
        binding.cpContainer.addView(radioGroup)
        // Only radio buttons get the start margin; separators stay full width.
        for (item in radioGroup?.children ?: emptySequence()) {
            if (item is RadioButton) {
                val params: LinearLayout.LayoutParams = item.layoutParams as? LinearLayout.LayoutParams?
                        ?: continue
                params.marginStart = baseActivity.getResources().getDimensionPixelOffset(
                        R.dimen.base_margin)
            }
        }
        blockViews()
        val count = radioGroup?.getChildCount() ?: 0
        for (i in 0 until count) {
            val o = radioGroup?.getChildAt(i)
            if (o is RadioButton) o.buttonTintList = ColorStateList.valueOf(ColorManager.colorPrimary(baseActivity))
        }
        ColorManager.setupUIColors(binding.cpContainer)
    }

    /**
     * isChecked is set before the button joins the group, so the group takes it as its checked
     * button.
     */
    private fun addButton(id: Int, title: String, params: LinearLayout.LayoutParams, isChecked: Boolean): RadioButton {
        return RadioButton(ContextThemeWrapper(baseActivity, R.style.SingleChoiceBtnStyle)).apply {
            this.layoutParams = params
            text = title
            this.id = id
            this.isChecked = isChecked
        }
    }

    private fun addSeparator(params: LinearLayout.LayoutParams): View {
        return View(baseActivity).apply {
            this.layoutParams = params
            this.setBackgroundResource(R.color.grey_10)
        }
    }

    /**
     * Stores true only when Yes (id 0) is checked, otherwise false, together with the time from
     * updateTime.
     */
    private fun prepareTruFalse(q: TestQuestion) {
        q.answer = TimeTrackModel(updateTime(q), radioGroup?.checkedRadioButtonId == 0)
    }

    /**
     * Maps the checked id back to its option and stores that option's key; an id outside the list,
     * a null key or a null option list stores the empty string.
     */
    private fun prepareSingleQuiz(q: TestQuestion) {
        var key = ""
        q.singleChoiceData?.let {
            val answerIndex = radioGroup?.checkedRadioButtonId ?: 0
            key = it.getOrNull(answerIndex)?.key ?: ""
        }
        q.answer = TimeTrackModel(updateTime(q), key)
    }

    /**
     * Works on currentObject; with no button checked it shows the validation alert and saves
     * nothing, otherwise it builds the answer and passes it to applyAnswer.
     */
    override fun actionBtnClicked(question: TestQuestion) {
        currentObject?.let {
            if (radioGroup?.checkedRadioButtonId == -1) {
                baseActivity.showErrorAlert(baseActivity.getString(
                        R.string.single_choice_validation_message))
                return
            }
            if (it.type == TestQuestionType.TRUE_FALSE) prepareTruFalse(it)
            else prepareSingleQuiz(it)
            applyAnswer(it)
        }
    }

    /**
     * Re-evaluated on every check change, so the button also turns off if the check is cleared.
     */
    override fun onCheckedChanged(group: RadioGroup?, checkedId: Int) {
        binding.answer.isEnabled = radioGroup?.checkedRadioButtonId != -1
    }

    companion object {
        fun getInstance(position: Int): TestQuestionSingleChoiceFragment {
            return TestQuestionSingleChoiceFragment().apply {
                arguments = Bundle().also {
                    it.putInt("data",
                            position)
                }
            }
        }
    }

}
