/*
 * Shows the results of a quiz: a header for one attempt, an optional dropdown of all attempts, and
 * the list of that attempt's questions. getInstance puts the attempts into the shared
 * DataManager.listAttempts and the ids and total score into the arguments. setData reads both
 * back, picks the attempt to show and asks the presenter for its questions, which come back
 * through renderQuestions. Choosing another attempt in the dropdown replaces the current mode and
 * repeats that request. The mode is later handed to the question adapter and to the detail screen.
 */
package com.dorralia.library.ui.view.fragments

import android.graphics.Color
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup

import androidx.viewbinding.ViewBinding

import com.dorralia.library.R
import com.dorralia.library.database.DataManager
import com.dorralia.library.databinding.FragmentQuizzResultsBinding
import com.dorralia.library.models.Attempt
import com.dorralia.library.models.AttemptQuestion
import com.dorralia.library.models.ResultMode
import com.dorralia.library.ui.presenter.AttemptQuestionsPresenter
import com.dorralia.library.ui.view.activities.QuestionsResultActivity
import com.dorralia.library.ui.view.adapters.AttemptsAdapter
import com.dorralia.library.ui.view.adapters.QuestionsAdapter
import com.dorralia.library.ui.view.loaddata.AttemptQuestionsDataView
import com.dorralia.library.utils.gone
import com.dorralia.library.utils.visible

class QuizzResultsFragment : BaseMainFragment(),
        AttemptQuestionsDataView,
        AttemptsAdapter.AttemptsClickListener,
        QuestionsAdapter.QuestionsClickListener {
    private var questionsPresenter: AttemptQuestionsPresenter? = null
    /**
     * -1 stays when the argument is missing, and these values are passed to the presenter as they
     * are.
     */
    private var courseId: Long = -1
    private var materialId: Long = -1
    private var totalScore: Int = -1
    /**
     * Result mode of the attempt on screen; it is read when the questions adapter is created and
     * when a question is opened.
     */
    private var mode: ResultMode = ResultMode.NONE
    /**
     * Last list delivered by the presenter, kept so that a click can pass the whole list plus the
     * clicked position to the detail screen.
     */
    private var listQuestions: List<AttemptQuestion> = listOf()

    private var questionAdapter: QuestionsAdapter? = null

    /**
     * Created on first access, which happens in renderAttemptList through setLastClicked, so the
     * fragment is already attached and requireContext does not throw.
     */
    private val attemptsAdapter by lazy {
        AttemptsAdapter(requireContext(), this)
    }

    private val binding get() = viewBinding as FragmentQuizzResultsBinding

    override fun setViewBinding(
            inflater: LayoutInflater,
            container: ViewGroup?
    ): ViewBinding =
            FragmentQuizzResultsBinding.inflate(inflater, container, false)

    override fun getData() {}

    override fun setData() {
        questionsPresenter = AttemptQuestionsPresenter(this)
        arguments?.let {
            courseId = it.getLong("courseId", -1)
            materialId = it.getLong("materialId", -1)
            totalScore = it.getInt("totalScore", -1)
        }
        // Attempts come from the shared DataManager, not from the arguments; with a null or empty
        // list the header stays unfilled and no questions request is made.
        DataManager.listAttempts?.let {
            if (it.isNotEmpty()) renderAttemptList(it)
        }
        // When the observed value is true the dropdown height is fixed at 300 pixels, since layout
        // params are in pixels; false or null gives wrap content.
        mainViewModel.orientation.observe(viewLifecycleOwner, {
            binding.attemptsList.layoutParams.height =
                    if (it == true) 300 else ViewGroup.LayoutParams.WRAP_CONTENT
        })
        newRequest()
    }

    override fun hideLoading() {
        super.hideLoading()
        binding.allViews.visible()
    }

    override fun onClick(v: View?) {
        when (v?.id) {
            binding.cpClose.id -> {
                baseActivity.onBackPressed()
            }
            // Toggles the dropdown; renderAttemptList disables this row when there is only one
            // attempt.
            binding.attemptRow.id -> {
                binding.attemptsList.apply {
                    if (this.visibility == View.VISIBLE) gone() else visible()
                }
            }
        }
    }

    override fun setOnClickListener(listener: View.OnClickListener?) {
        binding.run {
            cpClose.setOnClickListener(listener)
            attemptRow.setOnClickListener(listener)
        }
    }

    private fun renderAttemptList(list: List<Attempt>) {
        binding.run {
            // Example: for attempts [1, 2 effective, 3] attempt 2 is shown, and with none
            // effective attempt 1 is shown; first() cannot throw because the caller checks that
            // the list is not empty.
            val attempt = list.firstOrNull { it.effective } ?: list.first()
            renderAttemptInfo(attempt)
            // The mode is taken from the attempt shown first. It is updated when another
            // attempt is clicked.
            mode = attempt.resultMode
            attemptsAdapter.setLastClicked(attempt)
            // With a single attempt there is nothing to choose, so the arrow is hidden, the row is
            // disabled and the adapter is never attached.
            val isAttemptsRenders = list.size > 1
            arrow.visibility = if (isAttemptsRenders) View.VISIBLE else View.GONE
            attemptRow.isEnabled = isAttemptsRenders
            if (isAttemptsRenders) {
                attemptsList.adapter = attemptsAdapter
                attemptsAdapter.submitList(list)
            } else {
                attemptRow.setBackgroundColor(Color.WHITE)
            }
        }
    }

    override fun renderQuestions(list: List<AttemptQuestion>) {
        listQuestions = list
        // A new adapter is built on each delivery, so it uses the mode that is current at that
        // moment; the adapter gets a mutable copy of the list.
        questionAdapter = QuestionsAdapter(
                requireContext(), list.toMutableList(), this, mode
        )
        binding.questionsList.adapter = questionAdapter
    }

    private fun renderAttemptInfo(attempt: Attempt) {
        binding.run {
            // Starts the questions request for this attempt, and the results arrive in
            // renderQuestions.
            questionsPresenter?.getAttemptQuestions(
                    courseId, materialId, attempt.id
            )
            attemptName.text = String.format(getString(R.string.attemt_number, attempt.attempt))
            attemptTime.text = attempt.finishedText(requireContext())
            tag.visibility = if (attempt.effective) View.VISIBLE else View.INVISIBLE
            completionTime.text = attempt.summaryFinishedText()
            timeSpent.text = attempt.getTimeSpentText()
            resultPoints.text = attempt.resultPointsText(requireContext(), totalScore)
            finalResult.run {
                text = attempt.resultMarkText(requireContext())
                setTextColor(attempt.resultMarkColor(requireContext()))
            }
        }
    }

    override fun onDestroyView() {
        questionsPresenter?.destroyPresenter()
        super.onDestroyView()
    }

    override fun attemptClicked(attempt: Attempt) {
        binding.attemptsList.gone()
        // The mode is set before renderAttemptInfo starts the new request.
        mode = attempt.resultMode
        renderAttemptInfo(attempt)
    }

    override fun questionClicked(position: Int) {
        baseActivity.startActivity(
                QuestionsResultActivity.newIntent(
                        baseActivity,
                        listQuestions,
                        position,
                        mode
                )
        )
    }

    companion object {
        fun getInstance(
                listAttempts: List<Attempt>,
                courseId: Long,
                materialId: Long,
                totalScore: Int
        ): QuizzResultsFragment {
            // Attempts are kept in the shared DataManager instead of the Bundle, and an instance
            // reads them only in setData.
            DataManager.listAttempts = listAttempts
            return QuizzResultsFragment().apply {
                this.arguments = Bundle().apply {
                    putLong("courseId", courseId)
                    putLong("materialId", materialId)
                    putInt("totalScore", totalScore)
                }
            }
        }
    }
}
