/*
 * Drives a test-taking screen: it loads a test by starting an attempt and fetching its questions,
 * saves answers, and finishes an attempt. Each entry point stores its request in the observable
 * fields, along with contextId and id, and then calls checkToken. sendRequest picks its branch by
 * which field is non-null, checking observableVoid before observable and otherwise running the
 * start-and-load pair. An answer with attached files is saved through a chain: uploadFiles sends
 * one file, and fileUploaded records the signed id and calls uploadFiles again until every file is
 * sent.
 */
package com.dorralia.library.ui.presenter

import com.google.gson.JsonObject
import com.dorralia.library.TbApp
import com.dorralia.library.models.ApiError
import com.dorralia.library.models.TestAttempt
import com.dorralia.library.models.TestQuestion
import com.dorralia.library.models.WebApiModel
import com.dorralia.library.models.jsonToListTestQuestions
import com.dorralia.library.ui.view.activities.BaseActivity
import com.dorralia.library.ui.view.loaddata.TestQuestionsDataView

import io.reactivex.rxjava3.android.schedulers.AndroidSchedulers
import io.reactivex.rxjava3.core.Observable
import io.reactivex.rxjava3.schedulers.Schedulers

import java.io.File

import retrofit2.Response

class TestQuestionsPresenter(dataView: TestQuestionsDataView) : UploadTestFilePresenter(dataView) {

    /**
     * Position of the next file to upload; it is advanced each time an upload is started.
     */
    private var indexFile = 0

    /**
     * Nullable so destroyPresenter can detach the view; every callback goes through ?. so results
     * arriving afterwards are dropped.
     */
    private var dataView: TestQuestionsDataView? = dataView
    private var contextId = -1L
    private var id = -1L
    private var observable: Observable<WebApiModel>? = null
    private var files: MutableList<File>? = null
    private var question: TestQuestion? = null
    private var signedIds: MutableList<String>? = null

    fun finishTestAttempt(contextId: Long, id: Long, attemptId: Long?) {
        // Clearing observableVoid lets sendRequest reach the observable branch, since
        // observableVoid is checked first.
        observableVoid = null
        observable = TbApp.app.apiService.finishTestAttempt(contextId, id, attemptId)
        checkToken()
    }

    fun getTestQuestions(contextId: Long, id: Long) {
        // With both fields null, sendRequest takes its else branch and loads the test.
        observable = null
        observableVoid = null
        this.contextId = contextId
        this.id = id
        checkToken()
    }

    fun saveTestAnswer(contextId: Long, id: Long, question: TestQuestion) {
        observable = null
        this.contextId = contextId
        this.id = id
        this.question = question
        // No attached files, so the answer is saved directly without the upload chain.
        if (question.filesPath.isNullOrEmpty()) {
            observableVoid = TbApp.app.apiService.saveTestAnswer(contextId, id, question.id, question.answer)
            checkToken()
        } else {
            files = mutableListOf()
            signedIds = mutableListOf()
            indexFile = 0
            question.filesPath?.forEach {
                files?.add(File(it))
            }
            // Example: with two paths, uploadFiles(0) sends file 0 and sets indexFile to 1;
            // fileUploaded then calls uploadFiles(1), and later uploadFiles(2), which equals the
            // size and saves the answer with both signed ids.
            uploadFiles(indexFile)
        }
    }

    private fun uploadFiles(index: Int) {
        files?.let {
            if (index < it.size) {
                runUploadFileRequest(it[index])
                indexFile++
            } else {
                // Signed ids are added in upload order, so they follow the order of filesPath.
                question?.answer?.files = signedIds as ArrayList<String>?
                observableVoid = TbApp.app.apiService.saveTestAnswer(contextId, id, question?.id, question?.answer)
                // The save call above is already built from contextId, id and the question, so
                // resetting them here does not change that request.
                clear()
                checkToken()
            }
        }
    }

    override fun sendRequest() {
        dataView?.showLoading()
        // Disposing the earlier subscription means only the latest request reports to the view.
        observer?.dispose()

        observer = when {
            observableVoid != null -> {
                observableVoid?.observeOn(AndroidSchedulers.mainThread())?.subscribeOn(Schedulers.io())?.subscribe({
                    dataView?.hideLoading()
                    dataView?.renderTestQuestionResponseSuccess()
                }, {
                    dataView?.hideLoading()
                    dataView?.renderTestQuestionError(ApiError(it))
                })
            }
            observable != null -> {
                observable?.observeOn(AndroidSchedulers.mainThread())?.subscribeOn(Schedulers.io())?.subscribe({
                    dataView?.renderTestFinishSuccess()
                }, {
                    dataView?.hideLoading()
                    dataView?.showError(ApiError(it))
                })
            }
            else -> {
                // Shared by both emissions of the concatenated stream
                var attempt: TestAttempt? = null
                var questions: List<TestQuestion>? = null
                // concat subscribes to getTestQuestions only after startTest completes, so the
                // attempt is stored before the questions arrive and is passed along with them.
                Observable.concat(TbApp.app.apiService.startTest(contextId, id, null), TbApp.app.apiService.getTestQuestions(contextId, id))
                        .observeOn(AndroidSchedulers.mainThread())
                        .subscribeOn(Schedulers.io())
                        .subscribe({
                            dataView?.hideLoading()
                            // Emissions are told apart by type: a WebApiModel is the start result,
                            // and anything else is treated as the Response carrying the questions
                            // JSON.
                            when (it) {
                                is WebApiModel -> attempt = it.testAttempt
                                else -> {
                                    questions = ((it as Response<*>).body() as JsonObject?).jsonToListTestQuestions()
                                }
                            }
                            // Nothing is rendered until the questions emission has arrived.
                            questions?.let { _questions ->
                                dataView?.renderTestQuestions(_questions, attempt)
                            }

                        }, {
                            dataView?.hideLoading()
                            // A failure in either request ends the whole stream with this error.
                            dataView?.renderTestStartError(ApiError(it))
                        })
            }
        }
    }

    override fun tokenError(apiError: ApiError) {
        dataView?.showError(apiError)
    }

    /**
     * Only a BaseActivity context can log out; any other context, or a detached view, does
     * nothing.
     */
    override fun logout() {
        (dataView?.context() as? BaseActivity)?.logout()
    }

    /**
     * Called after each finished upload; it starts the next file or the final save.
     */
    override fun fileUploaded(signedId: String) {
        signedIds?.add(signedId)
        uploadFiles(indexFile)
    }

    override fun destroyPresenter() {
        observer?.dispose()
        clear()
        observable = null
        observableVoid = null
        dataView = null
    }

    /**
     * Resets the per-request state to its -1 and null defaults.
     */
    private fun clear() {
        contextId = -1L
        id = -1L
        files = null
        question = null
        signedIds = null
        indexFile = 0
    }
}
