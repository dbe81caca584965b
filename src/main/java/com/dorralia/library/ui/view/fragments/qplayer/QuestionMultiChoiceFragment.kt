/*
 * Builds one checkbox per option of the current question, plus an optional own-answer checkbox
 * with a hidden text field, and turns the checked boxes into an answer on submit. setData rebuilds
 * the views and the checkBoxes list, onResume re-applies saved choices, and every check or text
 * change runs validateOwnAnswer to enable or disable the answer button. actionBtnClicked first
 * rejects an empty selection where needed, then picks the poll, quiz or survey builder by qType
 * and passes the question to applyAnswer. The quiz and survey builders read checkBoxes by
 * position, so its order must match q.data, with the own box last.
 */
package com.dorralia.library.ui.view.fragments.qplayer

import android.content.res.ColorStateList
import android.os.Bundle
import android.view.View
import android.widget.CheckBox
import android.widget.CompoundButton
import android.widget.LinearLayout
import com.google.gson.JsonArray
import com.google.gson.JsonObject
import com.dorralia.library.R
import com.dorralia.library.database.ColorManager
import com.dorralia.library.databinding.ItemQuestionMultiChoiceBinding
import com.dorralia.library.databinding.ItemQuestionTextBinding
import com.dorralia.library.models.Question
import com.dorralia.library.models.QuestionType
import com.dorralia.library.models.RequestPollAnswers
import com.dorralia.library.models.RequestSurveyAnswers
import com.dorralia.library.utils.hideSoftKeyboard
import com.dorralia.library.utils.openKeyboard
import com.dorralia.library.utils.showErrorAlert
import com.dorralia.library.utils.ui.InputLayoutView

/**
 * Shows a question's options as checkboxes and builds a poll, quiz or survey answer from the
 * checked ones, chosen by qType.
 */
class QuestionMultiChoiceFragment : QuestionItemFragment(), CompoundButton.OnCheckedChangeListener {

    /**
     * Filled in setData in option order, with the own-answer box appended last; index i of this
     * list must line up with q.data[i] for the quiz and survey builders.
     */
    private val checkBoxes = ArrayList<CheckBox>()
    /**
     * Set only when the question allows an own answer and null otherwise, so every read of it is
     * null-safe.
     */
    private var ownInputView: InputLayoutView? = null

    /**
     * Reads the position that getInstance put under "data", falling back to 0 when there are no
     * arguments.
     */
    override fun getItemPosition(): Int = arguments?.getInt("data", 0) ?: 0

    override fun onResume() {
        super.onResume()
        loadCheckBoxesState()
    }

    /**
     * Checks the boxes whose tag appears in the saved multipleChoiceAnswer. An empty or missing
     * list leaves the current checks as they are. Each change fires the check listeners, so the
     * button state is revalidated.
     */
    private fun loadCheckBoxesState() {
        val answers = currentObject?.quizAnswer?.multipleChoiceAnswer

        answers?.let {
            if (answers.isNotEmpty()) {
                checkBoxes.forEach {
                    it.isChecked = answers.contains(it.tag)
                }
            }
        }
    }

    override fun setData() {
        super.setData()
        // Clearing the container and the list first keeps repeated setData calls from stacking
        // duplicate rows.
        binding.cpContainer.removeAllViews()
        currentObject?.let { q ->
            checkBoxes.clear()

            val layout = LinearLayout(baseActivity)
            layout.orientation = LinearLayout.VERTICAL


            // Saved answers preselect only the option boxes here; the own box gets no preselection
            // in this pass.
            val multiAnswer = currentObject?.quizAnswer?.multipleChoiceAnswer ?: emptyList()
            q.data?.forEach { option ->
                ItemQuestionMultiChoiceBinding.inflate(baseActivity.layoutInflater, layout, true).apply {
                    singleChoiceName.tag = option.key
                    singleChoiceName.isChecked = multiAnswer.contains(option.key)
                    singleChoiceName.text = option.name
                    singleChoiceName.setOnCheckedChangeListener(this@QuestionMultiChoiceFragment)
                    checkBoxes.add(singleChoiceName)
                }
            }

            if (q.allowOwnAnswer){
                // The own-answer checkbox is marked with tag 3
                val checkBox = ItemQuestionMultiChoiceBinding.inflate(baseActivity.layoutInflater, layout, true)
                checkBox.singleChoiceName.tag = 3
                checkBoxes.add(checkBox.singleChoiceName)
                checkBox.singleChoiceName.setText(R.string.your_option)

                val customOptionLayout = ItemQuestionTextBinding.inflate(baseActivity.layoutInflater, layout, true)
                // The text field stays hidden until the own box is checked.
                customOptionLayout.root.visibility = View.GONE
                ownInputView = customOptionLayout.text
                ownInputView?.setTextHint(baseActivity.getString(R.string.write_your_option))
                ownInputView?.addTextChangedListener(this)

                // The own box uses this lambda instead of the fragment listener, so it shows or
                // hides the field and the keyboard itself before revalidating.
                checkBox.singleChoiceName.setOnCheckedChangeListener { _, isChecked ->
                    customOptionLayout.root.visibility = if (isChecked) View.VISIBLE else View.GONE
                    if (isChecked) ownInputView?.openKeyboard() else baseActivity.hideSoftKeyboard()
                    validateOwnAnswer()
                }
            }
            binding.cpContainer.addView(layout)
        }
        blockViews()
        checkBoxes.forEach {
            // The tint is applied to every box, the own box included.
            it.buttonTintList = ColorStateList.valueOf(ColorManager.colorPrimary(baseActivity))
        }
        ColorManager.setupUIColors(binding.cpContainer)
    }

    private fun validateOwnAnswer() {
        // With the own box checked, only non-blank text enables the button, whatever else is
        // checked; for example, option A plus an empty own field leaves it disabled. Otherwise any
        // checked box enables it.
        val ownCheckBox = checkBoxes.firstOrNull { it.tag == 3 }
        if (ownCheckBox != null && ownCheckBox.isChecked) {
            setAnswerBtnEnabled(!ownInputView?.getText().isNullOrBlank())
        } else {
            setAnswerBtnEnabled(checkBoxes.any { it.isChecked })
        }
    }

    override fun onTextChanged(sequence: CharSequence?, start: Int, before: Int, count: Int) {
        validateOwnAnswer()
    }

    /**
     * Stops with an alert and returns false if the own answer is checked but blank. The own box
     * sends the typed text as "name" with "own" true; other boxes send their label with "own"
     * false.
     */
    private fun prepareMultiPoll(q: Question): Boolean {
        val ownCheckBox = checkBoxes.firstOrNull { it.tag == 3 }
        val ownText = ownInputView?.getText()
        if (ownCheckBox != null && ownCheckBox.isChecked && ownText.isNullOrBlank()) {
            baseActivity.showErrorAlert(baseActivity.getString(R.string.own_answer_validation_message))
            return false
        }

        // Each checked box becomes an object with "name" and "own", in list order.
        val array = JsonArray()
        checkBoxes.filter { it.isChecked }
            .forEach { checkbox ->
                val jsonObject = JsonObject()
                jsonObject.addProperty(
                    "name",
                    if (checkbox.tag == 3) ownText else checkbox.text.toString()
                )
                jsonObject.addProperty("own", checkbox.tag == 3)
                array.add(jsonObject)
            }
        q.answer = RequestPollAnswers(
            q.id,
            array
        )
        return true
    }

    private fun prepareMultiQuiz(q: Question) {
        val json = JsonObject()
        val array = JsonArray()
        checkBoxes.forEachIndexed { index, checkBox ->
            if (checkBox.isChecked) {
                // The own box sits at index q.data.size, so getOrNull returns null and it adds
                // nothing. For example, with 3 options the own box is index 3.
                q.data?.getOrNull(index)?.key?.let { array.add(it) }
            }
        }
        json.add(QuestionType.MULTIPLE_CHOICE.apiKey, array)
        // Unlike the poll answer, this one also carries a time from updateTime.
        q.answer = RequestPollAnswers(q.id, json, time = updateTime(q))
    }

    /**
     * Sends option names by index and the typed text for the own-answer box; any other checked
     * index with no matching option adds a JSON null.
     */
    private fun prepareMultiSurvey(q: Question) {
        val array = JsonArray()
        checkBoxes.forEachIndexed { index, checkBox ->
            if (checkBox.isChecked) {
                array.add(if (checkBox.tag == 3) ownInputView?.getText() else q.data?.getOrNull(index)?.name)
            }
        }
        q.answerSurvey = RequestSurveyAnswers(q.id, array)
    }

    override fun actionBtnClicked(question: Question) {
        currentObject?.let { q ->
            if (checkBoxes.none { it.isChecked } && ((qType != 1 && q.required) || qType == 1)) {
                baseActivity.showErrorAlert(baseActivity.getString(R.string.multiple_choice_validation_message))
                return
            }
            when (qType) {
                // A false return means an alert was already shown, so applyAnswer is skipped. A
                // qType outside 0 to 2 builds no answer but still reaches applyAnswer.
                0 -> if (!prepareMultiPoll(q)) return
                1 -> prepareMultiQuiz(q)
                2 -> prepareMultiSurvey(q)
            }
            applyAnswer(q)
        }
    }


    override fun onCheckedChanged(buttonView: CompoundButton?, isChecked: Boolean) {
        validateOwnAnswer()
    }

    companion object {
        /**
         * Stores the position under "data", where getItemPosition reads it.
         */
        fun getInstance(position: Int) = QuestionMultiChoiceFragment().apply {
            arguments = Bundle().apply {
                putInt("data", position)
            }
        }
    }
}
