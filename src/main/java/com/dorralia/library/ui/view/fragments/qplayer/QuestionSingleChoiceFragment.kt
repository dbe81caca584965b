/*
 * Renders a single-choice question as a RadioGroup of option buttons, or as a yes/no pair for
 * TRUE_FALSE questions, and turns the checked button into the question's answer when the action
 * button is pressed. setData rebuilds the group from currentObject and preselects any saved
 * answer. The fragment listens to the group, so each change re-evaluates whether the answer button
 * is enabled. Button ids are option indexes, so the prepare methods map checkedRadioButtonId
 * straight back into q.data, and the id equal to data.size marks the free-text own option.
 */
package com.dorralia.library.ui.view.fragments.qplayer

import android.content.res.ColorStateList
import android.text.Editable
import android.text.TextWatcher
import android.view.View
import android.widget.LinearLayout
import android.widget.RadioButton
import android.widget.RadioGroup

import androidx.appcompat.view.ContextThemeWrapper
import androidx.core.os.bundleOf
import androidx.core.view.children

import com.google.gson.JsonObject
import com.dorralia.library.R
import com.dorralia.library.database.ColorManager
import com.dorralia.library.databinding.ItemQuestionTextBinding
import com.dorralia.library.models.Question
import com.dorralia.library.models.QuestionType
import com.dorralia.library.models.RequestPollAnswers
import com.dorralia.library.models.RequestSurveyAnswers
import com.dorralia.library.utils.hideSoftKeyboard
import com.dorralia.library.utils.openKeyboard
import com.dorralia.library.utils.showErrorAlert
import com.dorralia.library.utils.ui.InputLayoutView

class QuestionSingleChoiceFragment : QuestionItemFragment(), RadioGroup.OnCheckedChangeListener {

    private var radioGroup: RadioGroup? = null

    /**
     * Reads the position stored by getInstance, or 0 when there are no arguments.
     */
    override fun getItemPosition(): Int =
        arguments?.getInt("data") ?: 0

    override fun setData() {
        super.setData()
        // Clearing first makes a repeated setData call replace the group instead of stacking a
        // second one.
        binding.cpContainer.removeAllViews()

        radioGroup = RadioGroup(baseActivity).apply { setOnCheckedChangeListener(this@QuestionSingleChoiceFragment) }

        // Stays -1 when no saved answer matches, so every button starts unchecked.
        var checkedId = -1
        val btnParams =
            LinearLayout.LayoutParams(
                LinearLayout.LayoutParams.MATCH_PARENT,
                LinearLayout.LayoutParams.WRAP_CONTENT
            )

        // Separators are 3 px high and full width, and follow every option button except the
        // own-option button.
        val divParams = LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, 3)

        if (currentObject?.type == QuestionType.TRUE_FALSE) {

            // A saved "t" or "true" preselects yes (id 0), and "f" or "false" preselects no (id
            // 1); any other value leaves both unchecked.
            currentObject?.quizAnswer?.let {
                when (it.trueFalseAnswer) {
                    "t", "true" -> checkedId = 0
                    "f", "false" -> checkedId = 1
                }
            }
            radioGroup?.addView(addButton(0, baseActivity.getString(R.string.yes), btnParams, checkedId == 0))
            radioGroup?.addView(addSeparator(divParams))

            radioGroup?.addView(addButton(1, baseActivity.getString(R.string.no), btnParams, checkedId == 1))
            radioGroup?.addView(addSeparator(divParams))
        } else {
            currentObject?.quizAnswer?.let { answer ->

                // the first option matching the saved answer is preselected
                currentObject?.data?.forEachIndexed { index, questionData ->
                    if (checkedId == -1 && questionData.key == answer.singleChoiceAnswer) {
                        // return@forEachIndexed only ends this iteration, so the checkedId == -1
                        // guard is what keeps later matches from overwriting the first.
                        checkedId = index
                        return@forEachIndexed
                    }
                }
            }

            // Each option gets its data index as view id, so three options get ids 0, 1 and 2.
            val addOption = { id: Int, name: String ->
                radioGroup?.addView(addButton(id, name, btnParams, id == checkedId))
                radioGroup?.addView(addSeparator(divParams))
            }

            currentObject?.data?.forEachIndexed { index, it ->
                addOption(index, it.name ?: "")

            }

            // add Own option button & wysiwyg & handler
            if (currentObject?.allowOwnAnswer == true) {
                // The own option takes the id after the last option, e.g. 3 when data holds three
                // items, which is why the own-answer checks compare against data.size.
                val id = currentObject?.data?.size ?: 0
                val yourOptionButton = addButton(id, baseActivity.getString(R.string.your_option), btnParams, false)
                radioGroup?.addView(yourOptionButton)

                // Inflated straight into the group, so radioGroup.findViewById(R.id.text) later
                // finds this input; it stays hidden until the own option is checked.
                val binding = ItemQuestionTextBinding.inflate(baseActivity.layoutInflater, radioGroup, true)
                val wysiwyg = binding.root
                wysiwyg.visibility = View.GONE
                binding.text.setTextHint(baseActivity.getString(R.string.write_your_option))
                binding.text.addTextChangedListener(object : TextWatcher {
                    override fun beforeTextChanged(s: CharSequence?, start: Int, count: Int, after: Int) {}
                    override fun onTextChanged(s: CharSequence?, start: Int, before: Int, count: Int) {
                        // Typing re-evaluates the answer button, which becomes enabled once the
                        // own text is no longer empty.
                        setAnswerBtnEnabled(ownInputEnteredOrOtherAnswerChosen())
                    }

                    override fun afterTextChanged(s: Editable?) {}
                })
                // Showing the input and opening the keyboard on check, then hiding both on
                // uncheck, ties the keyboard to the own option.
                yourOptionButton.setOnCheckedChangeListener { _, isChecked ->
                    wysiwyg.visibility = if (isChecked) View.VISIBLE else View.GONE
                    if (isChecked) {
                        binding.text.openKeyboard()
                    } else {
                        baseActivity.hideSoftKeyboard()
                    }
                }
            }
        }

        binding.cpContainer.addView(radioGroup)

        // Only RadioButtons get the start margin; separators and the own-answer input keep their
        // layout.
        radioGroup?.children?.filterIsInstance(RadioButton::class.java)?.forEach { radioButton ->
            (radioButton.layoutParams as? LinearLayout.LayoutParams)?.apply {
                marginStart = baseActivity.resources.getDimensionPixelOffset(R.dimen.base_margin)
            }
        }


        blockViews()

        // The type check skips separators and the input, so only the radio marks get the primary
        // color.
        for (i in 0 until (radioGroup?.childCount ?: 0)) {
            val view = radioGroup?.getChildAt(i)
            if (view is RadioButton) {
                view.buttonTintList = ColorStateList.valueOf(ColorManager.colorPrimary(baseActivity))
            }
        }
        ColorManager.setupUIColors(binding.cpContainer)
    }

    private fun addButton(id: Int, text: String, params: LinearLayout.LayoutParams, isChecked: Boolean): RadioButton {
        return RadioButton(ContextThemeWrapper(baseActivity, R.style.SingleChoiceBtnStyle)).apply {
            layoutParams = params
            this.text = text
            this.id = id
            this.isChecked = isChecked
        }
    }

    private fun addSeparator(params: LinearLayout.LayoutParams): View {
        return View(baseActivity).apply {
            layoutParams = params
            setBackgroundResource(R.color.grey_10)
        }
    }

    private fun prepareTruFalse(q: Question) {
        if (qType == 0) {
            // Yes has id 0, so choice is true only when yes is checked; with nothing checked it is
            // false.
            val choice = radioGroup?.run { checkedRadioButtonId == 0 } ?: false
            q.answer = RequestPollAnswers(q.id, choice)
        } else {
            val jsonObject = JsonObject()
            val choice = radioGroup?.run { checkedRadioButtonId == 0 } ?: false
            jsonObject.addProperty(QuestionType.TRUE_FALSE.apiKey, choice)
            // Outside qType 0 the boolean is wrapped in a JsonObject keyed by TRUE_FALSE.apiKey
            // and sent with the time from updateTime.
            q.answer = RequestPollAnswers(q.id, jsonObject, time = updateTime(q))
        }
    }

    private fun prepareSinglePoll(q: Question): Boolean {
        val isOwnChosen = radioGroup?.checkedRadioButtonId == q.data?.size
        val ownOption = radioGroup?.findViewById<InputLayoutView>(R.id.text)?.text

        // A blank own answer shows an alert and returns false without setting q.answer.
        // actionBtnClicked then returns without calling applyAnswer.
        if (isOwnChosen && ownOption.isNullOrBlank()) {
            baseActivity.showErrorAlert(baseActivity.getString(R.string.own_answer_validation_message))
            return false
        }

        val jsonObject = JsonObject()
        // For a listed option, name is the option at the checked index; with nothing checked the
        // id is -1, getOrNull returns null and name is null.
        jsonObject.addProperty("name", if (isOwnChosen) ownOption else q.data?.getOrNull(radioGroup?.checkedRadioButtonId ?: 0)?.name)
        jsonObject.addProperty("own", isOwnChosen)

        q.answer = RequestPollAnswers(q.id, jsonObject)
        return true
    }

    private fun prepareSingleQuiz(q: Question) {
        val jsonObject = JsonObject()
        // Sends the option key rather than its name, falling back to "" when no option matches the
        // checked id.
        jsonObject.addProperty(QuestionType.SINGLE_CHOICE.apiKey, q.data?.getOrNull(radioGroup?.checkedRadioButtonId ?: 0)?.key ?: "")
        q.answer = RequestPollAnswers(q.id, jsonObject, time = updateTime(q))
    }

    private fun prepareSingleSurvey(q: Question) {
        // This path fills answerSurvey instead of answer and carries no time.
        q.answerSurvey = RequestSurveyAnswers(q.id, q.data?.getOrNull(radioGroup?.checkedRadioButtonId ?: 0)?.name)
    }

    override fun actionBtnClicked(question: Question) {
        val q = currentObject ?: return

        // With nothing checked, qType 1 is always rejected and other qTypes only when the question
        // is required; unrequired questions go on with an empty selection.
        if (radioGroup?.checkedRadioButtonId == -1 && (qType != 1 && q.required || qType == 1)) {
            baseActivity.showErrorAlert(baseActivity.getString(R.string.single_choice_validation_message))
            return
        }

        // TRUE_FALSE questions bypass the qType switch, and prepareTruFalse branches on qType
        // itself.
        if (q.type == QuestionType.TRUE_FALSE) {
            prepareTruFalse(q)
        } else {
            when (qType) {
                0 -> if (!prepareSinglePoll(q)) return
                1 -> prepareSingleQuiz(q)
                2 -> prepareSingleSurvey(q)
            }
        }
        applyAnswer(q)
    }

    override fun onCheckedChanged(group: RadioGroup?, checkedId: Int) {
        // Enables the answer button only when some button is checked and, if that is the own
        // option, its text is not empty.
        setAnswerBtnEnabled(radioGroup?.checkedRadioButtonId != -1 && ownInputEnteredOrOtherAnswerChosen())
    }

    private fun ownInputEnteredOrOtherAnswerChosen(): Boolean {
        val isOwnChosen = radioGroup?.checkedRadioButtonId == currentObject?.data?.size
        val ownAnswer = radioGroup?.findViewById<InputLayoutView>(R.id.text)?.text
        // isNullOrEmpty lets whitespace-only text enable the button, but prepareSinglePoll still
        // rejects it with isNullOrBlank. The TRUE_FALSE term keeps ids 0 and 1 from counting as
        // the own option when data.size is 0 or 1.
        return !isOwnChosen || ownAnswer.isNullOrEmpty().not() || currentObject?.type == QuestionType.TRUE_FALSE
    }

    companion object {
        /**
         * Stores the position under "data", which getItemPosition reads back.
         */
        fun getInstance(position: Int): QuestionSingleChoiceFragment {
            return QuestionSingleChoiceFragment().apply {
                arguments = bundleOf("data" to position)
            }
        }
    }
}
