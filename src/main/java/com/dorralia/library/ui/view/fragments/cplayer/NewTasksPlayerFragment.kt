/*
 * Plays one task identified by a context id and a task id, with everything loaded through
 * NewTaskAnswerPresenter.startTask. renderTask rebuilds the page each time: the editor content, an
 * answer form while answering is still open, and one card per attempt in taskStats with its last
 * three comments. openComments shows one attempt with all its comments in a full-screen dialog,
 * and closing the dialog reloads the task. commentText and commentFiles point at that dialog's
 * inputs so renderCommentSuccessResponse can clear them.
 */
package com.dorralia.library.ui.view.fragments.cplayer

import android.app.Dialog
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import androidx.core.view.isVisible
import androidx.viewbinding.ViewBinding
import com.dorralia.library.R
import com.dorralia.library.database.ColorManager
import com.dorralia.library.database.DataManager
import com.dorralia.library.databinding.FragmentNewTaskCommentsBinding
import com.dorralia.library.databinding.FragmentNewTaskPlayerBinding
import com.dorralia.library.databinding.NewTaskAnswerBinding
import com.dorralia.library.databinding.NewTaskInputAnswerBinding
import com.dorralia.library.models.Document
import com.dorralia.library.models.LastAttemptStatus
import com.dorralia.library.models.Task
import com.dorralia.library.models.TaskStat
import com.dorralia.library.ui.presenter.NewTaskAnswerPresenter
import com.dorralia.library.ui.view.activities.TaskFileActivity
import com.dorralia.library.ui.view.adapters.AttachmentsUploadAdapter
import com.dorralia.library.ui.view.adapters.BaseAdapter
import com.dorralia.library.ui.view.adapters.NewTaskCommentAdapter
import com.dorralia.library.ui.view.adapters.TaskFilesAdapter
import com.dorralia.library.ui.view.fragments.BaseMainFragment
import com.dorralia.library.ui.view.loaddata.NewTaskAnswersDataView
import com.dorralia.library.utils.loadCornersImage
import com.dorralia.library.utils.showErrorAlert
import com.dorralia.library.utils.ui.education.EditorJSHelper

/**
 * Player of an edu-launcher task: its content, a new answer with files while the task is open,
 * and the answers given with their comments.
 */
class NewTasksPlayerFragment : BaseMainFragment(), NewTaskAnswersDataView {

    private var presenter: NewTaskAnswerPresenter? = null
    private var jsHelper: EditorJSHelper? = null
    /**
     * The comments dialog shown now, or null; its dismiss listener resets it, and onDestroyView
     * dismisses it.
     */
    private var commentDialog: Dialog? = null
    /**
     * Inputs of the latest comments dialog, replaced on each openComments call.
     */
    private var commentText: android.widget.EditText? = null
    private var commentFiles: AttachmentsUploadAdapter? = null

    private val binding get() = viewBinding as FragmentNewTaskPlayerBinding
    /**
     * Both ids default to -1 when the argument is missing.
     */
    private val contextId get() = arguments?.getLong("context_id", -1) ?: -1
    private val taskId get() = arguments?.getLong("id", -1) ?: -1

    override fun setViewBinding(inflater: LayoutInflater, container: ViewGroup?): ViewBinding =
        FragmentNewTaskPlayerBinding.inflate(inflater, container, false)

    /**
     * The title comes from the "name" argument before any data arrives. additionalLayout and
     * lastAnswers are hidden here, and nothing in this fragment shows them again.
     */
    override fun setData() {
        binding.taskTitle.text = arguments?.getString("name")
        binding.title.text = arguments?.getString("name")
        binding.additionalLayout.isVisible = false
        binding.lastAnswers.isVisible = false
        presenter = NewTaskAnswerPresenter(this)
        getData()
    }

    /**
     * Every load goes through startTask with the same two ids, including reloads after a send or
     * after the comments dialog closes.
     */
    override fun getData() {
        presenter?.startTask(contextId, taskId)
    }

    override fun onDestroyView() {
        commentDialog?.dismiss()
        jsHelper?.release()
        presenter?.destroyPresenter()
        super.onDestroyView()
    }

    override fun renderTask(task: Task) {
        // The old helper is released first so that repeated renders don't leave two helpers on one
        // container.
        jsHelper?.release()
        jsHelper = EditorJSHelper(baseActivity, binding.jsContainer, task.editorJS)
        binding.currentAnswer.removeAllViews()
        val status = task.lastTaskStat?.status
        // The form appears only when the "completed" argument is not true and the last attempt is
        // neither ON_CHECKING nor SUCCESS. With no lastTaskStat the status is null and the form is
        // shown.
        if (arguments?.getBoolean("completed") != true && status != LastAttemptStatus.ON_CHECKING && status != LastAttemptStatus.SUCCESS) {
            NewTaskInputAnswerBinding.inflate(layoutInflater, binding.currentAnswer, true).apply {
                // With two attempts in taskStats the label ends in 3; missing taskStats counts as
                // zero.
                attemptCount.text = getString(R.string.task_answer_position) + ((task.taskStats?.size ?: 0) + 1)
                val files = AttachmentsUploadAdapter(ArrayList())
                attachmentItems.adapter = files
                addAttachment.setOnClickListener { baseActivity.openFolder { files.add(it) } }
                answer.setOnClickListener {
                    // The answer is refused only when the text is blank and no file is attached.
                    if (text.text.isNullOrBlank() && files.isEmpty()) {
                        showErrorAlert(baseActivity, baseActivity.getString(R.string.text_validation_message))
                    } else presenter?.sendAnswer(contextId, taskId, text.text, files.all)
                }
            }
        }
        // Cleared and refilled on every render so reloads don't duplicate cards.
        binding.answersContainer.removeAllViews()
        task.taskStats?.forEachIndexed { index, stat ->
            val b = NewTaskAnswerBinding.inflate(layoutInflater, binding.answersContainer, true)
            // The index in taskStats is passed on so that each card gets its attempt label.
            stat.setAttemptStatus(index, b.answerNumber)
            bindStat(stat, b.answerName, b.answerImage, b.answerText, b.answerTextMore, b.answerTime)
            b.additionalLayout.isVisible = !stat.attachments.isNullOrEmpty()
            stat.attachments?.let { b.additionalItems.adapter = TaskFilesAdapter(it, filesListener(it)) }
            // Only the last three comments are shown; with five, the third to fifth.
            b.commentsItems.adapter = NewTaskCommentAdapter(ArrayList((stat.comments ?: ArrayList()).takeLast(3)))
            b.viewComments.setOnClickListener { openComments(stat, index) }
        }
        ColorManager.setupUIColors(binding.root)
    }

    /**
     * Fills the author, avatar, text and end time of an attempt; both the cards and the comments
     * dialog use it. Text over 200 characters, for example 300, starts clipped to five lines with
     * the "more" link shown, and a tap lifts the limit and hides the link.
     */
    private fun bindStat(stat: TaskStat, name: TextView, image: android.widget.ImageView, text: TextView, more: TextView, time: TextView) {
        name.text = stat.user?.fullName
        loadCornersImage(stat.user?.avatarUrl, image, image.resources.getDimensionPixelOffset(R.dimen.team_image_corner), R.drawable.ic_placeholder_account)
        text.text = stat.answerText
        time.text = stat.endTime
        more.isVisible = stat.answerText.length > 200
        text.maxLines = if (more.isVisible) 5 else Int.MAX_VALUE
        more.setOnClickListener {
            text.maxLines = Int.MAX_VALUE
            more.isVisible = false
        }
    }

    /**
     * All comments of an answer, with the field for a new comment.
     */
    private fun openComments(stat: TaskStat, index: Int) {
        val c = FragmentNewTaskCommentsBinding.inflate(layoutInflater)
        // The label is set first because the dialog title copies its text on the next line.
        stat.setAttemptStatus(index, c.answerNumber, true)
        c.contentTitle.text = c.answerNumber.text
        bindStat(stat, c.answerName, c.answerImage, c.answerText, c.answerTextMore, c.answerTime)
        c.additionalLayout.isVisible = !stat.attachments.isNullOrEmpty()
        stat.attachments?.let { c.additionalItems.adapter = TaskFilesAdapter(it, filesListener(it)) }
        // The dialog's adapter holds all comments and is handed to the presenter together with
        // each new comment.
        val comments = NewTaskCommentAdapter(ArrayList(stat.comments ?: ArrayList()))
        c.commentsItems.adapter = comments
        commentText = c.commentInputLayout.commentInput
        commentFiles = AttachmentsUploadAdapter(ArrayList())
        c.commentInputLayout.attachmentItems.adapter = commentFiles
        c.commentInputLayout.addFile.setOnClickListener {
            baseActivity.openFolder { commentFiles?.add(it) }
        }
        c.commentInputLayout.commentSend.setOnClickListener {
            val text = commentText?.text?.toString()
            val files = commentFiles?.all ?: emptyList()
            // A comment is sent only with text or at least one file, against the attempt's stat
            // id.
            if (!text.isNullOrBlank() || files.isNotEmpty()) presenter?.sendAnswerComment(contextId, stat.id, text, comments, false, files)
        }
        commentDialog = Dialog(baseActivity, android.R.style.Theme_Light_NoTitleBar_Fullscreen).apply {
            setContentView(c.root)
            c.contentBack.setOnClickListener { dismiss() }
            // Closing reloads the task so the cards show the new comments.
            setOnDismissListener { commentDialog = null; getData() }
            ColorManager.setupUIColors(c.root)
            show()
        }
    }

    /**
     * An accepted answer triggers a reload, which replaces the form and cards with the new state.
     */
    override fun renderSuccessResponse() {
        getData()
    }

    override fun renderCommentSuccessResponse() {
        commentText?.setText("")
        commentFiles?.clear()
    }

    /**
     * Opens TaskFileActivity over the tapped file's whole list, leaving the list and the file id
     * in DataManager first.
     */
    private fun filesListener(list: List<Document>) = object : BaseAdapter.BaseItemClicked<Document> {
        override fun onBaseItemClicked(item: Document, position: Int) {
            DataManager.selectedFolder = list
            DataManager.selectedDocumentId = item.id
            baseActivity.startActivity(TaskFileActivity.newIntent(baseActivity))
        }
    }

    override fun setOnClickListener(listener: View.OnClickListener?) {
        binding.taskClose.setOnClickListener(listener)
    }

    override fun onClick(v: View?) {
        if (v?.id == binding.taskClose.id) baseActivity.onBackPressed()
    }

    companion object {
        /**
         * name fills the titles before loading. When completed is true, the answer form stays
         * hidden whatever the status.
         */
        fun getInstance(contextId: Long, id: Long, taskName: String?, completed: Boolean) = NewTasksPlayerFragment().apply {
            arguments = Bundle().apply {
                putLong("context_id", contextId)
                putLong("id", id)
                putString("name", taskName)
                putBoolean("completed", completed)
            }
        }
    }
}
