/*
 * Shows a numeric question as a single input field, fills it from a saved answer, and stores the
 * entered text through getLong. onTextChanged enables the answer button only while the field holds
 * non-blank text. actionBtnClicked repeats that check before it saves the answer and calls
 * applyAnswer.
 */
package com.dorralia.library.ui.view.fragments.testplayer

import android.os.Bundle
import com.dorralia.library.R
import com.dorralia.library.database.ColorManager
import com.dorralia.library.databinding.ItemQuestionNumericBinding
import com.dorralia.library.models.TestQuestion
import com.dorralia.library.models.TimeTrackModel
import com.dorralia.library.utils.getLong
import com.dorralia.library.utils.showErrorAlert
import com.dorralia.library.utils.ui.InputLayoutView

class TestQuestionNumericFragment : TestQuestionItemFragment() {

    private var inputField: InputLayoutView? = null

    override fun getItemPosition(): Int {
        return arguments?.getInt("data", 0) ?: 0
    }

    override fun setData() {
        super.setData()

        binding.cpContainer.removeAllViews()
        // A fresh field is inflated on each setData call, and inputField is pointed at it so the
        // text checks read the current field.
        inputField = ItemQuestionNumericBinding.inflate(
            baseActivity.layoutInflater, binding.cpContainer, true
        ).numeric
        currentObject?.quizAnswer?.let { answer ->
            inputField?.setText(answer.numericAnswer)
        }

        // Registering this fragment here lets onTextChanged follow edits to the new field.
        inputField?.addTextChangedListener(this)

        blockViews()

        ColorManager.setupUIColors(binding.cpContainer)

    }

    override fun onTextChanged(s: CharSequence?, start: Int, before: Int, count: Int) {
        binding.answer.isEnabled = !inputField?.getText().isNullOrBlank()
    }

    override fun actionBtnClicked(question: TestQuestion) {
        currentObject?.let { q ->
            val res = inputField?.getText()
            // Missing or blank text shows the validation alert and leaves the saved answer
            // untouched.
            if (res != null && !res.isBlank()) {
                q.answer = TimeTrackModel(updateTime(q), getLong(res))
                applyAnswer(q)
            } else {
                showErrorAlert(baseActivity, baseActivity.getString(R.string.numeric_validation_message))
            }
        }
    }

    companion object {
        fun getInstance(position: Int): TestQuestionNumericFragment {
            val f =
                TestQuestionNumericFragment()
            val args = Bundle()
            // Uses the same "data" key that getItemPosition reads back.
            args.putInt("data", position)
            f.arguments = args

            return f
        }
    }

}
