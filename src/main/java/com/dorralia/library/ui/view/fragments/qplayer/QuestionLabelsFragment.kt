/*
 * Builds a question screen where each label group is a collapsible list of radio options,
 * sometimes with a free-text own answer, and turns the choices into label answers. setData
 * rebuilds all rows from currentObject's labels and records each group in groups. The radio-group
 * listener enables the answer button from how many groups have a selection. actionBtnClicked
 * checks the required rule, then prepareSingle validates own answers, fills answerLabel and calls
 * applyAnswer. Each radio button id equals its option index, and the own-answer button takes the
 * index equal to the option count, which prepareSingle uses to map checked ids back to options.
 */
package com.dorralia.library.ui.view.fragments.qplayer

import android.os.Bundle
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.RadioButton
import android.widget.RadioGroup
import android.widget.TextView
import androidx.appcompat.view.ContextThemeWrapper
import androidx.core.view.isVisible
import com.dorralia.library.R
import com.dorralia.library.database.ColorManager
import com.dorralia.library.databinding.ItemQuestionLabelsBinding
import com.dorralia.library.databinding.ItemQuestionTextBinding
import com.dorralia.library.models.Question
import com.dorralia.library.models.RequestLabelAnswers
import com.dorralia.library.models.SurveyLabel
import com.dorralia.library.utils.hideSoftKeyboard
import com.dorralia.library.utils.openKeyboard
import com.dorralia.library.utils.showErrorAlert
import com.dorralia.library.utils.ui.InputLayoutView

class QuestionLabelsFragment : com.dorralia.library.ui.view.fragments.qplayer.QuestionItemFragment(),
    RadioGroup.OnCheckedChangeListener {

    /**
     * One entry per rendered group, in the order of currentObject.labels, tying its RadioGroup,
     * its row binding and its source SurveyLabel; every validation and answer-building step
     * iterates this list.
     */
    private val groups = ArrayList<Triple<RadioGroup, ItemQuestionLabelsBinding, SurveyLabel>>()

    override fun setData() {
        super.setData()
        // Removing old views and clearing groups together means calling setData again does not
        // leave stale rows or duplicate entries.
        binding.cpContainer.removeAllViews()
        groups.clear()
        val params = LinearLayout.LayoutParams(
            ViewGroup.LayoutParams.MATCH_PARENT,
            ViewGroup.LayoutParams.WRAP_CONTENT
        )
        // The separator height of 3 is in pixels, since LayoutParams sizes are raw pixels.
        val separatorParams = LinearLayout.LayoutParams(
            ViewGroup.LayoutParams.MATCH_PARENT,
            3
        )
        val parent = LinearLayout(baseActivity).apply {
            layoutParams = params
            orientation = LinearLayout.VERTICAL
        }

        binding.cpContainer.addView(parent)

        currentObject?.labels?.forEach { group ->
            val itemView = ItemQuestionLabelsBinding.inflate(baseActivity.layoutInflater, parent, true)
            groups.add(Triple(itemView.labelsGroup, itemView, group))
            itemView.labelsGroup.setOnCheckedChangeListener(this)
            // Whether the group starts expanded comes from the label's isChecked; the click
            // handler below flips that flag on the model itself, so the state persists in the
            // SurveyLabel.
            updateCheckedView(group, itemView.labelsGroup, itemView.labelName, itemView.labelSelector)
            itemView.labelName.setOnClickListener {
                group.isChecked = !group.isChecked
                updateCheckedView(group, itemView.labelsGroup, itemView.labelName, itemView.labelSelector)
            }
            itemView.labelName.text = group.name
            group.labels?.forEachIndexed { i, answer ->
                itemView.labelsGroup.addView(addButton(i, answer.name.orEmpty(), params))
                itemView.labelsGroup.addView(addSeparator(separatorParams))
            }
            if (group.editable) {
                // The own-answer button gets the id right after the last predefined option
                val own = addButton(group.labels?.size ?: 0, baseActivity.getString(R.string.your_option), params)
                itemView.labelsGroup.addView(own)
                // The input is inflated inside the RadioGroup itself, which is what lets
                // prepareSingle find it with findViewById(R.id.text) on that group; it stays
                // hidden until the own option is checked.
                val inputLayout = ItemQuestionTextBinding.inflate(
                    baseActivity.layoutInflater,
                    itemView.labelsGroup,
                    true
                )
                inputLayout.root.visibility = View.GONE
                inputLayout.text.setTextHint(baseActivity.getString(R.string.write_your_option))
                // Checking the own option reveals the input and opens the keyboard; leaving it for
                // another option hides both.
                own.setOnCheckedChangeListener { compoundButton, b ->
                    inputLayout.root.visibility = if (b) View.VISIBLE else View.GONE
                    if (b) {
                        inputLayout.text.openKeyboard()
                    } else {
                        baseActivity.hideSoftKeyboard()
                    }
                }
            }

        }
        blockViews()
        ColorManager.setupUIColors(binding.cpContainer)
    }

    private fun updateCheckedView(
        surveyLabel: SurveyLabel,
        group: View,
        textView: TextView,
        status: ImageView,
    ) {
        // Collapsing only hides the options; a selection made earlier stays checked and still
        // counts in validation.
        group.isVisible = surveyLabel.isChecked
        status.setImageResource(
            if (surveyLabel.isChecked) {
                R.drawable.ic_label_selected
            } else {
                R.drawable.ic_label_list
            }
        )
        // The end arrow points up while expanded and down while collapsed.
        textView.setCompoundDrawablesRelativeWithIntrinsicBounds(
            0,
            0,
            if (surveyLabel.isChecked) {
                R.drawable.ic_arrow_up_no_border
            } else {
                R.drawable.ic_arrow_down_no_border
            },
            0
        )
    }

    private fun addButton(
        i: Int,
        text: String,
        params: LinearLayout.LayoutParams,
        isChecked: Boolean = false
    ): RadioButton {
        return RadioButton(ContextThemeWrapper(baseActivity, R.style.SingleChoiceBtnStyle)).apply {
            layoutParams = params
            this.text = text
            id = i
            this.isChecked = isChecked
        }
    }

    private fun addSeparator(params: LinearLayout.LayoutParams): View {
        return View(baseActivity).apply {
            layoutParams = params
            this.setBackgroundResource(R.color.grey_10)
        }
    }

    private fun prepareSingle(q: Question) {
        val labels = ArrayList<RequestLabelAnswers>()
        groups.forEach {
            // With two options the own button has id 2, so a checked id of 2 marks an own answer;
            // when labels is null the size is null and this is never true.
            val isOwnVariant = it.third.labels?.size == it.first.checkedRadioButtonId
            val own = it.first.findViewById<InputLayoutView?>(R.id.text)?.text
            // The first group with a blank own answer stops everything: an alert shows,
            // answerLabel is untouched and applyAnswer is not called.
            if (isOwnVariant && (own == null || own.isBlank())) {
                showErrorAlert(
                    baseActivity,
                    baseActivity.getString(R.string.own_answer_validation_message)
                )
                return
            }
            // Groups with no selection add nothing, so answerLabel can hold fewer entries than
            // there are groups when the question is optional. An own answer sends null for the
            // option id plus the typed text; a predefined choice looks up the option id by index.
            if (it.first.checkedRadioButtonId != -1) {
                labels.add(
                    RequestLabelAnswers(
                        it.third.id,
                        if (isOwnVariant) null else it.third.labels?.getOrNull(it.first.checkedRadioButtonId)?.id,
                        if (isOwnVariant) own else null
                    )
                )
            }
        }
        q.answerLabel = labels
        applyAnswer(q)
    }

    override fun actionBtnClicked(question: Question) {
        currentObject?.let {
            // For a required question every group needs a selection; with three groups and two
            // selected the alert shows. Optional questions go on even with none selected.
            val correctAnswers = groups.count { group -> group.first.checkedRadioButtonId != -1 }
            if (correctAnswers < groups.size && it.required) {
                showErrorAlert(
                    baseActivity,
                    baseActivity.getString(R.string.single_choice_validation_message)
                )
            } else {
                prepareSingle(it)
            }
        }
    }

    override fun onCheckedChanged(group: RadioGroup?, checkedId: Int) {
        // Same rule as actionBtnClicked: required means every group answered, optional means at
        // least one.
        val isHasAnswers = if (currentObject?.required == true) {
            groups.count { it.first.checkedRadioButtonId != -1 } >= groups.size
        } else {
            groups.find { it.first.checkedRadioButtonId != -1 } != null
        }
        setAnswerBtnEnabled(isHasAnswers)
    }

    companion object {

        fun getInstance(position: Int) =
            QuestionLabelsFragment().apply {
                arguments = Bundle().apply {
                    // The position is stored under "data" and read back by getItemPosition, which
                    // falls back to 0 when missing.
                    putInt("data", position)
                }
            }
    }

    override fun getItemPosition(): Int {
        return arguments?.getInt("data", 0) ?: 0
    }
}
