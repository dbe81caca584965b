/*
 * Text question page. It inflates a text input into the base container and caps its length by
 * question type. It then builds the text answer in the shape the poll, quiz or survey player
 * expects.
 */
package com.dorralia.library.ui.view.fragments.qplayer

import android.os.Bundle
import androidx.core.view.isVisible
import com.google.gson.JsonObject
import com.dorralia.library.R
import com.dorralia.library.database.ColorManager
import com.dorralia.library.databinding.ItemQuestionTextBinding
import com.dorralia.library.models.Question
import com.dorralia.library.models.QuestionType
import com.dorralia.library.models.RequestPollAnswers
import com.dorralia.library.models.RequestSurveyAnswers
import com.dorralia.library.utils.showErrorAlert
import com.dorralia.library.utils.ui.InputLayoutView

/**
 * Short or open text answer; a question without answer only shows its content and moves on.
 */
class QuestionTextFragment : QuestionItemFragment() {
    private var textView: InputLayoutView? = null

    override fun getItemPosition(): Int = arguments?.getInt("data", 0) ?: 0

    override fun setData() {
        super.setData()
        binding.cpContainer.removeAllViews()
        currentObject?.let {
            val answerView = ItemQuestionTextBinding.inflate(baseActivity.layoutInflater, binding.cpContainer, true)
            // A WITHOUT_ANSWER question hides the input, leaving only the content and the answer
            // button.
            answerView.root.isVisible = it.type != QuestionType.WITHOUT_ANSWER
            textView = answerView.text
            // SHORT_ANSWER allows at most 255 characters, other types 6000.
            textView?.maxLength = if (it.type == QuestionType.SHORT_ANSWER) 255 else 6000
            textView?.addTextChangedListener(this)
            // WITHOUT_ANSWER enables the button at once, since there is nothing to type; other
            // types wait for non-blank text.
            setAnswerBtnEnabled(it.type == QuestionType.WITHOUT_ANSWER)
        }
        blockViews()
        ColorManager.setupUIColors(binding.cpContainer)
    }

    override fun onTextChanged(sequence: CharSequence?, start: Int, before: Int, count: Int) {
        setAnswerBtnEnabled(!textView?.text.isNullOrBlank())
    }

    override fun actionBtnClicked(question: Question) {
        val q = currentObject ?: return
        val text = textView?.text
        // Example: a blank required survey question gets the alert, while a blank WITHOUT_ANSWER
        // quiz question passes the check with its blank text.
        if (text.isNullOrBlank() && q.type != QuestionType.WITHOUT_ANSWER && (qType == 1 || q.required)) {
            showErrorAlert(baseActivity, baseActivity.getString(R.string.text_validation_message))
            return
        }
        // A question with no type is keyed as SHORT_ANSWER.
        val key = (q.type ?: QuestionType.SHORT_ANSWER).apiKey
        when (qType) {
            0 -> q.answer = RequestPollAnswers(q.id, text)
            // An open answer is an object, so the presenter can attach an uploaded file to it.
            1 -> q.answer = RequestPollAnswers(q.id, JsonObject().apply {
                // For OPEN_ANSWER the quiz body is {key: {"data": text}}; for any other type it is
                // {key: text}.
                if (q.type == QuestionType.OPEN_ANSWER) add(key, JsonObject().apply { addProperty("data", text) })
                else addProperty(key, text)
            }, null, updateTime(q))
            // A survey sends the raw text with no apiKey wrapper.
            2 -> q.answerSurvey = RequestSurveyAnswers(q.id, text)
        }
        applyAnswer(q)
    }

    companion object {
        fun getInstance(position: Int) = QuestionTextFragment().apply {
            arguments = Bundle().apply { putInt("data", position) }
        }
    }
}
