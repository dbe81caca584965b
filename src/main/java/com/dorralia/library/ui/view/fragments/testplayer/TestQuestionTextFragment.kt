/*
 * Shows a text-entry test question, restores any earlier answer and stores the entered text as the
 * answer. Whether the question type is SHORT_ANSWER decides both the length cap and which saved
 * field, shortAnswer or openAnswer, is restored. Typing toggles the answer button through
 * onTextChanged, and actionBtnClicked saves only non-blank text.
 */
package com.dorralia.library.ui.view.fragments.testplayer

import android.os.Bundle
import com.dorralia.library.R
import com.dorralia.library.database.ColorManager
import com.dorralia.library.databinding.ItemQuestionTextBinding
import com.dorralia.library.models.TestQuestion
import com.dorralia.library.models.TestQuestionType
import com.dorralia.library.models.TimeTrackModel
import com.dorralia.library.utils.showErrorAlert
import com.dorralia.library.utils.ui.InputLayoutView

class TestQuestionTextFragment : TestQuestionItemFragment() {
    private var textView: InputLayoutView? = null
    override fun getItemPosition(): Int =
        arguments?.getInt("data") ?: 0

    override fun setData() {
        super.setData()
        binding.cpContainer.removeAllViews()
        currentObject?.let {
            val answerView = ItemQuestionTextBinding.inflate(baseActivity.layoutInflater, binding.cpContainer, true)
            textView = answerView.text
            // Short answers are capped at 255 characters; every other type shown here gets 6000.
            textView?.maxLength = if (it.type == TestQuestionType.SHORT_ANSWER) 255 else 6000
            it.quizAnswer?.let { answer ->
                textView?.text = if (it.type == TestQuestionType.SHORT_ANSWER) answer.shortAnswer else answer.openAnswer
            }
        }
        // Attached after the restored text is set, so restoring does not run onTextChanged.
        textView?.addTextChangedListener(this)
        blockViews()
        ColorManager.setupUIColors(binding.cpContainer)
    }

    override fun onTextChanged(s: CharSequence?, start: Int, before: Int, count: Int) {
        // Whitespace-only text counts as empty and leaves the button disabled.
        binding.answer.isEnabled = !textView?.text.isNullOrBlank()
    }

    /**
     * Blank text shows the validation alert and stores nothing; otherwise the text and the time
     * from updateTime become the answer passed to applyAnswer.
     */
    override fun actionBtnClicked(question: TestQuestion) {
        currentObject?.let {
            if (textView?.text.isNullOrBlank()) {
                baseActivity.showErrorAlert(baseActivity.getString(R.string.text_validation_message))
                return
            }
            val data = TimeTrackModel(updateTime(it), textView?.text)
            it.answer = data
            applyAnswer(it)
        }
    }

    companion object {
        fun getInstance(position: Int): TestQuestionTextFragment {
            return TestQuestionTextFragment().apply {
                arguments = Bundle().also {
                    it.putInt("data",
                            position)
                }
            }
        }
    }

}
