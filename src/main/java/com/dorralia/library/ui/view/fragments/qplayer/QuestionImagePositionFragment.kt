/*
 * Shows an image question of type MATCH or POSITION as two lists and turns the user's placement
 * into an answer. The upper grid holds images not yet placed, and the lower list holds the slots.
 * A first tap on an upper image stores it in currentAnswer, and a tap on a slot moves it there,
 * while removing a slot image puts it back in the upper grid. setData builds all adapters before
 * blockViews runs, because blockViews detaches their listeners. On the action button the filled
 * slots are turned into JSON under the type's apiKey and passed to applyAnswer.
 */
package com.dorralia.library.ui.view.fragments.qplayer

import android.os.Bundle
import androidx.recyclerview.widget.GridLayoutManager
import androidx.recyclerview.widget.LinearLayoutManager
import com.google.gson.JsonArray
import com.google.gson.JsonObject
import com.dorralia.library.R
import com.dorralia.library.database.ColorManager
import com.dorralia.library.databinding.ItemQuestionImagePositionBinding
import com.dorralia.library.models.Question
import com.dorralia.library.models.QuestionOption
import com.dorralia.library.models.QuestionType
import com.dorralia.library.models.RequestPollAnswers
import com.dorralia.library.ui.view.activities.PhotoActivity
import com.dorralia.library.ui.view.adapters.ImageChoiceAdapter
import com.dorralia.library.ui.view.adapters.ImageMatchAdapter
import com.dorralia.library.utils.showErrorAlert

/**
 * Acts as its own ImageChoiceAdapter listener, so both the upper grid and the slot adapters report
 * taps back to this fragment.
 */
class QuestionImagePositionFragment : QuestionItemFragment(), ImageChoiceAdapter.ChoiceImageListener {
    private lateinit var pBinding: ItemQuestionImagePositionBinding

    private var isMatchQuestion: Boolean = false
    private var adapterSelect: ImageChoiceAdapter? = null
    private var adapterMatch: ImageMatchAdapter? = null
    private var adapterPosition: ImageChoiceAdapter? = null

    private val variantData = ArrayList<QuestionOption>()
    /**
     * Holds the image chosen in the upper grid and its index there, so the next slot tap knows
     * what to place and what to remove; -1 means nothing has been chosen yet.
     */
    private var currentAnswer: Pair<QuestionOption, Int> = Pair(QuestionOption(), -1)

    override fun getItemPosition(): Int {
        // Reads the index stored by getInstance under "data", and falls back to 0 when there are
        // no arguments.
        return arguments?.getInt("data", 0) ?: 0
    }

    /**
     * True when an earlier answer exists, in either the position form or the match form.
     */
    private fun isPassedQuestion(): Boolean {
        return !currentObject?.quizAnswer?.positionAnswer.isNullOrEmpty() ||
                !currentObject?.quizAnswer?.matchAnswerModel.isNullOrEmpty()
    }

    override fun setData() {
        super.setData()
        // Views from an earlier call are removed before inflating, so a repeated call does not
        // stack layouts.
        binding.cpContainer.removeAllViews()
        currentObject?.let { question ->
            pBinding = ItemQuestionImagePositionBinding.inflate(baseActivity.layoutInflater, binding.cpContainer, true)

            isMatchQuestion = question.type == QuestionType.MATCH

            pBinding.variations.layoutManager = GridLayoutManager(baseActivity, 2)
            pBinding.variationsAnswers.layoutManager = if (isMatchQuestion) LinearLayoutManager(baseActivity)
            else GridLayoutManager(baseActivity, 2)

            variantData.clear()
            if (isMatchQuestion) {
                // Only options whose side is "right" become draggable images, and "left" options
                // stay fixed as row labels; there is one empty slot per right option.
                val answersLeft = question.data?.filter { it.side == "left" }
                val answersRight = question.data?.filter { it.side == "right" }
                answersRight?.forEach { right ->
                    right.imageUrl = question.questionImages?.firstOrNull { it.key == right.key }?.imageUrl
                    variantData.add(right)
                }
                answersLeft?.forEach { left ->
                    left.imageUrl = question.questionImages?.firstOrNull { it.key == left.key }?.imageUrl
                }
                adapterMatch = ImageMatchAdapter(MutableList(variantData.size) { QuestionOption() }, answersLeft, this)
            } else {
                val positionAnswer = question.quizAnswer?.positionAnswer ?: ArrayList()
                // Keep options in the order of the previously given answer
                question.data?.sortedWith(Comparator { o1, o2 ->
                    positionAnswer.indexOf(o1.key).compareTo(positionAnswer.indexOf(o2.key))
                })?.forEach {
                    it.imageUrl = question.questionImages?.firstOrNull { pic -> pic.key == it.key }?.imageUrl
                    variantData.add(it)
                }

                adapterPosition = ImageChoiceAdapter(
                    ArrayList(
                        if (isPassedQuestion()) question.quizAnswer?.positionAnswer?.map { answer -> question.data?.firstOrNull { it.key == answer } ?: QuestionOption() }
                                ?: List(variantData.size) { QuestionOption() } else List(variantData.size) { QuestionOption() }
                    ), this, isPosition = true
                )
            }

            // After a saved answer, every image is already in a slot, so the upper grid starts
            // empty; otherwise it gets a copy of variantData.
            adapterSelect = ImageChoiceAdapter(ArrayList(if (isPassedQuestion()) arrayListOf() else variantData), this, isAnswer = true)
            pBinding.variations.adapter = adapterSelect
            pBinding.variationsAnswers.adapter = if (isMatchQuestion) adapterMatch else adapterPosition
            if (isMatchQuestion) {
                // Each saved left-right pair is put back into the row whose left key matches.
                adapterMatch?.getLeftItems()?.forEachIndexed { index, q ->
                    question.quizAnswer?.matchAnswerModel?.firstOrNull { q.key == it.left }?.let { result ->
                        question.data?.firstOrNull { it.key == result.right }?.let { value ->
                            adapterMatch?.placeAnswer(value, index)
                        }
                    }
                }
            }
        }
        blockViews()
        ColorManager.setupUIColors(binding.cpContainer)
    }

    override fun blockViews() {
        super.blockViews()
        // Once a saved quiz answer or a pending answer exists, the listeners are removed and the
        // lists become read-only.
        if (currentObject?.quizAnswer != null || currentObject?.answer != null) {
            adapterSelect?.removeListener()
            adapterMatch?.removeListener()
            adapterPosition?.removeListener()
        }
    }

    override fun actionBtnClicked(question: Question) {
        currentObject?.let {
            // When validateBtn reports the button disabled, only an alert is shown and no answer
            // is built.
            if (!validateBtn()) baseActivity.showErrorAlert(baseActivity.getString(R.string.matching_validation_message)) else {
                if (isMatchQuestion) {
                    prepareMatchQuiz(it)
                } else {
                    preparePositionQuiz(it)
                }
                applyAnswer(it)
            }
        }
    }

    private fun preparePositionQuiz(q: Question) {
        val jData = JsonObject()
        val jSubData = JsonArray()
        adapterPosition?.getAll()?.forEach { option ->
            q.data?.firstOrNull { option.imageUrl == it.imageUrl }?.key?.let {
                jSubData.add(it)
            }
        }

        jData.add(QuestionType.POSITION.apiKey, jSubData)

        q.answer = RequestPollAnswers(q.id, jData, time = updateTime(q))
    }

    private fun prepareMatchQuiz(q: Question) {
        val jData = JsonObject()

        val jSubData = JsonArray()
        adapterMatch?.getAll()?.forEachIndexed { index, option ->
            q.data?.firstOrNull { it.side == "right" && option.imageUrl == it.imageUrl }?.key?.let {
                val obj = JsonObject()
                obj.addProperty("right", it)
                adapterMatch?.getLeftKey(index)?.let { obj.addProperty("left", it) }
                jSubData.add(obj)
            }
        }

        jData.add(QuestionType.MATCH.apiKey, jSubData)

        q.answer = RequestPollAnswers(q.id, jData, time = updateTime(q))
    }

    override fun onImageSelected(item: QuestionOption, position: Int, answerSelected: Boolean) {
        // answerSelected marks a tap in the upper grid, where position indexes that grid;
        // otherwise position is the tapped slot.
        if (answerSelected) {
            currentAnswer = Pair(item, position)
            adapterSelect?.showAnswerAccent(position)
            if (isMatchQuestion) adapterMatch?.showCellAccent()
            else adapterPosition?.showCellAccent()
        } else {
            if (isMatchQuestion) adapterMatch?.placeAnswer(currentAnswer.first, position)
            else adapterPosition?.placeAnswer(currentAnswer.first, position)
            adapterSelect?.dropSelection()
            // Removal uses the index stored at selection time, because position now refers to the
            // slot.
            adapterSelect?.removeAt(currentAnswer.second)
            validateBtn()
        }
    }

    override fun onImageZoomClicked(item: QuestionOption, position: Int) {
        item.imageUrl?.let { baseActivity.startActivity(PhotoActivity.newIntent(baseActivity, it)) }
    }

    override fun onImageRemoveClicked(item: QuestionOption, position: Int) {
        // The option is looked up in variantData by key, so the grid gets back the prepared object
        // with its image URL set.
        variantData.firstOrNull { it.key == item.key }?.let { adapterSelect?.add(it) }
        if (isMatchQuestion) adapterMatch?.clearPosition(position)
        else adapterPosition?.clearPosition(position)
        validateBtn()
    }

    private fun validateBtn(): Boolean {
        val enabled = if (isMatchQuestion) adapterMatch != null && !adapterMatch!!.checkIsEmpty()
        else adapterPosition != null && !adapterPosition!!.checkIsEmpty()
        setAnswerBtnEnabled(enabled)
        // Returns the button's state after setAnswerBtnEnabled rather than the computed flag.
        return binding.answer.isEnabled
    }

    companion object {
        /**
         * The position is stored in the arguments bundle under "data", where getItemPosition reads
         * it.
         */
        fun getInstance(position: Int): QuestionImagePositionFragment {
            return QuestionImagePositionFragment().apply {
                arguments = Bundle().apply {
                    putInt("data", position)
                }
            }
        }
    }
}
