/*
 * Base page for one question of the test player. setData takes the question from the shared
 * testViewModel at the subclass's position. It hides the type, hint, points, comment and
 * attachment parts of the shared layout and follows the timer stream when the test is timed.
 * Subclasses build the answer in actionBtnClicked and pass it to applyAnswer, which locks the page
 * and saves through the activity. Time on an open question is measured from shownAt and handed to
 * the activity when the page is paused.
 */
package com.dorralia.library.ui.view.fragments.testplayer

import android.content.res.ColorStateList
import android.text.Editable
import android.text.TextWatcher
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.core.text.HtmlCompat
import androidx.core.view.isVisible
import com.dorralia.library.databinding.FragmentQuestionBaseBinding
import com.dorralia.library.models.NavigationType
import com.dorralia.library.models.TestQuestion
import com.dorralia.library.ui.view.activities.QuestionsTestActivity
import com.dorralia.library.ui.view.fragments.qplayer.TimerEventSubscription
import com.dorralia.library.utils.ui.education.EditorJSHelper
import io.reactivex.rxjava3.android.schedulers.AndroidSchedulers
import io.reactivex.rxjava3.disposables.Disposable

/**
 * One page of the test player: the test question at itemPosition of the shared view model, its
 * answer button and the test timer.
 */
abstract class TestQuestionItemFragment : BaseTestQuestionFragment(), TextWatcher {

    protected var currentObject: TestQuestion? = null
    protected abstract fun getItemPosition(): Int
    protected val binding get() = viewBinding as FragmentQuestionBaseBinding

    private var jsHelper: EditorJSHelper? = null
    private var timerDisposable: Disposable? = null
    private var shownAt = System.currentTimeMillis()

    private val player get() = baseActivity as? QuestionsTestActivity

    abstract fun actionBtnClicked(question: TestQuestion)

    override fun setViewBinding(inflater: LayoutInflater, container: ViewGroup?): FragmentQuestionBaseBinding =
        FragmentQuestionBaseBinding.inflate(inflater, container, false)

    override fun setData() {
        // getOrNull keeps a position past the list's end from throwing; the page then stays as
        // inflated.
        currentObject = testViewModel.getTestQuestions()?.getOrNull(getItemPosition())
        val q = currentObject ?: return
        // Going back is allowed only with FREE navigation and never from the first question.
        binding.previousView.isVisible = getItemPosition() != 0 && testViewModel.test?.navigation == NavigationType.FREE
        // Next shows only once the question is answered.
        binding.nextView.isVisible = !q.noAnswer
        // The title is HTML; a null title renders as empty text.
        binding.questionTitle.text = HtmlCompat.fromHtml(q.title ?: "", HtmlCompat.FROM_HTML_MODE_LEGACY)
        binding.questionType.isVisible = false
        binding.questionHint.isVisible = false
        binding.questionPoints.isVisible = false
        binding.questionGroup.isVisible = q.category?.name.isNullOrBlank().not()
        binding.questionGroup.text = q.category?.name
        binding.commentLayout.isVisible = false
        binding.attachmentLayout.isVisible = false
        binding.additionalLayout.isVisible = false
        jsHelper?.release()
        // Released before replacement and again in onDestroyView.
        jsHelper = EditorJSHelper(baseActivity, binding.jsContainer, q.editorJS)
        binding.timerView.root.isVisible = player?.isTimed == true
        // Disposing first keeps repeated setData calls from stacking timer subscribers.
        timerDisposable?.dispose()
        if (player?.isTimed == true) timerDisposable = TimerEventSubscription.getEvents()
            .observeOn(AndroidSchedulers.mainThread())
            .subscribe { item ->
                binding.timerView.quizzesProgress.progressDrawable = baseActivity.getDrawable(item.progressBackground)
                binding.timerView.quizzesProgress.progress = item.percent
                binding.timerView.quizzesProgressCenter.setImageResource(item.imageResource)
                binding.timerView.quizzesProgressCenter.imageTintList =
                    ColorStateList.valueOf(baseActivity.getColor(item.tintColor))
                binding.timerView.quizzesTime.text = item.formattedText
            }
        // Unlike the poll player, every test question starts disabled; there is no
        // optional-question exception.
        binding.answer.isEnabled = false
    }

    override fun onResume() {
        super.onResume()
        // Restarting the span here keeps paused time out of the count.
        shownAt = System.currentTimeMillis()
    }

    override fun onPause() {
        // Time on an open question is tracked when its page is left.
        currentObject?.takeIf { it.noAnswer }?.let { q -> updateTime(q)?.let { player?.trackTime(q, it) } }
        super.onPause()
    }

    override fun onDestroyView() {
        timerDisposable?.dispose()
        jsHelper?.release()
        super.onDestroyView()
    }

    /**
     * Seconds since the page was shown or since the last call.
     */
    fun updateTime(q: TestQuestion): Long? {
        val now = System.currentTimeMillis()
        // Example: shown at 5 000 ms and called at 12 900 ms gives 7. The 900 ms remainder is
        // dropped because shownAt moves to the call time.
        val time = (now - shownAt) / 1000
        shownAt = now
        // Nothing is stored here; onPause passes the value to trackTime. The result is never null.
        return time
    }

    /**
     * Skips when the subclass left no answer; otherwise it locks the page first, then saves
     * through the activity.
     */
    fun applyAnswer(q: TestQuestion) {
        if (q.answer == null) return
        blockViews()
        player?.saveAnswer(q)
    }

    open fun blockViews() {
        // An open question keeps its controls; only an answered one is locked.
        if (currentObject?.noAnswer == false) {
            binding.answer.isEnabled = false
            blockUI(binding.cpContainer)
        }
    }

    private fun blockUI(view: View) {
        // Only leaf views lose their click listener and are disabled; groups are walked depth
        // first and stay enabled.
        if (view is ViewGroup) for (i in 0 until view.childCount) blockUI(view.getChildAt(i))
        else {
            view.setOnClickListener(null)
            view.isEnabled = false
        }
    }

    /**
     * One listener serves the three buttons. Unlike the poll page, this does not call super, and
     * there is no attachment button.
     */
    override fun setOnClickListener(listener: View.OnClickListener?) {
        binding.answer.setOnClickListener(listener)
        binding.nextView.setOnClickListener(listener)
        binding.previousView.setOnClickListener(listener)
    }

    override fun onClick(v: View?) {
        when (v?.id) {
            binding.answer.id -> currentObject?.let { actionBtnClicked(it) }
            binding.nextView.id -> player?.openNext()
            binding.previousView.id -> player?.openPrevious()
        }
    }

    override fun getData() {}

    override fun beforeTextChanged(s: CharSequence?, start: Int, count: Int, after: Int) {}
    override fun onTextChanged(s: CharSequence?, start: Int, before: Int, count: Int) {}
    override fun afterTextChanged(s: Editable?) {}
}
