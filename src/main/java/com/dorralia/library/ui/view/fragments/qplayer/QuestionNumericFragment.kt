/*
 * Numeric question page. A numeric input goes into the base page's container, and its text enables
 * the answer button. A tap turns the text into a poll, quiz or survey answer.
 */
package com.dorralia.library.ui.view.fragments.qplayer

import android.os.Bundle
import com.google.gson.JsonObject
import com.dorralia.library.R
import com.dorralia.library.database.ColorManager
import com.dorralia.library.databinding.ItemQuestionNumericBinding
import com.dorralia.library.models.Question
import com.dorralia.library.models.QuestionType
import com.dorralia.library.models.RequestPollAnswers
import com.dorralia.library.models.RequestSurveyAnswers
import com.dorralia.library.utils.getLong
import com.dorralia.library.utils.showErrorAlert
import com.dorralia.library.utils.ui.InputLayoutView

class QuestionNumericFragment : QuestionItemFragment() {

    private var inputField: InputLayoutView? = null

    /**
     * The position comes from the "data" argument written by getInstance; without arguments it is
     * 0.
     */
    override fun getItemPosition(): Int = arguments?.getInt("data", 0) ?: 0

    override fun setData() {
        super.setData()
        binding.cpContainer.removeAllViews()
        inputField = ItemQuestionNumericBinding.inflate(baseActivity.layoutInflater, binding.cpContainer, true).numeric
        inputField?.addTextChangedListener(this)
        // Called after inflating, so a page reopened for an answered question shows its input
        // locked.
        blockViews()
        ColorManager.setupUIColors(binding.cpContainer)
    }

    override fun onTextChanged(sequence: CharSequence?, start: Int, before: Int, count: Int) {
        setAnswerBtnEnabled(!inputField?.text.isNullOrBlank())
    }

    override fun actionBtnClicked(question: Question) {
        val q = currentObject ?: return
        val res = inputField?.text
        // Blank input is refused only in a quiz or for a required question; otherwise the blank
        // text goes on to the conversion below.
        if (res.isNullOrBlank() && (qType == 1 || q.required)) {
            showErrorAlert(baseActivity, baseActivity.getString(R.string.numeric_validation_message))
            return
        }
        when (qType) {
            0 -> q.answer = RequestPollAnswers(q.id, res?.let { getLong(it) })
            // A quiz wraps the number under the NUMERIC apiKey and adds the seconds from
            // updateTime, which also stores them with the player.
            1 -> q.answer = RequestPollAnswers(q.id, JsonObject().apply {
                addProperty(QuestionType.NUMERIC.apiKey, res?.let { getLong(it) })
            }, null, updateTime(q))
            2 -> q.answerSurvey = RequestSurveyAnswers(q.id, res)
        }
        applyAnswer(q)
    }

    companion object {
        fun getInstance(position: Int) = QuestionNumericFragment().apply {
            arguments = Bundle().apply { putInt("data", position) }
        }
    }
}
