/*
 * Shows an ordering or matching question: each option becomes a tappable chip in
 * `pBinding.variations`, and the adapter shows one empty row per chip. Tapping a chip records it
 * in `currentChip`, and tapping a row moves that chip's text into the row and removes the chip.
 * Closing a row clears it and re-adds the text as a new chip at the end. On submit the row
 * contents are mapped back to option keys and stored as the question's answer. For quizzes, a
 * saved answer is replayed through the same click and row path when the view is built.
 */
package com.dorralia.library.ui.view.fragments.qplayer

import android.os.Bundle
import android.util.TypedValue
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import androidx.core.view.get
import com.google.gson.JsonArray
import com.google.gson.JsonObject
import com.dorralia.library.R
import com.dorralia.library.database.ColorManager
import com.dorralia.library.databinding.ItemQuestionPositionBinding
import com.dorralia.library.models.Question
import com.dorralia.library.models.QuestionOption
import com.dorralia.library.models.QuestionType
import com.dorralia.library.models.RequestPollAnswers
import com.dorralia.library.ui.view.adapters.PositionAdapter
import com.dorralia.library.utils.showErrorAlert

class QuestionPositionFragment : QuestionItemFragment(), PositionAdapter.ClosePositionListener {
    private lateinit var pBinding: ItemQuestionPositionBinding
    private var positionAdapter: PositionAdapter? = null
    /**
     * Every option name passed through addItems, in order; onClick only reacts to views whose tag
     * is in this list.
     */
    private val answers: ArrayList<String> = arrayListOf()
    /**
     * Name and container index of the chip last tapped; `-1` means none has been chosen yet.
     */
    private var currentChip: Pair<String, Int> = Pair("", -1)

    // get position of question's object from arguments
    override fun getItemPosition(): Int {
        // Reads the index stored by getInstance, falling back to 0 when there are no arguments.
        return arguments?.getInt("data", 0) ?: 0
    }

    // setup view's data
    override fun setData() {
        super.setData()
        // Clears the old content so a rebuild does not stack a second layout.
        binding.cpContainer.removeAllViews()
        currentObject?.let { obj ->
            pBinding = ItemQuestionPositionBinding.inflate(
                baseActivity.layoutInflater,
                binding.cpContainer as ViewGroup,
                true
            )
            //add chips views and left list strings
            val leftList = arrayListOf<String>()
            // Chip views kept for replaying saved answers; in poll mode they are not collected.
            val chips = arrayListOf<View>()
            // qType 0 is a poll, anything else is a quiz
            val right = if (qType != 0) {
                var right: List<QuestionOption>? = null
                // For MATCH, chips come from "right" options and rows are labelled by "left"
                // options, so `right` actually holds the left side.
                if (obj.type == QuestionType.MATCH) {

                    //get all right values
                    obj.data?.filter { it.side == "right" }?.forEachIndexed { index, qo ->
                        chips.add(addItems(qo, leftList, index))
                    }
                    //get all left values
                    right = obj.data?.filter { it.side == "left" }

                } else {
                    // setup userSaved position for quiz
                    val quizAnswer: List<String> =
                        currentObject?.quizAnswer?.positionAnswer ?: arrayListOf()

                    // Orders options by their index in the saved answer, so a saved order is
                    // rebuilt; keys not found give -1 and sort first. For example, saved [b, a]
                    // with options a, b gives b, a.
                    val tmp: List<QuestionOption> =
                        obj.data?.sortedWith { option, nextOption ->
                            quizAnswer.indexOf(option.key)
                                .compareTo(quizAnswer.indexOf(nextOption.key))
                        } ?: emptyList()
                    tmp.forEachIndexed { index, qo ->
                        chips.add(addItems(qo, leftList, index))
                    }


                }
                right
            } else {
                // Chips are added to the layout but not kept, because polls are never replayed.
                obj.data?.forEachIndexed { index, qo ->
                    addItems(qo, leftList, index)
                }
                null
            }
            // The third argument is true only for POSITION questions.
            positionAdapter = PositionAdapter(
                leftList,
                right,
                currentObject?.type == QuestionType.POSITION,
                this
            )

            pBinding.variationsAnswers.adapter = positionAdapter

            //fill quiz for passing, for update question
            if (qType == 1) {
                if (obj.type == QuestionType.POSITION) {
                    // Replays each saved key: the key is mapped to its option name and the chip
                    // with that tag is found. `performClick` sets `currentChip`, and onRowClicked
                    // then puts it in row `index2`.
                    currentObject?.quizAnswer?.positionAnswer?.forEachIndexed { index2, answer ->
                        val left = obj.data?.firstOrNull { it.key ==answer }?.name?:""
                        // Chips are matched by tag, so with duplicate names the first chip with
                        // that name is used.
                        chips.find { it.tag == left }?.let {
                            it.performClick()
                            onRowClicked(answer, index2)
                        }

                        }
                } else {
                    // Each saved pair is replayed: the chip comes from the right key, and the row
                    // index is the left key's position among the row labels. The index is 0 when
                    // there are no labels.
                    currentObject?.quizAnswer?.matchAnswerModel?.forEach { answerMatch ->
                        val left = obj.data?.firstOrNull { it.key == answerMatch.right }?.name?:""
                        chips.find { it.tag == left }?.let {
                            it.performClick()
                            onRowClicked(
                                answerMatch.left ?: "",
                                right?.indexOfFirst { it.key == answerMatch.left }?: 0)
                        }

                    }
                }

            }


        }
        // Runs after the replay, so saved answers can fill the rows before the adapter's listener
        // is removed.
        blockViews()
        ColorManager.setupUIColors(binding.cpContainer)
    }

    /**
     * Blocks view if chosen answer was not null
     */
    override fun blockViews() {
        super.blockViews()
        // Once an answer exists, either a quiz answer or a submitted one, the adapter stops
        // reporting row clicks, which locks the rows.
        if (currentObject?.quizAnswer != null || currentObject?.answer != null) {
            positionAdapter?.removeListener()

        }
    }

    /**
     * Adds each item from question options to views and list that will be passed to adapter
     */
    private fun addItems(qo: QuestionOption, emptyData: ArrayList<String>, index: Int): View {
        val strName = qo.name ?: ""
        // Each option adds one name and one empty row, so the row count always equals the starting
        // chip count.
        answers.add(strName)
        emptyData.add("")
        return addChip(index, strName)
    }

    /**
     * Function that creates TextView for possible answers
     * @param text - text of possible answer
     */
    private fun addChip(index: Int, text: String): View {
        val tv = TextView(baseActivity)
        // The id is the starting index; chips added later by onCloseClicked get the child count.
        tv.id = index
        tv.setPadding(
            baseActivity.resources.getDimensionPixelOffset(R.dimen.base_margin),
            baseActivity.resources.getDimensionPixelOffset(R.dimen.question_position_padding),
            baseActivity.resources.getDimensionPixelOffset(R.dimen.base_margin),
            baseActivity.resources.getDimensionPixelOffset(R.dimen.question_position_padding)
        )
        // The tag carries the option name that onClick and the replay use to find the chip.
        tv.tag = text
        tv.text = text
        tv.setOnClickListener(this)
        tv.setTextSize(TypedValue.COMPLEX_UNIT_PX, resources.getDimension(R.dimen.text_size_12))
        tv.setTextColor(ColorManager.colorDark(baseActivity))
        tv.setBackgroundResource(R.drawable.background_grey_20)
        pBinding.variations.addView(tv, index)
        return tv

    }

    /**
     * Prepare result for POLL quiz
     */
    private fun preparePositionPoll(q: Question) {
        // Builds an array with one `{"name": rowText}` object per adapter row, in row order.
        val jsonElement = JsonArray()
        positionAdapter?.getAll()?.forEach {
            jsonElement.add(JsonObject().apply {
                this.addProperty("name", it)
            })

        }
        q.answer = RequestPollAnswers(q.id, jsonElement)

    }

    private fun preparePositionQuiz(q: Question) {
        val result = JsonObject()
        val jsonElement = JsonArray()
        positionAdapter?.getAll()?.forEach {
            // Turns each row's text into the key of the first option with that name; rows with no
            // match add nothing.
            q.data?.firstOrNull { option -> option.name == it }?.key?.let { key ->
                jsonElement.add(key)

            }
        }
        result.add(QuestionType.POSITION.apiKey, jsonElement)
        q.answer = RequestPollAnswers(q.id, result, null, updateTime(q))
    }

    private fun prepareMatchQuiz(q: Question) {
        val result = JsonObject()
        val jsonElement = JsonArray()
        // Only "right" options can sit in rows, so names are mapped back against that side.
        val right = q.data?.filter { it.side == "right" }
        // Each filled row becomes `{"right": chipKey, "left": rowLabelKey}`; rows whose text
        // matches no right option are skipped.
        positionAdapter?.getAll()?.forEachIndexed { index, name ->
            val rightKey = right?.firstOrNull { it.name == name }?.key
            rightKey?.let { key ->
                jsonElement.add(JsonObject().apply {
                    this.addProperty("right", key)
                    positionAdapter?.getLeftKey(index)?.let { left -> this.addProperty("left", left) }
                })

            }
        }
        result.add(QuestionType.MATCH.apiKey, jsonElement)
        q.answer = RequestPollAnswers(q.id, result, null, updateTime(q))
    }

    override fun actionBtnClicked(question: Question) {
        currentObject?.let {
            // `&&` binds tighter than `||`: the check applies to required polls and to every quiz
            // (`qType == 1`).
            if (positionAdapter?.checkIsEmpty() == true && (qType == 0 && it.required || qType == 1)) {
                showErrorAlert(
                    baseActivity,
                    baseActivity.getString(R.string.matching_validation_message)
                )
                return
            }
            // Poll POSITION sends names. MATCH in either mode goes to prepareMatchQuiz, and
            // everything else sends position keys.
            if (qType == 0 && it.type == QuestionType.POSITION) {
                preparePositionPoll(it)
            } else if (it.type == QuestionType.MATCH) {
                prepareMatchQuiz(it)
            } else {
                preparePositionQuiz(it)
            }
            applyAnswer(it)
        }
    }

    private fun validateBtn() {
        // Enables the answer button only when the adapter reports it is not empty; a null adapter
        // leaves it disabled.
        setAnswerBtnEnabled(positionAdapter?.checkIsEmpty() == false)
    }

    /**
     * Handle user's click on possible answer chip. Chip's colour should be changed from grey to green
     * and only rows in adapter that was not choosen yet should be scrollable
     */
    override fun onClick(p0: View?) {
        // The parent handler runs first for every view; the code below only acts on option chips.
        super.onClick(p0)
        // Views whose tag is not an option name are ignored here.
        answers.firstOrNull { it == p0?.tag }?.let {
            // reset background of all chips
            (0 until pBinding.variations.childCount).forEach { pos ->
                pBinding.variations.getChildAt(pos).setBackgroundResource(R.drawable.background_grey_20)
            }
            // initialize current chip
            currentChip = Pair(it, pBinding.variations.indexOfChild(p0))

            currentChip.let { v ->
                pBinding.variations[v.second].setBackgroundResource(R.drawable.background_green_stroke)

            }
            // set rows that are available (without any value chosen) as scrollables
            positionAdapter?.showAvailableRows()
        }

    }

    /**
     * Interface's method which fires on choosen posible answer from adapter's item
     */
    override fun onCloseClicked(item: String, position: Int) {
        // The cleared row's text goes back into the pool as a new chip at the end of the
        // container.
        positionAdapter?.clearPosition(position)
        addChip(pBinding.variations.childCount, item)
        validateBtn()
    }

    /**
     * Interface's method that fires on click on row in adapter user was clicked on
     */
    override fun onRowClicked(item: String, position: Int) {
        // Fills the row with `currentChip.first`, not `item`, so a chip must have been tapped
        // first. The chip is removed by the index saved at tap time.
        positionAdapter?.setItem(currentChip.first, position)
        pBinding.variations.removeView(pBinding.variations[currentChip.second])
        validateBtn()
    }

    companion object {
        fun getInstance(position: Int): QuestionPositionFragment {
            return QuestionPositionFragment().apply {
                // `position` is stored under "data", which getItemPosition reads back.
                arguments = Bundle().apply {
                    putInt("data", position)
                }
            }
        }
    }

}
