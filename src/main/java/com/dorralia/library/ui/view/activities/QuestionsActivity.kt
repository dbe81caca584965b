/*
 * Runs a poll, quiz or survey as a ViewPager2 of question pages built by QuestionsPagerAdapter.
 * Questions come either from the stored downloaded course or from the presenters, which call back
 * into renderSectionItem, renderQuestions and the response methods of the data-view interfaces.
 * Pages report answers through applyAnswer and move on through openNext, and updateProgress
 * repaints the progress strip and title after every page change and answer. A timed quiz is driven
 * by a CountDownTimer that publishes elapsed time to TimerEventSubscription and ends the attempt
 * at zero. The finished flag is set only in renderPollResponseSuccess and lets the back action
 * close the screen without the exit prompt.
 */
package com.dorralia.library.ui.view.activities

import android.content.Context
import android.content.Intent
import android.os.Bundle
import android.os.CountDownTimer
import android.view.View
import android.widget.LinearLayout
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.core.view.children
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import androidx.viewpager2.widget.ViewPager2
import com.google.android.material.bottomsheet.BottomSheetBehavior
import com.google.gson.JsonElement
import com.google.gson.JsonObject
import com.dorralia.library.R
import com.dorralia.library.database.ColorManager
import com.dorralia.library.database.DataManager
import com.dorralia.library.databinding.ActivityCoursePlayerBinding
import com.dorralia.library.databinding.ItemCourseProgressViewBinding
import com.dorralia.library.databinding.ItemQuizzesAlertViewBinding
import com.dorralia.library.models.ApiError
import com.dorralia.library.models.NavigationType
import com.dorralia.library.models.Question
import com.dorralia.library.models.QuizAttempt
import com.dorralia.library.models.Quizzes
import com.dorralia.library.models.SectionItem
import com.dorralia.library.models.SectionStatus
import com.dorralia.library.models.SectionType
import com.dorralia.library.ui.presenter.MaterialsPresenter
import com.dorralia.library.ui.presenter.QuestionsPresenter
import com.dorralia.library.ui.presenter.SimplePresenter
import com.dorralia.library.ui.view.adapters.BaseAdapter
import com.dorralia.library.ui.view.adapters.QuestionContentAdapter
import com.dorralia.library.ui.view.adapters.QuestionsPagerAdapter
import com.dorralia.library.ui.view.fragments.EndContentFragment
import com.dorralia.library.ui.view.fragments.qplayer.TimerEventSubscription
import com.dorralia.library.ui.view.loaddata.QuestionsDataView
import com.dorralia.library.ui.view.loaddata.SectionItemDataView
import com.dorralia.library.ui.view.loaddata.SimpleDataView
import com.dorralia.library.utils.getCurrentISODate
import java.text.SimpleDateFormat
import java.util.Locale

/**
 * Player of a poll (type 0), a course quiz (type 1) or a registration survey (type 2). Poll and
 * survey answers are sent together after the last question, quiz answers one by one. A poll or
 * quiz of a downloaded course is answered into the offline queues, which UploadService sends.
 */
class QuestionsActivity : BaseActivity(), QuestionsDataView, SectionItemDataView, SimpleDataView,
    BaseAdapter.BaseItemClicked<Question> {

    private lateinit var binding: ActivityCoursePlayerBinding
    /**
     * Controls the hintSheet panel, which holds either the question list or the exit prompt; both
     * go through showSheet, which replaces the sheet's content each time.
     */
    private lateinit var bottomSheetBehavior: BottomSheetBehavior<ConstraintLayout>
    private var presenter: QuestionsPresenter? = null
    private var quizPresenter: MaterialsPresenter<Quizzes>? = null
    private var trackPresenter: SimplePresenter? = null
    /**
     * Reset in onResume so onPause measures only the time since the player last came to the front;
     * the difference is sent in whole seconds, e.g. 95 400 ms becomes 95.
     */
    private var shownAt = System.currentTimeMillis()
    private var pagerAdapter: QuestionsPagerAdapter? = null
    private var timer: CountDownTimer? = null
    /**
     * isAnswered checks on this list drive the progress colours, the decision to send and the exit
     * prompt.
     */
    var questions: List<Question> = emptyList()
    /**
     * Read from the "type" extra, and 0 (poll) when the extra is absent.
     */
    var type = 0
    private var courseId = -1L
    private var materialId = -1L
    /**
     * Set from the downloaded quiz or from renderSectionItem; supplies the time limit, navigation
     * mode, seed and end-content switch.
     */
    private var quiz: Quizzes? = null
    /**
     * Kept across renderQuestions calls: a later call with a null attempt leaves the earlier one
     * in place.
     */
    private var attempt: QuizAttempt? = null
    /**
     * Non-null only for a poll or quiz found in the stored course with its content present; every
     * branch choosing between local storage and the server checks it.
     */
    private var downloaded: SectionItem? = null
    private var finished = false

    /**
     * A missing quiz counts as a limit of 0, so only a quiz with a positive limit is timed.
     */
    val isTimed: Boolean
        get() = type == 1 && (quiz?.timeLimit ?: 0) > 0

    /**
     * Swiping is disabled, so this fires for programmatic page changes made through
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
        bottomSheetBehavior = BottomSheetBehavior.from(binding.hintSheet.root)
        type = intent.getIntExtra("type", 0)
        courseId = intent.getLongExtra("course_id", -1)
        materialId = intent.getLongExtra("material_id", -1)
        // Pages change only through openNext, openPrevious, openByPosition and taps in the
        // question-list sheet.
        binding.viewPager.isUserInputEnabled = false
        binding.viewPager.registerOnPageChangeCallback(pagerListener)
        binding.root.setBackgroundColor(ColorManager.colorWhite(this))
        binding.cpTitleLayout.setBackgroundColor(ColorManager.colorWhite(this))
        presenter = QuestionsPresenter(this, type)
        trackPresenter = SimplePresenter(this)

        // Polls and quizzes of a downloaded course are answered from the stored copy.
        downloaded = DataManager.getDownloadCourse(courseId)?.allMaterials?.firstOrNull {
            // A poll must match a POLL item and any other type a QUIZZES item; takeIf then rejects
            // surveys and items that have neither poll nor quiz content.
            it.id == materialId && it.type == (if (type == 0) SectionType.POLL else SectionType.QUIZZES)
        }?.takeIf { type != 2 && (it.poll ?: it.quiz) != null }
        when {
            downloaded != null && type == 0 -> renderQuestions(downloaded?.poll?.downloadedQuestions ?: emptyList(), null, type)
            // The stored attempt and answers are reused, so renderQuestions reopens at the first
            // unanswered question.
            downloaded != null -> downloaded?.quiz?.let {
                quiz = it
                renderQuestions(it.downloadedQuestions ?: emptyList(), it.downloadAttempt, type)
                // The attempt starts at the first offline opening; UploadService sends this time.
                if (it.quizStart == null) {
                    it.quizStart = getCurrentISODate()
                    saveDownloaded(null)
                }
            }
            // Online paths: the fetched quiz is handled in renderSectionItem, which then starts
            // the attempt.
            type == 0 -> presenter?.getPollQuestions(courseId, materialId)
            type == 1 -> {
                quizPresenter = MaterialsPresenter(Quizzes::class.java, this)
                quizPresenter?.getQuizzesById(courseId, materialId)
            }
            else -> presenter?.getSurvey(materialId)
        }
    }

    override fun onResume() {
        super.onResume()
        shownAt = System.currentTimeMillis()
    }

    override fun onPause() {
        // Time in an online poll is tracked when the player is left; the request is let finish.
        if (type == 0 && downloaded == null) trackPresenter?.pollTrack(courseId, materialId, (System.currentTimeMillis() - shownAt) / 1000)
        super.onPause()
    }

    override fun renderResponseSuccess(jsonElement: JsonElement?) {}

    override fun renderJsonResponse(jsonObject: JsonObject, additionalInfo: String?) {}

    override fun onDestroy() {
        // Cancelled first so onFinish cannot call finishQuiz after the screen is gone.
        timer?.cancel()
        binding.viewPager.unregisterOnPageChangeCallback(pagerListener)
        pagerAdapter?.release()
        presenter?.destroyPresenter()
        quizPresenter?.destroyPresenter()
        super.onDestroy()
    }

    override fun renderSectionItem(sectionItem: SectionItem) {
        // Any non-Quizzes item leaves quiz null, and startQuiz is then called with a null seed.
        quiz = sectionItem as? Quizzes
        presenter?.startQuiz(courseId, materialId, getCurrentISODate(), quiz?.seed)
    }

    override fun renderQuestions(list: List<Question>, quizAttempt: QuizAttempt?, qType: Int) {
        attempt = quizAttempt ?: attempt
        questions = list
        // An empty list closes the screen at once, without setting a result.
        if (list.isEmpty()) {
            finish()
            return
        }
        pagerAdapter = QuestionsPagerAdapter(this, list)
        binding.viewPager.adapter = pagerAdapter
        // Keeps every page attached instead of only the neighbours of the current one.
        binding.viewPager.offscreenPageLimit = list.size
        prepareProgressView(binding.cpProgress)
        // Opens at the first unanswered question, e.g. with questions 0 and 1 of five answered it
        // opens 2; if all are answered indexOfFirst gives -1 and coerceAtLeast turns it into 0.
        openByPosition(list.indexOfFirst { !isAnswered(it) }.coerceAtLeast(0))
        updateProgress()
        // Started only here, after the attempt is known, because startTimer reads its start time.
        if (isTimed) startTimer()
    }

    /**
     * Any one of the three conditions is enough: noAnswer being false, a survey answer or an
     * answer label.
     */
    private fun isAnswered(q: Question) = !q.noAnswer || q.answerSurvey != null || q.answerLabel != null

    /**
     * Counts down the quiz time from the attempt start, else from the stored first offline
     * opening; at zero the attempt is finished.
     */
    private fun startTimer() {
        // timeLimit is treated as seconds, so a limit of 600 becomes 600 000 ms.
        val limit = (quiz?.timeLimit ?: 0) * 1000
        // The attempt's startedAt is in seconds and is scaled to ms; with neither source the start
        // is now, which gives the full limit.
        val startedAt = attempt?.startedAt?.times(1000)
            ?: quiz?.quizStart?.let { SimpleDateFormat("yyyy-MM-dd'T'HH:mm:ssZ", Locale.getDefault()).parse(it)?.time }
            ?: System.currentTimeMillis()
        timer?.cancel()
        // Remaining time is the limit minus elapsed, floored at 0: a 600 s limit started 650 s ago
        // gives 0, and onFinish runs at once.
        timer = object : CountDownTimer((limit - (System.currentTimeMillis() - startedAt)).coerceAtLeast(0), 1000) {
            override fun onTick(millisUntilFinished: Long) {
                // Publishes total and elapsed ms, e.g. limit 600 000 with 540 000 left reports 60
                // 000 elapsed.
                TimerEventSubscription.updateTimer(limit, limit - millisUntilFinished)
            }

            override fun onFinish() {
                TimerEventSubscription.updateTimer(limit, limit)
                finishQuiz(true)
            }
        }.start()
    }

    fun storeQuestionTime(q: Question, time: Long) {
        DataManager.manageQuizQuestionTime(courseId, q.id, time)
    }

    /**
     * Takes the answer of the current page: a quiz answer goes out at once, poll and survey
     * answers after the last question.
     */
    fun applyAnswer(q: Question) {
        // Repainted first so the answered question turns green before any send or page change.
        updateProgress()
        when {
            // An offline quiz answer is stored, the item is marked SYNC for upload, and the page
            // is shown as answered with no comment, as after an online success.
            type == 1 && downloaded != null -> {
                DataManager.manageQuizQuestion(courseId, materialId, q)
                saveDownloaded(SectionStatus.SYNC)
                runUploadService()
                renderQuizQuestionResponseSuccess(null)
            }
            type == 1 -> presenter?.sendQuizResults(courseId, materialId, q)
            // Polls and surveys are sent only once every question is answered, whatever page was
            // answered last; otherwise the next page opens.
            questions.all { isAnswered(it) } -> sendAnswers()
            else -> openNext()
        }
    }

    private fun sendAnswers() {
        when {
            // Surveys always go to the server; a downloaded poll is saved locally and closes as if
            // the server had answered.
            type == 2 -> presenter?.sendSurveyResults(materialId, questions.toMutableList())
            downloaded != null -> {
                DataManager.managePollQuestions(courseId, materialId, ArrayList(questions), true)
                saveDownloaded(SectionStatus.SYNC)
                runUploadService()
                renderPollResponseSuccess(type)
            }
            else -> presenter?.sendPollResults(courseId, materialId, questions.toMutableList())
        }
    }

    /**
     * Writes the answered questions and the status into the stored course.
     */
    private fun saveDownloaded(status: SectionStatus?) {
        // Nothing is saved if the course is no longer stored; otherwise the matching item is
        // updated and the whole course is written back.
        val course = DataManager.getDownloadCourse(courseId) ?: return
        course.allMaterials?.firstOrNull { it.id == downloaded?.id && it.type == downloaded?.type }?.let {
            it.poll?.downloadedQuestions = questions
            it.quiz?.downloadedQuestions = questions
            // Copies the first offline opening time, so a reopened quiz keeps its original start.
            it.quiz?.quizStart = quiz?.quizStart
            if (status != null) it.status = status
        }
        DataManager.manageCourse(course, DataManager.userAccount?.id, "completed")
    }

    /**
     * An online attempt is closed on the server; timedOut sends the finish time of an attempt
     * whose time ran out.
     */
    private fun finishQuiz(timedOut: Boolean) {
        timer?.cancel()
        // Attempts without an id, and offline quizzes, end locally at once.
        if (downloaded == null && attempt != null) {
            presenter?.sendQuizStat(courseId, attempt?.id, if (timedOut) getCurrentISODate() else null)
        } else renderPollResponseSuccess(type)
    }

    override fun renderQuizQuestionResponseSuccess(comment: Any?) {
        updateProgress()
        pagerAdapter?.getFragment(binding.viewPager.currentItem)?.showAnswered(comment)
    }

    override fun renderPollResponseSuccess(qType: Int, isAccepted: Boolean) {
        finished = true
        // The caller receives isAccepted under "data".
        setResult(RESULT_OK, Intent().putExtra("data", isAccepted))
        val endQuiz = quiz
        // Only a quiz with end content stays open to show EndContentFragment; finished then lets
        // back close it.
        if (qType == 1 && endQuiz?.isEndContentEnabled == true) replaceFragment(EndContentFragment.getInstance(endQuiz))
        else finish()
    }

    override fun renderQuizStartError(apiError: ApiError) {
        showError(apiError)
    }

    override fun showError(message: ApiError) {
        super.showError(message)
        // After a failed send the page still leads on, so the answers can be sent again.
        pagerAdapter?.getFragment(binding.viewPager.currentItem)?.showAnswered(null)
    }

    fun openNext() {
        // On the last page a quiz is finished, and a poll or survey is sent only if fully
        // answered; otherwise nothing happens.
        if (binding.viewPager.currentItem < questions.size - 1) openByPosition(binding.viewPager.currentItem + 1)
        else if (type == 1) finishQuiz(false)
        else if (questions.all { isAnswered(it) }) sendAnswers()
    }

    fun openPrevious() {
        openByPosition(binding.viewPager.currentItem - 1)
    }

    fun openByPosition(position: Int) {
        binding.viewPager.setCurrentItem(position, false)
    }

    fun prepareProgressView(prView: LinearLayout) {
        prView.apply {
            // The strip gets one cell per question and weightSum equal to the count;
            // updateProgress colours the cells by index.
            weightSum = questions.size.toFloat()
            removeAllViews()
            for (i in questions.indices) ItemCourseProgressViewBinding.inflate(layoutInflater, this, true)
        }
    }

    private fun updateProgress() {
        val position = binding.viewPager.currentItem
        // The current page is black even when answered; other answered questions are green and the
        // rest grey.
        binding.cpProgress.children.forEachIndexed { index, child ->
            child.setBackgroundResource(
                when {
                    index == position -> R.color.black
                    questions.getOrNull(index)?.let { isAnswered(it) } == true -> R.color.green
                    else -> R.color.grey_20
                }
            )
        }
        // Reads as the title text, the 1-based position, the "from" text and the count, e.g.
        // position 2 of 5 shows 3 and 5.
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
            // The question list opens in the sheet; jumping is for free navigation only.
            binding.cpMenu.id -> showSheet(RecyclerView(this).apply {
                layoutManager = LinearLayoutManager(this@QuestionsActivity)
                adapter = QuestionContentAdapter(questions, binding.viewPager.currentItem, this@QuestionsActivity)
            })
        }
    }

    override fun onBaseItemClicked(item: Question, position: Int) {
        // Polls and surveys always allow the jump, quizzes only with FREE navigation; otherwise
        // the tap is ignored and the sheet stays open.
        if (type != 1 || quiz?.navigation == NavigationType.FREE) {
            openByPosition(position)
            bottomSheetBehavior.state = BottomSheetBehavior.STATE_COLLAPSED
        }
    }

    private fun showSheet(view: View) {
        binding.hintSheet.sheetContainer.removeAllViews()
        binding.hintSheet.sheetContainer.addView(view)
        bottomSheetBehavior.state = BottomSheetBehavior.STATE_EXPANDED
    }

    override fun onBackPressed() {
        dismissProgressDialog()
        // Order matters: a finished screen closes, an open sheet collapses, and only then is the
        // quiz exit prompt considered.
        when {
            finished -> finish()
            bottomSheetBehavior.state == BottomSheetBehavior.STATE_EXPANDED ->
                bottomSheetBehavior.state = BottomSheetBehavior.STATE_COLLAPSED
            // Leaving a started quiz asks first; the attempt stays open to continue later.
            type == 1 && questions.any { !isAnswered(it) } && questions.any { isAnswered(it) } ->
                ItemQuizzesAlertViewBinding.inflate(layoutInflater).let { alert ->
                    alert.continueTest.setOnClickListener { bottomSheetBehavior.state = BottomSheetBehavior.STATE_COLLAPSED }
                    alert.exitAnyWay.setOnClickListener { finish() }
                    showSheet(alert.root)
                }
            else -> finish()
        }
    }

    companion object {
        /**
         * The extra names must match the ones read in onCreate.
         */
        fun newIntent(context: Context, courseId: Long, materialId: Long, type: Int): Intent =
            Intent(context, QuestionsActivity::class.java)
                .putExtra("course_id", courseId)
                .putExtra("material_id", materialId)
                .putExtra("type", type)
    }
}
