/*
 * Presenter that starts a task, and sends a task answer or comment, first uploading any attached
 * files one at a time. Each send stores its arguments in fields, builds a request into
 * observableJE and calls checkToken; sendRequest then subscribes to whichever request was
 * prepared. With files, each upload result reaches fileUploaded, which stores the signed id and
 * moves on to the next file. The last step sends the collected ids. The adapter field decides how
 * success is reported: a non-null adapter receives the new comment, while null gives a plain
 * success callback.
 */
package com.dorralia.library.ui.presenter

import com.dorralia.library.TbApp
import com.dorralia.library.models.ApiError
import com.dorralia.library.models.NewTaskAnswer
import com.dorralia.library.models.NewTaskAnswerModel
import com.dorralia.library.models.NewTaskComment
import com.dorralia.library.models.NewTaskCommentModel
import com.dorralia.library.models.WebApiModel
import com.dorralia.library.ui.view.activities.BaseActivity
import com.dorralia.library.ui.view.adapters.NewTaskCommentAdapter
import com.dorralia.library.ui.view.loaddata.NewTaskAnswersDataView
import io.reactivex.rxjava3.android.schedulers.AndroidSchedulers
import io.reactivex.rxjava3.core.Observable
import io.reactivex.rxjava3.disposables.Disposable
import io.reactivex.rxjava3.schedulers.Schedulers
import java.io.File

class NewTaskAnswerPresenter(private var dataView: NewTaskAnswersDataView?) : UploadTestFilePresenter(dataView) {
    /**
     * Set only by startTask; while non-null, sendRequest takes the task branch, so both send
     * methods set it to null.
     */
    private var observable: Observable<WebApiModel>? = null
    private var observableJE: Observable<WebApiModel>? = null
    private var contextId = -1L
    private var id = -1L
    private var taskTextAnswer = ""
    private var signedIds: MutableList<String>? = null
    private var files: MutableList<File>? = null
    /**
     * Index of the next file to upload; clear resets it to 0.
     */
    private var indexFile = 0
    private var adapter: NewTaskCommentAdapter? = null
    /**
     * When true, the comment adapter is trimmed so that it holds at most three items after each
     * new comment.
     */
    private var fixedSize: Boolean = true

    fun startTask(context_id: Long, id: Long) {
        observable = TbApp.app.apiService.startTask(context_id, id)
        checkToken()
    }

    internal fun sendAnswerComment(context_id: Long, attempt_id: Long, text: String?, commentAdapter: NewTaskCommentAdapter?, fixedSize: Boolean, attachedFiles: List<File>?) {
        this.fixedSize = fixedSize
        this.observable = null
        this.adapter = commentAdapter
        contextId = context_id
        // Null text is kept as "" for the request built after the uploads, while the direct path
        // below sends blank or null text as null.
        taskTextAnswer = text ?: ""
        id = attempt_id
        // Marks the batch as a comment, so the final request built in uploadFiles goes to
        // sendTaskComment.
        if (attachedFiles != null && attachedFiles.isNotEmpty()) {
            isUploadComment = true
            files = mutableListOf()
            signedIds = mutableListOf()
            for (file in attachedFiles) {
                files?.add(file)
            }
            uploadFiles(indexFile)
        } else {
            val newTaskComment = NewTaskComment(if (text.isNullOrBlank()) null else text)
            val model = NewTaskCommentModel(newTaskComment)
            observableJE = TbApp.app.apiService.sendTaskComment(context_id, attempt_id, model)
            checkToken()
        }
    }

    fun sendAnswer(context_id: Long, id: Long, text: String?, attachedFiles: List<File>?) {
        this.observable = null
        // A null adapter makes a successful response call renderSuccessResponse instead of adding
        // a comment.
        this.adapter = null
        contextId = context_id
        taskTextAnswer = text ?: ""
        this.id = id

        if (attachedFiles != null && attachedFiles.isNotEmpty()) {
            isUploadComment = false
            files = mutableListOf()
            signedIds = mutableListOf()
            for (file in attachedFiles) {
                files?.add(file)
            }
            uploadFiles(indexFile)
        } else {
            // Unlike the comment path, text is passed as given here, so it may be null or blank.
            val answerModel = NewTaskAnswerModel(NewTaskAnswer(text))
            observableJE = TbApp.app.apiService.finishTask(context_id, id, answerModel)
            checkToken()
        }
    }

    private var isUploadComment = false

    // Uploads the attached files one by one, then sends the comment or answer with the collected signed ids
    private fun uploadFiles(index: Int) {
        files?.run {
            // With two files: uploadFiles(0) uploads file 0 and sets indexFile to 1. The first
            // fileUploaded calls uploadFiles(1), and indexFile becomes 2. The second callback hits
            // the else branch and sends the request.
            if (index < size) {
                val file = this[index]
                runUploadFileRequest(file)
                indexFile++
            } else {
                observableJE = if (isUploadComment)
                    TbApp.app.apiService.sendTaskComment(contextId, id,
                            NewTaskCommentModel(NewTaskComment(taskTextAnswer, signedIds as ArrayList<String>?)))
                else
                    TbApp.app.apiService.finishTask(contextId, id,
                            NewTaskAnswerModel(NewTaskAnswer(taskTextAnswer, signedIds as ArrayList<String>?)))
                // The request model already holds the signedIds list, so nulling the field here
                // does not affect it.
                this@NewTaskAnswerPresenter.clear()
                checkToken()
            }
        }
    }

    override fun sendRequest() {
        dataView?.showLoading()
        // Disposes any earlier subscription so that only one request's callbacks are active at a
        // time.
        var disposable: Disposable? = getObserver()
        disposable?.dispose()
        when {
            observable != null -> {
                disposable = observable?.observeOn(AndroidSchedulers.mainThread())
                        ?.subscribeOn(Schedulers.io())
                        ?.subscribe({ response ->
                            dataView?.hideLoading()
                            dataView?.renderTask(response.task)
                        }) { throwable ->
                            dataView?.hideLoading()
                            dataView?.showError(ApiError(throwable))
                        }
                setObserver(disposable)
            }
            else -> {
                disposable = observableJE?.observeOn(AndroidSchedulers.mainThread())
                        ?.subscribeOn(Schedulers.io())
                        ?.subscribe({ response ->
                            dataView?.hideLoading()
                            adapter?.run {
                                this.add(response.comment)
                                // Example: with fixedSize and three comments, the add gives four,
                                // and the first item is removed, leaving three.
                                if (itemCount >= 4 && fixedSize)
                                    this.removeAt(0)
                                dataView?.renderCommentSuccessResponse()
                            } ?: dataView?.renderSuccessResponse()
                        }) { throwable ->
                            dataView?.hideLoading()
                            dataView?.showError(ApiError(throwable))
                        }
                setObserver(disposable)
            }
        }
    }

    override fun tokenError(apiError: ApiError) {
        // Token failures are shown like any other API error.
        dataView?.let { it.showError(apiError) }
    }

    /**
     * Logs out only when the view's context is a BaseActivity; otherwise nothing happens.
     */
    override fun logout() {
        (dataView?.context() as? BaseActivity)?.logout()
    }

    /**
     * Called once for each uploaded file; it records the id and continues with the file at
     * indexFile.
     */
    override fun fileUploaded(signedId: String) {
        signedIds?.add(signedId)
        uploadFiles(indexFile)
    }

    /**
     * Disposes the running request, drops the view reference and clears every pending request, so
     * later callbacks reach no view.
     */
    override fun destroyPresenter() {
        getObserver()?.run { dispose() }
        clear()
        dataView = null
        observable = null
        setObservableVoid(null)
        observableJE = null
    }

    private fun clear() {
        contextId = -1L
        id = -1L
        files = null
        taskTextAnswer = ""
        signedIds = null
        indexFile = 0
    }
}
