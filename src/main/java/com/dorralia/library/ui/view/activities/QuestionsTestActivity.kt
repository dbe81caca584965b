/*
 * Runs a test one question per page: onCreate asks TestQuestionsPresenter for the questions, and
 * renderTestQuestions fills the pager, builds the progress strip, opens the first unanswered
 * question and starts the countdown when the test is timed. saveAnswer sends an answer through the
 * presenter, and its success callback refreshes the progress and moves on with openNext. openNext
 * calls finishTest once no question is open, and so does the countdown when it runs out. The
 * finish success callback sets the result. The timer, the attempt and the question list are shared
 * by these callbacks, so questions must be rendered before any navigation or finishing happens.
 */
package com.dorralia.library.ui.view.activities

import android.content.Context
import android.content.Intent
import android.os.Bundle
import android.os.CountDownTimer
import android.view.View
import android.widget.LinearLayout
import androidx.core.view.children
import androidx.lifecycle.ViewModelProvider
import androidx.viewpager2.widget.ViewPager2
import com.google.gson.JsonElement
import com.google.gson.JsonObject
import com.dorralia.library.R
import com.dorralia.library.database.ColorManager
import com.dorralia.library.database.DataManager
import com.dorralia.library.databinding.ActivityCoursePlayerBinding
import com.dorralia.library.databinding.ItemCourseProgressViewBinding
import com.dorralia.library.models.ApiError
import com.dorralia.library.models.TestAttempt
import com.dorralia.library.models.TestQuestion
import com.dorralia.library.ui.presenter.SimplePresenter
import com.dorralia.library.ui.presenter.TestQuestionsPresenter
import com.dorralia.library.ui.view.adapters.TestQuestionsPagerAdapter
import com.dorralia.library.ui.view.fragments.qplayer.TimerEventSubscription
import com.dorralia.library.ui.view.fragments.testplayer.TestQuestionContentFragment
import com.dorralia.library.ui.view.loaddata.SimpleDataView
import com.dorralia.library.ui.view.loaddata.TestQuestionsDataView
import com.dorralia.library.ui.view.viewmodels.DetailViewModel

/**
 * Player of an edu-launcher test (DataManager.test): starts or continues the attempt, saves each
 * answer, finishes the attempt after the last one or when the time runs out. The result "data" is
 * true when the attempt was finished.
 */
class QuestionsTestActivity : BaseActivity(), TestQuestionsDataView, SimpleDataView {

    private lateinit var binding: ActivityCoursePlayerBinding
    private lateinit var testViewModel: DetailViewModel
    private var presenter: TestQuestionsPresenter? = null
    private var trackPresenter: SimplePresenter? = null
    private var timer: CountDownTimer? = null
    private var attempt: TestAttempt? = null
    private var questions: List<TestQuestion> = emptyList()
    private var contextId = -1L
    private var id = -1L

    /**
     * False when there is no test or its timeLimit is null or 0; only a positive limit starts the
     * countdown.
     */
    val isTimed: Boolean
        get() = (testViewModel.test?.timeLimit ?: 0) > 0

    /**
     * Refreshes the strip and the title on every page change, including the jumps made by
     * openByPosition.
     */
    private val pagerListener = object : ViewPager2.OnPageChangeCallback() {
        override fun onPageSelected(position: Int) {
            updateProgress()
        }
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        binding = ActivityCoursePlayerBinding.inflate(layoutInflater)
        setContentView(binding.root)
        binding.root.setBackgroundColor(ColorManager.colorWhite(this))
        binding.cpTitleLayout.setBackgroundColor(ColorManager.colorWhite(this))
        contextId = intent.getLongExtra("context_id", -1)
        id = intent.getLongExtra("id", -1)
        testViewModel = ViewModelProvider(this)[DetailViewModel::class.java]
        testViewModel.test = DataManager.test
        // Swiping is off, so pages change only through openNext, openPrevious and openByPosition.
        binding.viewPager.isUserInputEnabled = false
        binding.viewPager.registerOnPageChangeCallback(pagerListener)
        // A default result of false, so leaving before the attempt is finished reports it as not
        // finished.
        setResult(RESULT_OK, Intent().putExtra("data", false))
        presenter = TestQuestionsPresenter(this)
        // A separate presenter for time tracking; its answers reach the empty SimpleDataView
        // callbacks below.
        trackPresenter = SimplePresenter(this)
        presenter?.getTestQuestions(contextId, id)
    }

    override fun onDestroy() {
        // Cancelled first so that a countdown ending after destruction cannot call finishTest.
        timer?.cancel()
        binding.viewPager.unregisterOnPageChangeCallback(pagerListener)
        presenter?.destroyPresenter()
        super.onDestroy()
    }

    override fun renderTestQuestions(questions: List<TestQuestion>, attempt: TestAttempt?) {
        this.attempt = attempt
        this.questions = questions
        testViewModel.setTestQuestions(questions)
        binding.viewPager.adapter = TestQuestionsPagerAdapter(this, questions)
        // ViewPager2 rejects a limit of 0, hence the guard; keeping every page alive preserves
        // each question page's state while moving around.
        if (questions.isNotEmpty()) binding.viewPager.offscreenPageLimit = questions.size
        prepareProgressView(binding.cpProgress)
        // indexOfFirst gives -1 when every question is answered, and coerceAtLeast turns that into
        // the first page. With questions 0 and 1 answered, page 2 opens.
        openByPosition(questions.indexOfFirst { it.noAnswer }.coerceAtLeast(0))
        updateProgress()
        if (isTimed) startTimer()
    }

    private fun startTimer() {
        // timeLimit is multiplied by 1000 to get milliseconds; 600 gives 600000.
        val limit = (testViewModel.test?.timeLimit ?: 0) * 1000L
        // With no attempt start time the full limit is counted from now.
        val startedAt = attempt?.getStartedAt() ?: System.currentTimeMillis()
        timer?.cancel()
        // Only the remaining time is counted. With a limit of 600000 and a start 120000 ms ago,
        // the timer runs 480000 ms. When more than the limit has passed, coerceAtLeast(0) gives a
        // zero duration and onFinish comes at once.
        timer = object : CountDownTimer((limit - (System.currentTimeMillis() - startedAt)).coerceAtLeast(0), 1000) {
            override fun onTick(millisUntilFinished: Long) {
                // Passes the elapsed time. In the example above, the first tick at 480000 left
                // reports 120000 of 600000.
                TimerEventSubscription.updateTimer(limit, limit - millisUntilFinished)
            }

            override fun onFinish() {
                TimerEventSubscription.updateTimer(limit, limit)
                finishTest()
            }
        }.start()
    }

    fun saveAnswer(q: TestQuestion) {
        presenter?.saveTestAnswer(contextId, id, q)
    }

    fun trackTime(q: TestQuestion, time: Long) {
        trackPresenter?.testQuestionTrack(contextId, id, q.id, time)
    }

    private fun finishTest() {
        timer?.cancel()
        // A null attempt id is passed on as is; the result is set only in renderTestFinishSuccess.
        presenter?.finishTestAttempt(contextId, id, attempt?.id)
    }

    override fun renderTestQuestionResponseSuccess() {
        // The progress is redrawn before moving on, so the page just answered turns green if its
        // noAnswer is now false.
        updateProgress()
        openNext()
    }

    override fun renderTestQuestionError(error: ApiError) {
        showError(error)
    }

    override fun renderTestFinishSuccess() {
        hideLoading()
        setResult(RESULT_OK, Intent().putExtra("data", true))
        finish()
    }

    override fun renderTestStartError(error: ApiError) {
        showError(error)
    }

    override fun renderResponseSuccess(jsonElement: JsonElement?) {}

    override fun renderJsonResponse(jsonObject: JsonObject, additionalInfo: String?) {}

    /**
     * Goes to the next open question; when none is left the attempt is finished.
     */
    fun openNext() {
        val position = binding.viewPager.currentItem
        // Looks forward from the current page first, then wraps around to the lowest unanswered
        // index. With 5 questions, current page 3 and open pages {1, 4}, it goes to 4; from 4 with
        // only {1} open, it goes to 1. The wrap-around also finds the current page if its noAnswer
        // is still true.
        val next = questions.indices.firstOrNull { it > position && questions[it].noAnswer }
            ?: questions.indexOfFirst { it.noAnswer }.takeIf { it >= 0 }
        if (next != null) openByPosition(next) else finishTest()
    }

    fun openPrevious() {
        // On the first page this passes -1.
        openByPosition(binding.viewPager.currentItem - 1)
    }

    fun openByPosition(position: Int) {
        // false switches pages without the scroll animation.
        binding.viewPager.setCurrentItem(position, false)
    }

    fun prepareProgressView(prView: LinearLayout) {
        prView.apply {
            // One child per question, in question order; updateProgress colours the children by
            // this index.
            weightSum = questions.size.toFloat()
            // Old segments are removed first, so rendering again does not double the strip.
            removeAllViews()
            for (i in questions.indices) ItemCourseProgressViewBinding.inflate(layoutInflater, this, true)
        }
    }

    private fun updateProgress() {
        val position = binding.viewPager.currentItem
        // The current page is black whatever its state, an answered page is green, and anything
        // else, including an index with no question, is grey.
        binding.cpProgress.children.forEachIndexed { index, child ->
            child.setBackgroundResource(
                when {
                    index == position -> R.color.black
                    questions.getOrNull(index)?.noAnswer == false -> R.color.green
                    else -> R.color.grey_20
                }
            )
        }
        // Position 2 of 5 gives the title_question text, a space, 3, the from text, then 5.
        binding.cpTitle.text = getString(R.string.title_question).plus(" ").plus(position + 1)
            .plus(getString(R.string.from)).plus(questions.size)
    }

    override fun setClickListeners(listener: View.OnClickListener?) {
        binding.cpClose.setOnClickListener(this)
        binding.cpMenu.setOnClickListener(this)
    }

    override fun onClick(v: View?) {
        when (v?.id) {
            binding.cpClose.id -> onBackPressed()
            // The content fragment gets the current page and the test name, or an empty name when
            // there is no test.
            binding.cpMenu.id -> replaceFragment(
                TestQuestionContentFragment.getInstance(binding.viewPager.currentItem, testViewModel.test?.name ?: "")
            )
        }
    }

    override fun onBackPressed() {
        dismissProgressDialog()
        // An open fragment, such as the content list, is popped first; only with an empty back
        // stack does the activity close.
        if (supportFragmentManager.backStackEntryCount > 0) popBackStack() else finish()
    }

    companion object {
        /**
         * Both extras are read in onCreate; a missing one is read as -1.
         */
        fun newIntent(context: Context, contextId: Long, id: Long): Intent =
            Intent(context, QuestionsTestActivity::class.java)
                .putExtra("context_id", contextId)
                .putExtra("id", id)
    }
}
