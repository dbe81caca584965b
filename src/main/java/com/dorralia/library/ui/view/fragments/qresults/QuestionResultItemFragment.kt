/*
 * Base fragment for one question page in the results flow, taking its question from
 * QuestionsResultActivity.questions at itemPosition. setData fills the shared header: the
 * navigation arrows, type label, plain or EditorJS title, time, mark and points. Visibility
 * depends on the mode and on whether the question was skipped. Subclasses call super.setData
 * first, then fill cpContainer, and finish with blockViews. Clicks on the arrows go to the
 * activity's openNext and openPrevious.
 */
package com.dorralia.library.ui.view.fragments.qresults

import android.view.Gravity
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.core.view.isVisible
import com.dorralia.library.R
import com.dorralia.library.database.ColorManager
import com.dorralia.library.databinding.FragmentQuestionResultBaseBinding
import com.dorralia.library.models.AttemptQuestion
import com.dorralia.library.models.ResultMode
import com.dorralia.library.ui.view.activities.QuestionsResultActivity
import com.dorralia.library.ui.view.fragments.qplayer.BaseQuestionFragment
import com.dorralia.library.utils.gone
import com.dorralia.library.utils.visible
import com.dorralia.library.utils.ui.education.EditorJSHelper

abstract class QuestionResultItemFragment : BaseQuestionFragment() {
    protected var currentObject: AttemptQuestion? = null
    protected abstract val itemPosition: Int
    protected abstract val mode: ResultMode
    /**
     * Replaced on each setData and released when the view is destroyed.
     */
    private var jsHelper: EditorJSHelper? = null

    protected val binding get() = viewBinding as FragmentQuestionResultBaseBinding
    private var hideNext: Boolean = true
    override fun setViewBinding(
        inflater: LayoutInflater, container: ViewGroup?
    ): FragmentQuestionResultBaseBinding = FragmentQuestionResultBaseBinding.inflate(
        inflater, container, false
    )

    override fun onDestroyView() {
        // Releasing before super runs frees the helper while its target view still exists.
        jsHelper?.release()
        super.onDestroyView()
    }

    override fun setAccountColors() {
        super.setAccountColors()
        binding.root.setBackgroundColor(
            ColorManager.colorWhite(baseActivity)
        )
        (binding.scrollView.parent as? ViewGroup)?.setBackgroundColor(
            ColorManager.colorWhite(
                baseActivity
            )
        )
    }

    /**
     * Sets nothing if the activity is not a QuestionsResultActivity or the position is out of
     * range; currentObject then keeps its earlier value, which starts as null.
     */
    override fun setData() {
        ((baseActivity as? QuestionsResultActivity)?.questions?.getOrNull(
            itemPosition
        ))?.also { currentObject = it }?.let { currentQuestion ->

            binding.previousView.isVisible = itemPosition != 0
            // True only on the last index; with 5 questions, position 4 hides Next. If the cast
            // fails, the size is null, so the comparison is false and Next stays visible.
            hideNext = itemPosition == (baseActivity as? QuestionsResultActivity)?.questions?.size?.minus(
                1
            )
            if (hideNext) gone(binding.nextView)
            else visible(binding.nextView)

            binding.questionType.text = currentQuestion.questionTypeName(requireContext())
            binding.questionTitle.text = currentQuestion.formattedTitle
            // Exactly one of the plain title and the EditorJS view is visible, depending on
            // whether editorJs is null.
            binding.questionTitle.visibility =
                if (currentQuestion.editorJs == null) View.VISIBLE else View.GONE
            binding.jsQuestion.visibility =
                if (currentQuestion.editorJs == null) View.GONE else View.VISIBLE
            jsHelper = EditorJSHelper(
                baseActivity, binding.jsQuestion, currentQuestion.editorJs
            )

            binding.timeSpent.text = currentQuestion.time
            currentQuestion.resultMarkTextAndColor(
                requireContext(), binding.result
            )
            binding.resultPoints.text = currentQuestion.resultPointsText(requireContext())
            val isAnswered = !currentQuestion.skipped

            // Time and points appear only for answered questions and never in RESULTS mode.
            binding.timeLayout.isVisible = isAnswered && mode != ResultMode.RESULTS
            binding.resultPointsLayout.isVisible = isAnswered && mode != ResultMode.RESULTS

            binding.answerSeparator.isVisible = isAnswered
            binding.answerLayout.isVisible = isAnswered
            // In RESULTS mode the mark shows only for skipped questions, and the type label moves
            // to the end for them.
            if (mode == ResultMode.RESULTS) {
                binding.result.isVisible = currentQuestion.skipped
                binding.questionType.gravity =
                    if (isAnswered) Gravity.NO_GRAVITY else Gravity.END
            }
        }

    }

    protected open fun blockViews() {
        // Questions with no submitted answer stay interactive.
        if (currentObject?.quizAnswer != null) {
            blockUI(binding.cpContainer)
        }
    }

    protected open fun checkCorrectsOnlyFalse(): Boolean {
        // Comparing with false means a null result or success does not trigger hiding. In
        // CORRECT_ONLY mode with success false, the container is hidden and true is returned so
        // the subclass skips filling it.
        if (mode == ResultMode.CORRECT_ONLY && currentObject?.quizAnswer?.result?.success == false) {
            binding.answer.text =
                " ${baseActivity.getString(R.string.your_answer_false)}"
            gone(binding.cpContainer)
            return true
        }

        return false
    }

    /**
     * Recurses into groups and disables only leaf views, so the groups themselves stay enabled.
     */
    private fun blockUI(view: View?) {
        if (view == null) return
        if (view is ViewGroup) {
            for (i in 0 until view.childCount) {
                blockUI(view.getChildAt(i))
            }
        } else {
            view.setOnClickListener(null)
            view.isEnabled = false
        }
    }

    /**
     * The same listener is also attached to the arrows so that onClick receives their clicks.
     */
    override fun setOnClickListener(l: View.OnClickListener?) {
        super.setOnClickListener(l)
        binding.previousView.setOnClickListener(l)
        binding.nextView.setOnClickListener(l)
    }

    override fun onClick(v: View?) {
        // Matches on the view id, and a null view falls into the empty else branch.
        when (v?.id) {
            binding.nextView.id -> {
                (baseActivity as? QuestionsResultActivity)?.openNext()
            }
            binding.previousView.id -> {
                (baseActivity as? QuestionsResultActivity)?.openPrevious()
            }

            else -> {}
        }
    }

    /**
     * Left empty because setData reads the question straight from the activity.
     */
    override fun getData() {}
}
