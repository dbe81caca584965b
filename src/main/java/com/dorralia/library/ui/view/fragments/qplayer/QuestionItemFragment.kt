/*
 * Base page for one question of the poll, quiz or survey player. setData finds the question in the
 * host activity's list at the subclass's position and fills the shared layout. When the player is
 * timed, it also subscribes to the timer stream. A subclass inflates its own answer view into
 * cpContainer and switches the answer button through setAnswerBtnEnabled. It builds the answer in
 * actionBtnClicked and passes it to applyAnswer, which adds the time and files and hands the
 * answer to the activity. shownAt is restarted in onResume and moved on by updateTime, so each
 * quiz second is counted once, whether it is stored on pause or on answering.
 */
package com.dorralia.library.ui.view.fragments.qplayer

import android.content.res.ColorStateList
import android.text.Editable
import android.text.TextWatcher
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.core.view.isVisible
import com.dorralia.library.database.DataManager
import com.dorralia.library.databinding.FragmentQuestionBaseBinding
import com.dorralia.library.models.Document
import com.dorralia.library.models.Question
import com.dorralia.library.ui.view.activities.QuestionsActivity
import com.dorralia.library.ui.view.activities.TaskFileActivity
import com.dorralia.library.ui.view.adapters.TestAttachmentsAdapter
import com.dorralia.library.ui.view.adapters.AttachmentsUploadAdapter
import com.dorralia.library.ui.view.adapters.BaseAdapter
import com.dorralia.library.utils.getCurrentISODate
import com.dorralia.library.utils.ui.education.EditorJSHelper
import io.reactivex.rxjava3.android.schedulers.AndroidSchedulers
import io.reactivex.rxjava3.disposables.Disposable
import java.io.File

/**
 * One page of the poll, quiz or survey player: the question at itemPosition of the hosting
 * QuestionsActivity, its answer button, attachments, quiz timer and the comment sent back.
 * qType is the player type: 0 poll, 1 quiz, 2 survey.
 */
abstract class QuestionItemFragment : BaseQuestionFragment(), TextWatcher,
    BaseAdapter.BaseItemClicked<Document> {

    /**
     * The question on this page, taken from the player's shared list. Subclasses write their
     * answer objects into it before calling applyAnswer, and every check below reads its noAnswer
     * flag.
     */
    protected var currentObject: Question? = null
    protected var qType = 0
    protected abstract fun getItemPosition(): Int
    protected val binding get() = viewBinding as FragmentQuestionBaseBinding

    private var jsHelper: EditorJSHelper? = null
    private var commentHelper: EditorJSHelper? = null
    private var timerDisposable: Disposable? = null
    private var uploadAdapter: AttachmentsUploadAdapter? = null
    /**
     * Start of the current timing span in epoch milliseconds; reset in onResume and moved forward
     * by each updateTime call.
     */
    private var shownAt = System.currentTimeMillis()

    /**
     * Null when the host is not a QuestionsActivity, which turns every player call here into a
     * no-op.
     */
    private val player get() = baseActivity as? QuestionsActivity

    abstract fun actionBtnClicked(question: Question)

    override fun setViewBinding(inflater: LayoutInflater, container: ViewGroup?): FragmentQuestionBaseBinding =
        FragmentQuestionBaseBinding.inflate(inflater, container, false)

    override fun setData() {
        // Without a QuestionsActivity host, qType falls back to poll and currentObject to null, so
        // the page stays empty.
        qType = player?.type ?: 0
        currentObject = player?.questions?.getOrNull(getItemPosition())
        val q = currentObject ?: return
        binding.previousView.isVisible = getItemPosition() != 0
        binding.nextView.isVisible = !q.noAnswer
        binding.questionTitle.text = q.getTitle()
        q.getTypeAndHintText(binding.questionType, binding.questionHint)
        binding.questionPoints.isVisible = qType == 1 && q.score > 0
        binding.questionPoints.text = q.score.toString()
        binding.questionGroup.isVisible = !q.group.isNullOrBlank()
        binding.questionGroup.text = q.group
        jsHelper?.release()
        jsHelper = EditorJSHelper(baseActivity, binding.jsContainer, q.editorJS)
        binding.commentLayout.isVisible = false

        binding.attachmentLayout.isVisible = !q.attachments.isNullOrEmpty()
        q.attachments?.let { binding.attachmentItems.adapter = TestAttachmentsAdapter(it, this) }
        binding.additionalLayout.isVisible = q.allowAttachment
        // Files can be added only while the question is still open; an answered one only lists
        // what it sent.
        binding.addAttachment.isVisible = q.allowAttachment && q.noAnswer
        // Seeded with the paths already stored on the question and wrapped in a new ArrayList so
        // the adapter can add picked files; no stored paths give an empty list.
        uploadAdapter = AttachmentsUploadAdapter(ArrayList(q.filesPath?.map { File(it) } ?: emptyList()))
        binding.additionalItems.adapter = uploadAdapter

        binding.timerView.root.isVisible = player?.isTimed == true
        // Any earlier subscription is disposed first, so repeated setData calls never leave two
        // subscribers updating the same views.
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
        // Starts with no input. In a quiz this disables the button, while an optional poll or
        // survey question is still enabled by the rule in setAnswerBtnEnabled.
        setAnswerBtnEnabled(false)
    }

    override fun onResume() {
        super.onResume()
        shownAt = System.currentTimeMillis()
    }

    override fun onPause() {
        // Time on a quiz question is kept as it goes, so leaving the page stores it.
        if (qType == 1 && currentObject?.noAnswer == true) currentObject?.let { updateTime(it) }
        super.onPause()
    }

    override fun onDestroyView() {
        timerDisposable?.dispose()
        jsHelper?.release()
        commentHelper?.release()
        super.onDestroyView()
    }

    /**
     * An answered question stays disabled; a poll or survey question that is not required may be
     * sent without a choice.
     */
    fun setAnswerBtnEnabled(enabled: Boolean) {
        // Example: an open quiz question with enabled false gives false. An open poll question
        // with required false gives true even with no choice. Once noAnswer is false, the result
        // is always false.
        binding.answer.isEnabled = currentObject?.noAnswer == true &&
                (enabled || (qType != 1 && currentObject?.required == false))
    }

    /**
     * Seconds since the page was shown (or since the last call); for a quiz they are added to the
     * question's stored time.
     */
    fun updateTime(q: Question): Long? {
        val now = System.currentTimeMillis()
        // Integer division drops the remainder: shown at 10 000 ms and called at 14 700 ms gives
        // 4. Since shownAt jumps to 14 700, the 700 ms are not carried over.
        val time = (now - shownAt) / 1000
        shownAt = now
        if (qType == 1) player?.storeQuestionTime(q, time)
        return time
    }

    /**
     * Hands the answer built by the subclass to the player; nothing happens when validation left
     * no answer.
     */
    fun applyAnswer(q: Question) {
        if (q.answer == null && q.answerSurvey == null && q.answerLabel == null) return
        q.answerTime = getCurrentISODate()
        // Replaces any earlier paths with the adapter's current files, seeded ones included; null
        // if setData never built the adapter.
        q.filesPath = uploadAdapter?.all?.map { it.path }
        binding.addAttachment.isVisible = false
        // blockViews locks the inputs only if the question is already marked answered when this
        // runs.
        blockViews()
        player?.applyAnswer(q)
    }

    /**
     * Shows the reviewer's comment returned for a quiz answer and the way on.
     */
    fun showAnswered(comment: Any?) {
        binding.nextView.isVisible = true
        binding.commentLayout.isVisible = comment != null
        if (comment != null) {
            commentHelper?.release()
            commentHelper = EditorJSHelper(baseActivity, binding.jsCommentContainer, comment)
        }
    }

    open fun blockViews() {
        // An open question keeps its controls. The subclasses call this right after inflating
        // their answer view, so a revisited answered page comes up locked.
        if (currentObject?.noAnswer == false) {
            binding.answer.isEnabled = false
            blockUI(binding.cpContainer)
        }
    }

    private fun blockUI(view: View) {
        // Walks nested groups depth first. Only leaf views lose their click listener and are
        // disabled; the groups themselves stay enabled.
        if (view is ViewGroup) for (i in 0 until view.childCount) blockUI(view.getChildAt(i))
        else {
            view.setOnClickListener(null)
            view.isEnabled = false
        }
    }

    override fun setOnClickListener(listener: View.OnClickListener?) {
        super.setOnClickListener(listener)
        binding.answer.setOnClickListener(listener)
        binding.nextView.setOnClickListener(listener)
        binding.previousView.setOnClickListener(listener)
        binding.addAttachment.setOnClickListener(listener)
    }

    override fun onClick(p0: View?) {
        when (p0?.id) {
            binding.answer.id -> currentObject?.let { actionBtnClicked(it) }
            binding.nextView.id -> player?.openNext()
            binding.previousView.id -> player?.openPrevious()
            // A picked file goes into the upload adapter and is sent with the answer through
            // applyAnswer.
            binding.addAttachment.id -> baseActivity.openFolder { uploadAdapter?.add(it) }
        }
    }

    override fun onBaseItemClicked(item: Document, position: Int) {
        // The whole attachment list and the tapped document's id go through DataManager, not the
        // intent, and are set before the activity starts.
        DataManager.selectedFolder = currentObject?.attachments
        DataManager.selectedDocumentId = item.id
        baseActivity.startActivity(TaskFileActivity.newIntent(baseActivity))
    }

    override fun getData() {}

    override fun beforeTextChanged(s: CharSequence?, start: Int, count: Int, after: Int) {}
    override fun onTextChanged(sequence: CharSequence?, start: Int, before: Int, count: Int) {}
    override fun afterTextChanged(s: Editable?) {}
}
