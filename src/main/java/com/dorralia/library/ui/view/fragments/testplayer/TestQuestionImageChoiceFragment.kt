/*
 * Image-based choice question. setData builds a two-column grid of the question's image options
 * and pre-checks those whose keys appear in the saved quizAnswer. It then blocks input once the
 * question is answered or is no longer waiting. The isChecked flags on the option objects are the
 * selection state, read by the adapter, by hasSelection and by the answer builders. Taps toggle
 * these flags and enable the answer button only while something is checked. On the action button,
 * the checked keys are wrapped with updateTime into a TimeTrackModel answer and handed to
 * applyAnswer.
 */
package com.dorralia.library.ui.view.fragments.testplayer

import android.os.Bundle
import androidx.recyclerview.widget.GridLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.dorralia.library.R
import com.dorralia.library.database.ColorManager
import com.dorralia.library.models.AttemptStatus
import com.dorralia.library.models.TestQuestion
import com.dorralia.library.models.TestQuestionOption
import com.dorralia.library.models.TestQuestionType
import com.dorralia.library.models.TimeTrackModel
import com.dorralia.library.ui.view.activities.PhotoActivity
import com.dorralia.library.ui.view.adapters.TestImageChoiceAdapter
import com.dorralia.library.utils.showErrorAlert

class TestQuestionImageChoiceFragment :
    TestQuestionItemFragment(),
    TestImageChoiceAdapter.TestChoiceImageListener {

    companion object {

        fun getInstance(position: Int): TestQuestionImageChoiceFragment {
            val fragment = TestQuestionImageChoiceFragment()
            val bundle = Bundle()
            bundle.putInt("data", position)
            fragment.arguments = bundle
            return fragment
        }
    }

    /**
     * Without arguments, the position defaults to 0.
     */
    override fun getItemPosition(): Int = if (arguments != null) requireArguments().getInt("data", 0) else 0

    private var adapter: TestImageChoiceAdapter? = null

    override fun setData() {
        super.setData()

        // The container is cleared first so that repeated setData calls do not stack grids.
        binding.cpContainer.removeAllViews()
        currentObject?.let { question ->
            val recyclerView = RecyclerView(baseActivity)
            recyclerView.isNestedScrollingEnabled = false
            recyclerView.layoutManager = GridLayoutManager(baseActivity, 2)
            // When questionImages is null, no new adapter is built here.
            question.questionImages?.let { questions ->

                val answers = mutableListOf<String>()
                // A single-choice question restores one saved key. All other types restore the
                // saved key list.
                if (question.type == TestQuestionType.SINGLE_CHOICE) {
                    currentObject?.quizAnswer?.singleChoiceAnswer?.let { answer ->
                        answers.add(answer)
                    }
                } else {
                    question.quizAnswer?.multipleChoiceAnswer?.let { list ->
                        answers.addAll(list)
                    }
                }

                // Keys with no matching option are ignored: saved keys ["b"] over options a, b, c
                // check only b.
                answers.forEach { key ->
                    questions.find { it.key == key }?.let {
                        it.isChecked = true
                    }
                }
                adapter = TestImageChoiceAdapter(questions, this)
            }
            recyclerView.adapter = adapter
            binding.cpContainer.addView(recyclerView)
        }
        // This runs after the adapter is created, so removeListener can reach it.
        blockViews()
        ColorManager.setupUIColors(binding.cpContainer)
    }

    override fun blockViews() {
        super.blockViews()
        // Options stay selectable only while a waiting question has no answer yet
        if (currentObject?.quizAnswer?.status != AttemptStatus.WAITING || currentObject?.answer != null) {
            adapter?.removeListener()
        }
    }

    private fun prepareSingleQuiz(question: TestQuestion) {
        // The first checked option's key is used, with "" when none is checked.
        val key = question.questionImages?.find { it.isChecked }?.key
        question.answer = TimeTrackModel(updateTime(question), key ?: "")
    }

    private fun prepareMultiQuiz(question: TestQuestion) {
        val keys = mutableListOf<String>()
        // An index into adapter.all is mapped back to questionImages by position, so both lists
        // must keep the same order: options 0 and 2 checked give the keys of questionImages[0] and
        // [2].
        adapter?.all?.forEachIndexed { index, option ->
            if (option.isChecked) {
                question.questionImages?.getOrNull(index)?.key?.let { key ->
                    keys.add(key)
                }
            }
        }
        question.answer = TimeTrackModel(updateTime(question), keys)
    }

    private fun hasSelection(): Boolean {
        // Besides returning the result, this enables or disables the answer button as a side
        // effect.
        binding.answer.isEnabled = adapter?.all?.find { it.isChecked } != null
        return binding.answer.isEnabled
    }

    override fun actionBtnClicked(question: TestQuestion) {
        currentObject?.let {
            // With nothing selected, a validation alert is shown and nothing is saved.
            if (!hasSelection()) {
                showErrorAlert(
                    baseActivity,
                    baseActivity.getString(R.string.single_choice_validation_message)
                )
                return@actionBtnClicked
            }

            // Every type other than SINGLE_CHOICE goes through the multi-key path.
            if (currentObject?.type == TestQuestionType.SINGLE_CHOICE) {
                prepareSingleQuiz(it)
            } else {
                prepareMultiQuiz(it)
            }

            applyAnswer(it)
        }
    }

    override fun onImageSelected(item: TestQuestionOption, position: Int, answerSelected: Boolean) {
        if (currentObject?.type == TestQuestionType.SINGLE_CHOICE) {
            // In single choice, all options are cleared before the toggle, so an option from
            // adapter.all that is tapped again ends up checked rather than unchecked.
            adapter?.all?.forEach { it.isChecked = false }
        }
        item.isChecked = !item.isChecked
        // The whole list is refreshed because options other than the tapped one may have changed.
        adapter?.notifyDataSetChanged()
        hasSelection()
    }

    override fun onImageZoomClicked(item: TestQuestionOption, position: Int) {
        // Options without an image view URL do nothing when zoom is tapped.
        item.image?.viewUrl?.let { url ->
            baseActivity.startActivity(PhotoActivity.newIntent(baseActivity, url))
        }
    }

    override fun onImageRemoveClicked(item: TestQuestionOption, position: Int) {
    }
}
