/*
 * Builds an image-ordering or image-matching question inside the test player's container and turns
 * the learner's placements into an answer. setData inflates the layout and fills variantData from
 * the question's options and images. It then wires a selectable pool (adapterSelect) beside a
 * target list, which is adapterMatch for MATCH questions and adapterPosition otherwise. Picking a
 * pool image stores it in currentAnswer, and the next target tap places it and drops it from the
 * pool. Removing a placed image returns the matching variantData entry to the pool.
 * actionBtnClicked refuses to submit while the target adapter reports empty, then builds the
 * payload and passes it to applyAnswer.
 */
package com.dorralia.library.ui.view.fragments.testplayer

import android.os.Bundle
import androidx.recyclerview.widget.GridLayoutManager
import androidx.recyclerview.widget.LinearLayoutManager
import com.google.gson.JsonArray
import com.google.gson.JsonObject
import com.dorralia.library.R
import com.dorralia.library.database.ColorManager
import com.dorralia.library.databinding.ItemQuestionImagePositionBinding
import com.dorralia.library.models.AttemptStatus
import com.dorralia.library.models.TestQuestion
import com.dorralia.library.models.TestQuestionOption
import com.dorralia.library.models.TestQuestionType
import com.dorralia.library.models.TimeTrackModel
import com.dorralia.library.ui.view.activities.PhotoActivity
import com.dorralia.library.ui.view.adapters.TestImageChoiceAdapter
import com.dorralia.library.ui.view.adapters.TestImageChoiceAdapter.TestChoiceImageListener
import com.dorralia.library.ui.view.adapters.TestImageMatchAdapter
import com.dorralia.library.utils.showErrorAlert

class TestQuestionImagePositionFragment : TestQuestionItemFragment(),
    TestChoiceImageListener {

    private lateinit var pBinding: ItemQuestionImagePositionBinding
    private var adapterMatch: TestImageMatchAdapter? = null
    private var adapterPosition: TestImageChoiceAdapter? = null
    private val variantData = arrayListOf<TestQuestionOption>()
    private var adapterSelect: TestImageChoiceAdapter? = null
    /**
     * Holds the last picked pool image and its pool index. An empty option with -1 means nothing
     * has been picked yet.
     */
    private var currentAnswer = Pair(TestQuestionOption(), -1)
    /**
     * Set in setData and read by every branch that chooses between the two target adapters, so
     * setData must run before the click handlers or actionBtnClicked.
     */
    private var isMatchQuestion = false

    override fun getItemPosition(): Int {
        // Reads the position stored by getInstance under "data". A missing bundle or key gives 0.
        return arguments?.getInt("data", 0) ?: 0
    }

    override fun setData() {
        super.setData()
        // Clears earlier views so that calling setData again does not stack a second layout.
        binding.cpContainer.removeAllViews()
        currentObject?.also { question ->
            pBinding = ItemQuestionImagePositionBinding
                .inflate(
                    baseActivity.layoutInflater,
                    binding.cpContainer, true
                )

            isMatchQuestion = currentObject?.type == TestQuestionType.MATCH

            pBinding.variations.layoutManager = GridLayoutManager(baseActivity, 2)
            // Match answers are listed one per row, beside their left items. Position answers use
            // the same two-column grid as the pool.
            pBinding.variationsAnswers.layoutManager =
                if (isMatchQuestion) LinearLayoutManager(baseActivity) else GridLayoutManager(
                    baseActivity,
                    2
                )

            // setData can run more than once and appends below, so the list must start empty.
            variantData.clear()
            if (isMatchQuestion) {
                // Only the keys of the left items are copied here. Their images are attached
                // further down.
                val left = question.matchQuestionData?.left?.map {
                    TestQuestionOption(key = it.key)
                }

                question.matchQuestionData?.right?.map {
                    TestQuestionOption(key = it.key)
                }?.forEach { matchOption ->
                    question.questionImages?.forEach {
                        // Each option gets the image with the same key. If several images share
                        // that key, the last one wins.
                        if (matchOption.key == it.key) matchOption.image = it.image
                    }
                    variantData.add(matchOption)
                }

                // Creates one blank target cell per right option, so four right options give four
                // empty slots.
                val emptyOptions = (1..variantData.size).map { TestQuestionOption() }

                left?.forEach {
                    question.questionImages?.forEach { image ->
                        if (it.key == image.key) {
                            it.image = image.image
                        }
                    }
                }


                adapterMatch = TestImageMatchAdapter(
                    emptyOptions.toMutableList(),
                    left,
                    this
                )
            } else {
                // These are the question's own option objects, so assigning the image changes them
                // in place.
                currentObject?.positionQuestionData?.forEach {
                    question.questionImages?.forEach { image ->
                        if (it.key == image.key) {
                            it.image = image.image
                        }
                    }
                    variantData.add(it)
                }

                val emptyOptions = (1..variantData.size).map { TestQuestionOption() }
                adapterPosition = TestImageChoiceAdapter(
                    emptyOptions.toMutableList(),
                    this,
                    true
                )
            }

            // the select list works on its own copy, so variantData keeps every option
            adapterSelect = TestImageChoiceAdapter(ArrayList(variantData), this, isAnswer = true)
            pBinding.variations.adapter = adapterSelect
            pBinding.variationsAnswers.adapter = if (isMatchQuestion) adapterMatch else adapterPosition

            if (isMatchQuestion) {
                // Restores a saved match answer. For each left item with a stored pair, it clicks
                // the pool image whose key equals the stored right key. When no image matches,
                // null is passed.
                adapterMatch?.getLeftItems()?.forEach { left ->
                    currentObject?.quizAnswer?.matchAnswerModel?.firstOrNull {
                        left.key == it.left
                    }?.let { answer ->
                        adapterSelect?.performClick(
                            question.questionImages?.firstOrNull { it.key == answer.right }?.image?.viewUrl
                        )
                    }
                }
            } else {
                // Replays the stored position keys in their saved order, clicking the pool image
                // for each key.
                currentObject?.quizAnswer?.positionAnswer?.forEach {
                    adapterSelect?.performClick(
                        question.questionImages?.firstOrNull { img ->
                            it == img.key
                        }?.image?.viewUrl
                    )
                }
            }
        }
        // Runs even when currentObject is null.
        blockViews()
        ColorManager.setupUIColors(binding.cpContainer)
    }

    override fun blockViews() {
        super.blockViews()
        // a waiting question without a local answer stays editable
        if (currentObject?.quizAnswer?.status == AttemptStatus.WAITING
            && currentObject?.answer == null
        ) return

        // This point is reached only for non-waiting or locally answered questions. removeListener
        // is then called on each of the three adapters that exist.
        adapterSelect?.removeListener()
        adapterMatch?.removeListener()
        adapterPosition?.removeListener()
    }

    override fun actionBtnClicked(question: TestQuestion) {
        currentObject?.also {
            // validateBtn also refreshes the enabled state of the answer button before the check.
            if (!validateBtn()) {
                showErrorAlert(
                    baseActivity,
                    baseActivity.getString(R.string.matching_validation_message)
                )
                return
            }

            if (isMatchQuestion) prepareMatchQuiz(it) else preparePositionQuiz(it)
            applyAnswer(it)
        }
    }

    private fun preparePositionQuiz(q: TestQuestion) {
        val initData = arrayListOf<String>()
        // Collects keys in target-cell order, and a cell without a key adds "". Cells A, empty, C
        // therefore give ["A", "", "C"], and the list length always equals the cell count.
        adapterPosition?.all?.forEach {
            val key = it.key ?: ""
            initData.add(key)
        }
        val time = updateTime(q)
        q.answer = TimeTrackModel(time, initData)
    }

    private fun prepareMatchQuiz(q: TestQuestion) {
        val initData = JsonArray()
        // Pairs each target cell with the left key at the same index and skips rows whose left key
        // is null. A null option key becomes JsonNull under "right".
        adapterMatch?.all?.forEachIndexed { index, option ->
            val leftItemKey = adapterMatch?.getLeftKey(index)
            leftItemKey?.let {
                val answer = JsonObject()
                answer.addProperty("right", option.key)
                answer.addProperty("left", leftItemKey)
                initData.add(answer)
            }
        }
        val time = updateTime(q)
        q.answer = TimeTrackModel(time, initData)
    }

    override fun onImageSelected(item: TestQuestionOption, position: Int, answerSelected: Boolean) {
        // With answerSelected, the item and its pool position are remembered and accented.
        // Otherwise, the remembered item is placed at the tapped target position.
        if (answerSelected) {
            currentAnswer = Pair(item, position)

            adapterSelect?.showAnswerAccent(position)
            if (isMatchQuestion) adapterMatch?.showCellAccent() else adapterPosition?.showCellAccent()
        } else {
            if (isMatchQuestion) adapterMatch?.placeAnswer(
                currentAnswer.first,
                position
            ) else adapterPosition?.placeAnswer(currentAnswer.first, position)

            adapterSelect?.dropSelection()
            // Removal uses the index saved when the image was picked, so the pool's order must not
            // change between the two taps.
            adapterSelect?.removeAt(currentAnswer.second)

            validateBtn()
        }
    }

    override fun onImageZoomClicked(item: TestQuestionOption, position: Int) {
        // Opens the photo viewer only when the image has a view URL.
        item.image?.viewUrl?.also {
            baseActivity.startActivity(
                PhotoActivity.newIntent(baseActivity, it)
            )
        }
    }

    override fun onImageRemoveClicked(item: TestQuestionOption, position: Int) {
        // Looks up the original option by key and returns it to the pool. If no key matches,
        // nothing is added, but the cell is still cleared.
        variantData.firstOrNull { it.key == item.key }?.also {
            adapterSelect?.add(it)
        }

        if (isMatchQuestion) adapterMatch?.clearPosition(position) else adapterPosition?.clearPosition(
            position
        )
        validateBtn()
    }

    private fun validateBtn(): Boolean {
        // Enables the button only when the active target adapter returns exactly false. A null
        // adapter keeps the button disabled.
        binding.answer.isEnabled =
            if (isMatchQuestion) adapterMatch?.checkIsEmpty() == false else adapterPosition?.checkIsEmpty() == false
        return binding.answer.isEnabled
    }

    companion object {
        fun getInstance(position: Int): TestQuestionImagePositionFragment {
            // Stores the question position under "data", which getItemPosition reads back.
            val fragment = TestQuestionImagePositionFragment().apply {
                arguments = Bundle().apply {
                    putInt("data", position)
                }
            }
            return fragment
        }
    }
}
