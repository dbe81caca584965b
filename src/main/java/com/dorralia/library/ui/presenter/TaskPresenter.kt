/*
 * Drives a task screen by loading a task with its answers, posting a new answer, or posting a
 * comment on an answer, optionally uploading attached files first. Each public entry point stores
 * ids, stages either the merged load stream or a single JsonElement request in a field, and then
 * calls checkToken. The sendRequest override subscribes to whichever stream is staged, taking the
 * load branch whenever observable is non-null. Files are uploaded one at a time: each fileUploaded
 * callback adds the result to requestComment and resumes the answer or comment chain at the next
 * index, and the last step stages the send. Results and errors go to the TaskDataView, which is
 * released on destroy.
 */
package com.dorralia.library.ui.presenter

import com.google.gson.Gson
import com.google.gson.JsonElement
import com.dorralia.library.TbApp
import com.dorralia.library.models.Answer
import com.dorralia.library.models.ApiError
import com.dorralia.library.models.Comment
import com.dorralia.library.models.FileRequestModel
import com.dorralia.library.models.RequestAttachmentFile
import com.dorralia.library.models.RequestComment
import com.dorralia.library.models.SectionType
import com.dorralia.library.models.TaskItem
import com.dorralia.library.ui.view.activities.BaseActivity
import com.dorralia.library.ui.view.adapters.CommentAdapter
import com.dorralia.library.ui.view.loaddata.TaskDataView
import io.reactivex.rxjava3.android.schedulers.AndroidSchedulers
import io.reactivex.rxjava3.core.Observable
import io.reactivex.rxjava3.schedulers.Schedulers
import java.io.File

class TaskPresenter(dataView: TaskDataView) : UploadFilePresenter(dataView) {
    /**
     * Nullable copy of the view so destroyPresenter can release it; every callback reaches it
     * through a safe call, so callbacks do nothing once it is null.
     */
    private var dataView: TaskDataView? = dataView

    /**
     * Stays -1 until an entry point supplies an id; sendAnswerComment keeps the previous value
     * when it is given null.
     */
    private var courseId: Long = -1
    private var materialId: Long = -1
    private var answerId: Long = -1
    /**
     * Non-null only for the task-and-answers load; sendRequest picks its branch by this field, so
     * every send path clears it first.
     */
    private var observable: Observable<Any>? = null
    private var observableJE: Observable<JsonElement>? = null
    private var commentAdapter: CommentAdapter? = null
    /**
     * When true, adding a comment can push out the oldest one (see sendRequest).
     */
    private var fixedCommentsSize: Boolean = false
    private var files: List<File>? = null
    private var requestComment: RequestComment? = null
    /**
     * Position of the next file to upload, advanced before each upload so fileUploaded can resume
     * from it.
     */
    private var index: Int = 0
    /**
     * Tells fileUploaded whether to continue the comment chain or the answer chain.
     */
    private var isUploadComment = false

    fun getTaskWithAnswers(courseId: Long, materialId: Long) {
        this.courseId = courseId
        this.materialId = materialId
        // Both calls run as one stream, and onComplete fires only after both finish, which is when
        // the task is assembled.
        this.observable = Observable.merge(
            TbApp.app.apiService.getTaskById(this.courseId, this.materialId),
            TbApp.app.apiService.getTaskAnswersById(this.courseId, this.materialId)
        )
        checkToken()
    }

    fun sendAnswerComment(
        courseId: Long?,
        materialId: Long?,
        answerId: Long,
        text: String?,
        commentAdapter: CommentAdapter?,
        fixedCommentsSize: Boolean,
        files: List<File>?
    ) {
        // Cleared so sendRequest takes the single-request branch and treats the reply as a
        // comment.
        observable = null
        if (courseId != null) {
            this.courseId = courseId
        }
        if (materialId != null) {
            this.materialId = materialId
        }
        this.answerId = answerId
        this.commentAdapter = commentAdapter
        this.fixedCommentsSize = fixedCommentsSize
        this.files = files
        if (files != null && files.isNotEmpty()) {
            // Kept in a field so each uploaded file can be attached before the comment is posted;
            // blank text is sent as null.
            requestComment = RequestComment(
                if (text.isNullOrBlank()) null else text
            )
            isUploadComment = true
            uploadCommentFiles(0)
        } else {
            observableJE = TbApp.app.apiService.sendAnswerComment(
                this.courseId,
                this.materialId,
                answerId,
                RequestComment(
                    if (text.isNullOrBlank()) null else text
                )
            )
            checkToken()
        }
    }

    fun sendAnswer(courseId: Long, materialId: Long, text: String?, files: List<File>?) {
        this.courseId = courseId
        this.materialId = materialId
        sendAnswer(text, files)
    }

    fun sendAnswer(text: String?, files: List<File>?) {
        observable = null
        // With no adapter, sendRequest reports renderSuccessResponse instead of adding a comment.
        commentAdapter = null
        isUploadComment = false
        requestComment = RequestComment(
            if (text.isNullOrBlank()) null else text
        )
        this.files = files
        if (files != null && files.isNotEmpty()) {
            uploadFiles(0)
        } else {
            observableJE = TbApp.app.apiService.sendAnswer(
                this.courseId,
                this.materialId,
                requestComment
            )
            checkToken()
        }
    }

    /**
     * Uploads files in sequence. For files [a, b], index 0 stores 1 and uploads a, fileUploaded
     * calls back with 1, then with 2, and because 2 is not below the size the comment is staged
     * with both attachments.
     */
    private fun uploadCommentFiles(index: Int) {
        files?.let {
            if (index < it.size) {
                this.index = index
                val file = files!![index]
                this.index++
                runUploadFileRequest(file)
            } else {
                this.observableJE = TbApp.app.apiService.sendAnswerComment(
                    courseId,
                    materialId,
                    answerId,
                    requestComment ?: RequestComment(null)
                )
                // With files null, any further call to this method does nothing.
                this.files = null
                checkToken()
            }
        }
    }

    /**
     * Same chain as uploadCommentFiles, but it ends by staging an answer post instead of a
     * comment.
     */
    private fun uploadFiles(index: Int) {
        files?.let {
            if (index < it.size) {
                this.index = index
                val file = files!![index]
                this.index++
                runUploadFileRequest(file)
            } else {
                this.observableJE = TbApp.app.apiService.sendAnswer(
                    this.courseId,
                    this.materialId,
                    requestComment
                )
                this.files = null
                checkToken()
            }
        }
    }

    override fun fileUploaded(fileRequestModel: FileRequestModel) {
        // The attachments list is created on the first uploaded file.
        if (requestComment?.attachments == null) {
            requestComment?.attachments = ArrayList()
        }
        requestComment?.attachments?.add(RequestAttachmentFile(fileRequestModel))
        if (isUploadComment) {
            uploadCommentFiles(index)
        } else {
            uploadFiles(index)
        }
    }

    @Suppress("UNCHECKED_CAST")
    override fun sendRequest() {
        dataView?.showLoading()
        // Disposes the previous subscription held in observer before a new one starts.
        observer?.dispose()
        if (observable != null) {
            var task: TaskItem? = null
            var answers: ArrayList<Answer>? = null
            val observer = observable
                ?.observeOn(AndroidSchedulers.mainThread())
                ?.subscribeOn(Schedulers.io())
                ?.subscribe(
                    { response ->
                        // The merged stream emits the task as JSON and its answers as a list
                        if (response is JsonElement) {
                            task = Gson().fromJson(
                                if (response is JsonElement) response.toString() else null,
                                TaskItem::class.java
                            )
                        } else {
                            (response as? ArrayList<Answer>)?.let { answers = it }
                        }
                    },
                    { error ->
                        dataView?.hideLoading()
                        dataView?.showError(ApiError(error))
                    },
                    {
                        dataView?.hideLoading()
                        // These fields are overwritten from the stored materialId and the fetched
                        // answers; with no answers list the count is 0.
                        task?.id = materialId
                        task?.type = SectionType.TASK
                        task?.answersCount = answers?.size ?: 0
                        // Answers are shown in the reverse of their received order.
                        task?.answers = answers?.asReversed()
                        task?.let {
                            // Nothing is rendered if no JsonElement task was emitted.
                            dataView?.renderTask(it)
                        }
                    }
                )
            setObserver(observer)
        } else {
            val observer = observableJE
                ?.observeOn(AndroidSchedulers.mainThread())
                ?.subscribeOn(Schedulers.io())
                ?.subscribe(
                    { answer ->
                        dataView?.hideLoading()
                        if (commentAdapter != null) {
                            // The reply body is parsed as the newly created Comment.
                            val comment = Gson().fromJson(
                                if (answer != null) answer.toString() else null,
                                Comment::class.java
                            )

                            commentAdapter?.add(comment)
                            // Keeps growth in check once the adapter reaches four items: with 3
                            // shown, adding one gives 4, so the item at index 0 is removed and 3
                            // remain.
                            if (fixedCommentsSize) {
                                if (commentAdapter != null && (commentAdapter?.itemCount ?: 0) >= 4) {
                                    commentAdapter?.removeAt(0)
                                }
                            }
                            dataView?.renderCommentSuccessResponse()
                        } else {
                            dataView?.renderSuccessResponse()
                        }
                    },
                    { error ->
                        dataView?.hideLoading()
                        dataView?.showError(ApiError(error))
                    }
                )
            setObserver(observer)
        }
    }

    override fun tokenError(apiError: ApiError) {
        dataView?.showError(apiError)
    }

    override fun logout() {
        (dataView?.context() as? BaseActivity)?.logout()
    }

    override fun destroyPresenter() {
        super.destroyPresenter()
        // Disposes the active subscription and drops the view and all staged streams, so later
        // callbacks or calls have nothing to act on.
        observer?.dispose()
        dataView = null
        observable = null
        observableVoid = null
        observableJE = null
    }
}
