/*
 * Shows a test question where the user places option chips into the rows of a list, either to
 * order them (POSITION) or to pair them with left-hand items (MATCH). setData builds the chips and
 * the TestPositionAdapter, then replays a saved answer by clicking the matching chips. Clicking a
 * chip selects it. The adapter then reports a row click or a close click, which moves the selected
 * chip into that row or sends a chip back to the chip container. On the action button, the
 * adapter's rows are turned back into option keys and stored as the question's answer.
 */
package com.dorralia.library.ui.view.fragments.testplayer

import android.os.Bundle
import android.util.TypedValue
import android.view.View
import android.widget.TextView

import androidx.core.view.get

import com.google.gson.JsonArray
import com.google.gson.JsonObject
import com.dorralia.library.R
import com.dorralia.library.database.ColorManager
import com.dorralia.library.databinding.ItemQuestionPositionBinding
import com.dorralia.library.models.AttemptStatus
import com.dorralia.library.models.TestQuestion
import com.dorralia.library.models.TestQuestionType
import com.dorralia.library.models.TimeTrackModel
import com.dorralia.library.ui.view.adapters.TestPositionAdapter
import com.dorralia.library.utils.showErrorAlert

class TestQuestionPositionFragment : TestQuestionItemFragment(), TestPositionAdapter.ClosePositionListener {
    companion object {
        /**
         * The position is stored under "data" and read back by getItemPosition, which falls back
         * to 0 when there are no arguments.
         */
        fun getInstance(position: Int): TestQuestionPositionFragment {
            return TestQuestionPositionFragment().apply {
                val bundle = Bundle()
                bundle.putInt("data", position)
                arguments = bundle
            }
        }
    }

    override fun getItemPosition(): Int =
        arguments?.getInt("data", 0) ?: 0

    private lateinit var pBinding: ItemQuestionPositionBinding
    private var positionAdapter: TestPositionAdapter? = null
    /**
     * Holds the name of every chip created in setData. onClick only reacts to a view whose tag is
     * one of these names.
     */
    private val answers = arrayListOf<String>()
    /**
     * Holds the selected chip's name and its current index in the chip container. It starts as an
     * empty name with index -1 until a chip is clicked.
     */
    private var currentChip: Pair<String, Int> = Pair("", -1)

    override fun setData() {
        super.setData()
        binding.cpContainer.removeAllViews()
        currentObject?.let {
            pBinding = ItemQuestionPositionBinding.inflate(baseActivity.layoutInflater, binding.cpContainer, true)

            // Holds one empty string per option, so the adapter starts with one blank row for each
            // chip.
            val data = arrayListOf<String>()
            val chips = arrayListOf<View>()

            val match = if (currentObject?.type == TestQuestionType.MATCH) {
                val left = currentObject?.matchQuestionData?.left
                currentObject?.matchQuestionData?.right?.forEachIndexed { index, right ->
                    chips.add(addItems(right.name, data, index))
                }
                left
            } else {
                // An option key that is missing from the saved answer gets index -1 and sorts
                // first. For example, saved [b, a] with options a, b, c gives the order c, b, a.
                val rights: List<String> = currentObject?.quizAnswer?.positionAnswer ?: ArrayList()
                // Options are laid out in the order of the saved answer
                currentObject?.positionQuestionData?.sortedWith { o1, o2 ->
                    rights.indexOf(o1.key).compareTo(rights.indexOf(o2.key))
                }?.forEachIndexed { index, option ->
                    chips.add(addItems(option.name, data, index))
                }
                null
            }

            positionAdapter = TestPositionAdapter(
                data,
                if (currentObject?.type == TestQuestionType.MATCH) match else null,
                currentObject?.type == TestQuestionType.POSITION,
                this
            )
            pBinding.variationsAnswers.adapter = positionAdapter

            // Re-select the chips of a previously saved answer
            if (currentObject?.type == TestQuestionType.POSITION) {
                // Each performClick goes through onClick and replaces currentChip, so after this
                // loop only the last chip found stays highlighted.
                currentObject?.quizAnswer?.positionAnswer?.forEach { key ->
                    chips.find {
                        it.tag == (currentObject?.positionQuestionData?.find { item ->
                            item.key == key
                        }?.name ?: "")
                    }?.performClick()
                }
            } else {
                currentObject?.quizAnswer?.matchAnswer?.forEach { matchKey ->
                    chips.find {
                        it.tag == (currentObject?.matchQuestionData?.right?.find { item ->
                            item.key == matchKey
                        }?.name ?: "")
                    }?.performClick()
                }
            }
        }
        blockViews()
        ColorManager.setupUIColors(binding.cpContainer)
    }

    override fun blockViews() {
        super.blockViews()
        // The rows stop reacting once the attempt is no longer WAITING or an answer is already
        // set.
        if (currentObject?.quizAnswer?.status != AttemptStatus.WAITING || currentObject?.answer != null) {
            positionAdapter?.removeListener()
        }
    }

    private fun addItems(qName: String?, fake: ArrayList<String>, index: Int): View {
        val name = qName ?: ""
        // The name is kept in answers and a blank row is added to fake for each chip, so both stay
        // the same length as the option list.
        answers.add(name)
        fake.add("")
        return addChip(index, name)
    }

    private fun addChip(index: Int, text: String): View {
        val chip = TextView(baseActivity).apply {
            // The id stays the original index even after other chips are removed. For this reason
            // onClick finds positions with indexOfChild, not by id.
            id = index
            setPadding(
                baseActivity.resources.getDimensionPixelOffset(R.dimen.base_margin), baseActivity.resources.getDimensionPixelOffset(R.dimen.question_position_padding), baseActivity.resources.getDimensionPixelOffset(R.dimen.base_margin), baseActivity.resources.getDimensionPixelOffset(R.dimen.question_position_padding)
            )
            // The tag holds the visible name. onClick uses it to identify the chip, and the
            // re-selection code in setData uses it to find the chip.
            tag = text
            this.text = text
            setOnClickListener(this@TestQuestionPositionFragment)
            setTextSize(TypedValue.COMPLEX_UNIT_PX, this@TestQuestionPositionFragment.resources.getDimension(R.dimen.text_size_12))
            setTextColor(ColorManager.colorDark(baseActivity))
            setBackgroundResource(R.drawable.background_grey_20)
        }
        pBinding.variations.addView(chip, index)
        return chip
    }

    private fun preparePositionQuiz(q: TestQuestion) {
        val positions = ArrayList<String>().apply {
            positionAdapter?.all?.forEach { item ->
                q.positionQuestionData?.find { it.name == item }?.key?.let {
                    add(it)
                }
            }
        }
        q.answer = TimeTrackModel(updateTime(q), positions)
    }

    private fun prepareMatchQuiz(q: TestQuestion) {
        val matches = JsonArray()
        positionAdapter?.all?.forEachIndexed { index, item ->
            q.matchQuestionData?.right?.find { it.name == item }?.key?.let { key ->
                val jsonObject = JsonObject()
                // If the adapter has no left key for this row, an empty object is still added to
                // the array.
                positionAdapter?.getLeftKey(index)?.also { leftKey ->
                    jsonObject.addProperty("right", key)
                    jsonObject.addProperty("left", leftKey)
                }
                matches.add(jsonObject)
            }
        }
        q.answer = TimeTrackModel(updateTime(q), matches)
    }

    override fun actionBtnClicked(question: TestQuestion) {
        currentObject?.also { cObject ->
            if (positionAdapter?.checkIsEmpty() == true) {
                baseActivity.showErrorAlert(baseActivity.getString(R.string.matching_validation_message))
                return
            }

            if (cObject.type == TestQuestionType.MATCH) {
                prepareMatchQuiz(cObject)
            } else {
                preparePositionQuiz(cObject)
            }

            applyAnswer(cObject)
        }
    }

    private fun validateBtn() {
        // The button is disabled when there is no adapter, because the comparison is then null ==
        // false.
        binding.answer.isEnabled = positionAdapter?.checkIsEmpty() == false
    }

    override fun onClick(v: View?) {
        super.onClick(v)
        (v?.tag as? String)?.run {
            answers.find { it == this }?.also { name ->
                for (i in 0 until pBinding.variations.childCount) {
                    pBinding.variations[i].setBackgroundResource(R.drawable.background_grey_20)
                }
                currentChip = Pair(name, pBinding.variations.indexOfChild(v))
                pBinding.variations[currentChip.second].setBackgroundResource(R.drawable.background_green_stroke)
                positionAdapter?.showAvailableRows()
            }
        }
    }

    override fun onCloseClicked(item: String, position: Int) {
        positionAdapter?.clearPosition(position)
        // The item returns as a new chip at the end of the container. Its name is already in
        // answers, so it can be selected again.
        addChip(pBinding.variations.childCount, item)
        validateBtn()
    }

    override fun onRowClicked(item: String, position: Int) {
        positionAdapter?.setItem(currentChip.first, position)
        // The chip is removed by its stored container index. This index is only correct if the
        // container has not changed since the chip was clicked.
        pBinding.variations.removeView(pBinding.variations[currentChip.second])
        validateBtn()
    }
}
