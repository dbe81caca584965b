/*
 * Shows one course task and takes answers to it, online through TaskPresenter and offline from the
 * stored course. getData picks the source, renderTask rebuilds the page from a TaskItem, and
 * sendAnswer either posts the answer, queues it for a downloaded task, or refuses it. bindAnswer
 * draws answers both on the page and inside a full-screen comments dialog opened by openComments,
 * and closing that dialog reloads the task. commentText and commentFiles point at the open
 * dialog's inputs so that renderCommentSuccessResponse can clear them once a comment is accepted.
 */
package com.dorralia.library.ui.view.fragments.cplayer

import android.app.Dialog
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.core.view.isVisible
import androidx.viewbinding.ViewBinding
import com.dorralia.library.R
import com.dorralia.library.database.ColorManager
import com.dorralia.library.database.DataManager
import com.dorralia.library.databinding.FragmentTaskCommentsBinding
import com.dorralia.library.databinding.FragmentTaskDetailBinding
import com.dorralia.library.databinding.ItemTaskAnswerBinding
import com.dorralia.library.databinding.ItemTaskInputAnswerBinding
import com.dorralia.library.models.Document
import com.dorralia.library.models.SectionStatus
import com.dorralia.library.models.SectionType
import com.dorralia.library.models.SimpleObject
import com.dorralia.library.models.TaskAnswer
import com.dorralia.library.models.TaskItem
import com.dorralia.library.ui.presenter.TaskPresenter
import com.dorralia.library.ui.view.activities.TaskFileActivity
import com.dorralia.library.ui.view.adapters.AttachmentsUploadAdapter
import com.dorralia.library.ui.view.adapters.BaseAdapter
import com.dorralia.library.ui.view.adapters.CommentAdapter
import com.dorralia.library.ui.view.adapters.TaskFilesAdapter
import com.dorralia.library.ui.view.loaddata.TaskDataView
import com.dorralia.library.utils.NetworkUtil
import com.dorralia.library.utils.getFormattedDate
import com.dorralia.library.utils.showErrorAlert
import com.dorralia.library.utils.ui.education.EditorJSHelper
import java.io.File

/**
 * A course task: its content and files, a new answer with files, and the answers given with
 * their comments. Offline, a downloaded task is shown from the stored course and a new answer
 * is queued for UploadService.
 */
class CoursePlayerTaskDetailFragment : BaseCoursePlayerFragment(), TaskDataView, BaseAdapter.BaseItemClicked<Document> {

    private var presenter: TaskPresenter? = null
    private var jsHelper: EditorJSHelper? = null
    /**
     * The comments dialog shown now, or null; its dismiss listener resets it, and onDestroyView
     * dismisses it.
     */
    private var commentDialog: Dialog? = null
    /**
     * Input views of the latest comments dialog; each openComments call replaces both, and
     * renderCommentSuccessResponse empties them.
     */
    private var commentText: android.widget.EditText? = null
    private var commentFiles: AttachmentsUploadAdapter? = null

    private val binding get() = viewBinding as FragmentTaskDetailBinding
    /**
     * Both ids fall back to -1: taskId when the "id" argument is missing, courseId when the view
     * model has no course.
     */
    private val taskId get() = arguments?.getLong("id", -1) ?: -1
    private val courseId get() = courseViewModel?.course?.id ?: -1

    override fun setViewBinding(inflater: LayoutInflater, container: ViewGroup?): ViewBinding =
        FragmentTaskDetailBinding.inflate(inflater, container, false)

    override fun setData() {
        binding.root.setBackgroundColor(ColorManager.colorWhite(baseActivity))
        presenter = TaskPresenter(this)
        getData()
    }

    /**
     * Online, the presenter loads the task with its answers and calls back renderTask. Offline,
     * the task is taken from the course in the view model and, failing that, from the downloaded
     * copy in DataManager; if neither holds a TASK material with this id, nothing is rendered.
     */
    override fun getData() {
        val stored = courseViewModel?.course?.allMaterials?.firstOrNull { it.id == taskId && it.type == SectionType.TASK }
        if (NetworkUtil.isConnected(baseActivity)) presenter?.getTaskWithAnswers(courseId, taskId)
        else (stored?.task ?: DataManager.getDownloadCourse(courseId)?.allMaterials
            ?.firstOrNull { it.id == taskId && it.type == SectionType.TASK }?.task)?.let { renderTask(it) }
    }

    /**
     * An open comments dialog is dismissed before the editor helper and the presenter are
     * released.
     */
    override fun onDestroyView() {
        commentDialog?.dismiss()
        jsHelper?.release()
        presenter?.destroyPresenter()
        super.onDestroyView()
    }

    override fun renderTask(taskItem: TaskItem) {
        binding.taskTitle.text = taskItem.name
        binding.title.text = taskItem.name
        binding.taskPoints.text = taskItem.scoreText
        // The previous EditorJSHelper is released before a new one is built on the same container,
        // since every reload calls renderTask again.
        jsHelper?.release()
        jsHelper = EditorJSHelper(baseActivity, binding.jsContainer, taskItem.editorJS)
        binding.additionalLayout.isVisible = !taskItem.attachments.isNullOrEmpty()
        taskItem.attachments?.let { binding.additionalItems.adapter = TaskFilesAdapter(it, filesListener(it)) }
        // The answer area is cleared and rebuilt on each render, so reloading after a send or
        // after closing comments does not stack duplicates.
        binding.answersContainer.removeAllViews()
        // Answering is offered only while the status is none of PASSED, ON_CHECKING or SYNC and
        // the course's isFinishedDate is not true. SYNC is what sendAnswer stores for an answer
        // queued offline, so a queued answer also hides the input.
        val canAnswer = taskItem.status !in listOf(SectionStatus.PASSED, SectionStatus.ON_CHECKING, SectionStatus.SYNC) &&
                courseViewModel?.course?.isFinishedDate() != true
        if (canAnswer) ItemTaskInputAnswerBinding.inflate(layoutInflater, binding.answersContainer, true).apply {
            // The label numbers the next attempt: with answersCount 2 it ends in 3.
            attemptCount.text = getString(R.string.attempt_at_answer) + (taskItem.answersCount + 1)
            // Each render gets a fresh file list, so files picked before a reload are dropped.
            val files = AttachmentsUploadAdapter(ArrayList())
            attachmentItems.adapter = files
            addAttachment.setOnClickListener { baseActivity.openFolder { files.add(it) } }
            answer.setOnClickListener { sendAnswer(taskItem, text.text, files.all) }
        }
        // Past answers are drawn in list order in compact form, each with at most its last three
        // comments.
        taskItem.answers?.forEach { bindAnswer(it, ItemTaskAnswerBinding.inflate(layoutInflater, binding.answersContainer, true), false) }
        ColorManager.setupUIColors(binding.answersContainer)
    }

    /**
     * Input is refused when the text is null or blank and no file is attached. Online, the
     * presenter sends it. Offline, only a downloaded task can take it: the text and file paths go
     * to DataManager.manageUploadTask, the stored copy of the material is set to SYNC and saved,
     * and the screen closes.
     */
    private fun sendAnswer(taskItem: TaskItem, text: String?, files: List<File>) {
        if (text.isNullOrBlank() && files.isEmpty()) {
            showErrorAlert(baseActivity, baseActivity.getString(R.string.text_validation_message))
        } else if (NetworkUtil.isConnected(baseActivity)) {
            presenter?.sendAnswer(courseId, taskId, text, files)
        } else if (taskItem.isDownloaded) {
            DataManager.manageUploadTask(courseId, SimpleObject(taskId, text), ArrayList(files.map { it.path }))
            DataManager.getDownloadCourse(courseId)?.let { course ->
                course.allMaterials?.firstOrNull { it.id == taskId && it.type == SectionType.TASK }?.status = SectionStatus.SYNC
                DataManager.manageCourse(course, DataManager.userAccount?.id, "completed")
            }
            baseActivity.onBackPressed()
        } else showErrorAlert(baseActivity, baseActivity.getString(R.string.material_error))
    }

    /**
     * On the task page the last three comments are shown; the comments screen shows all of them
     * and takes a new one.
     */
    private fun bindAnswer(answer: TaskAnswer, b: ItemTaskAnswerBinding, allComments: Boolean) {
        // createdAt is multiplied by 1000 before formatting, so 5 becomes 5000.
        answer.setAttemptStatus(b.answerNumber)
        b.answerDate.text = getFormattedDate(answer.createdAt * 1000, "dd.MM.yyyy HH:mm")
        b.answerText.text = answer.text
        // Compact answers show five lines. The "more" link appears only above 200 characters, for
        // example at 250, and tapping it lifts the limit and hides itself.
        b.answerText.maxLines = if (allComments) Int.MAX_VALUE else 5
        b.answerTextMore.isVisible = !allComments && (answer.text?.length ?: 0) > 200
        b.answerTextMore.setOnClickListener {
            b.answerText.maxLines = Int.MAX_VALUE
            b.answerTextMore.isVisible = false
        }
        b.additionalLayout.isVisible = !answer.attachments.isNullOrEmpty()
        answer.attachments?.let { b.additionalItems.adapter = TaskFilesAdapter(it, filesListener(it)) }
        val comments = answer.comments ?: ArrayList()
        // Comments keep list order; with five of them the compact view shows the third to fifth.
        // This fragment is their click listener, which opens a single attachment.
        b.commentsItems.adapter = CommentAdapter(ArrayList(if (allComments) comments else comments.takeLast(3)), this)
        // The link to the full comments dialog is shown only in compact form and only online.
        b.viewComments.isVisible = !allComments && NetworkUtil.isConnected(baseActivity)
        b.viewComments.setOnClickListener { openComments(answer) }
    }

    /**
     * The dialog reuses bindAnswer in full form and sends a comment only when it has text or
     * files. The comment adapter inside the dialog is handed to the presenter along with the
     * comment.
     */
    private fun openComments(answer: TaskAnswer) {
        val cBinding = FragmentTaskCommentsBinding.inflate(layoutInflater)
        val answerBinding = ItemTaskAnswerBinding.inflate(layoutInflater, cBinding.answersContainer, true)
        bindAnswer(answer, answerBinding, true)
        answer.setAttemptStatus(cBinding.contentTitle)
        commentText = cBinding.commentInputLayout.commentInput
        commentFiles = AttachmentsUploadAdapter(ArrayList())
        cBinding.commentInputLayout.attachmentItems.adapter = commentFiles
        cBinding.commentInputLayout.addAttachment.setOnClickListener {
            baseActivity.openFolder { commentFiles?.add(it) }
        }
        cBinding.commentInputLayout.commentSend.setOnClickListener {
            val text = commentText?.text?.toString()
            val files = commentFiles?.all ?: emptyList()
            if (!text.isNullOrBlank() || files.isNotEmpty()) presenter?.sendAnswerComment(
                courseId, taskId, answer.id, text, answerBinding.commentsItems.adapter as? CommentAdapter, false, files
            )
        }
        commentDialog = Dialog(baseActivity, android.R.style.Theme_Light_NoTitleBar_Fullscreen).apply {
            setContentView(cBinding.root)
            cBinding.contentBack.setOnClickListener { dismiss() }
            // Closing reloads the task so the page shows the comments added in the dialog.
            setOnDismissListener { commentDialog = null; getData() }
            ColorManager.setupUIColors(cBinding.root)
            show()
        }
    }

    /**
     * After an answer is accepted the task is loaded again, which rebuilds the answer area.
     */
    override fun renderSuccessResponse() {
        getData()
    }

    override fun renderCommentSuccessResponse() {
        commentText?.setText("")
        commentFiles?.clear()
    }

    /**
     * Tapping a file in a list opens the viewer over that whole list, starting at the tapped file.
     */
    private fun filesListener(list: List<Document>) = object : BaseAdapter.BaseItemClicked<Document> {
        override fun onBaseItemClicked(item: Document, position: Int) = openFile(list, item)
    }

    /**
     * Comment attachments open alone, as a one-item list.
     */
    override fun onBaseItemClicked(item: Document, position: Int) = openFile(arrayListOf(item), item)

    /**
     * The list and the chosen id are left in DataManager before TaskFileActivity starts.
     */
    private fun openFile(list: List<Document>, item: Document) {
        DataManager.selectedFolder = list
        DataManager.selectedDocumentId = item.id
        baseActivity.startActivity(TaskFileActivity.newIntent(baseActivity))
    }

    override fun setOnClickListener(listener: View.OnClickListener?) {
        binding.taskClose.setOnClickListener(listener)
    }

    /**
     * Only the close button is handled, and it acts like Back.
     */
    override fun onClick(v: View?) {
        if (v?.id == binding.taskClose.id) baseActivity.onBackPressed()
    }

    companion object {
        /**
         * The task id travels as the "id" argument, which taskId reads.
         */
        fun getInstance(id: Long) = CoursePlayerTaskDetailFragment().apply {
            arguments = Bundle().apply { putLong("id", id) }
        }
    }
}
