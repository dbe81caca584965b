/*
 * Fetches the questions of one quiz attempt and hands them to an AttemptQuestionsDataView.
 * getAttemptQuestions builds the request from course, material and attempt ids, then runs the
 * inherited checkToken. sendRequest subscribes to that stored request on an io thread and delivers
 * results on the main thread, showing loading around it.
 */
package com.dorralia.library.ui.presenter

import com.dorralia.library.TbApp
import com.dorralia.library.models.ApiError
import com.dorralia.library.models.AttemptFullInfo
import com.dorralia.library.ui.view.activities.BaseActivity
import com.dorralia.library.ui.view.loaddata.AttemptQuestionsDataView

import io.reactivex.rxjava3.android.schedulers.AndroidSchedulers
import io.reactivex.rxjava3.core.Observable
import io.reactivex.rxjava3.schedulers.Schedulers

import retrofit2.Response

class AttemptQuestionsPresenter(private var dataView: AttemptQuestionsDataView?) : BaseTokenPresenter() {

    private var observable: Observable<Response<AttemptFullInfo>>? = null

    fun getAttemptQuestions(courseId: Long, materialId: Long, attemptId: Long) {
        // Storing the request before checkToken lets the parameterless sendRequest subscribe to it
        // with these ids.
        observable = TbApp.getApp().apiService.getQuizzesAttemptInfo(courseId, materialId, attemptId)
        checkToken()
    }

    override fun sendRequest() {
        dataView?.showLoading()
        observer?.dispose()
        observer = observable
            ?.observeOn(AndroidSchedulers.mainThread())
            ?.subscribeOn(Schedulers.io())
            ?.subscribe({ response ->
                dataView?.hideLoading()
                // Only exactly 200 counts as success, so a 204 goes to showError built from the
                // error body; body() is asserted non-null.
                if (response.code() == 200)
                    dataView?.renderQuestions(response.body()!!.questions)
                else
                    dataView?.showError(ApiError(null, response.errorBody()))
            }) { throwable ->
                dataView?.hideLoading()
                dataView?.showError(ApiError(throwable))
            }
    }

    override fun logout() {
        (dataView?.context() as? BaseActivity)?.logout()
    }

    override fun destroyPresenter() {
        observer?.dispose()
        // Clearing the view makes any later callback a no-op.
        dataView = null
    }

    override fun tokenError(apiError: ApiError) {
        dataView?.showError(apiError)
    }
}
