/*
 * Fetches the attempt list for one course material and passes it to an AttemptDataView.
 * getAttempts stores the request and runs the inherited checkToken. sendRequest subscribes to the
 * stored request, with the work on an io thread and results on the main thread. tokenError and
 * logout forward to the view or its BaseActivity.
 */
package com.dorralia.library.ui.presenter

import com.dorralia.library.TbApp
import com.dorralia.library.models.ApiError
import com.dorralia.library.models.Attempt
import com.dorralia.library.ui.view.activities.BaseActivity
import com.dorralia.library.ui.view.loaddata.AttemptDataView

import io.reactivex.rxjava3.android.schedulers.AndroidSchedulers
import io.reactivex.rxjava3.core.Observable
import io.reactivex.rxjava3.schedulers.Schedulers

import retrofit2.Response

class AttemptsPresenter(private var dataView: AttemptDataView?) : BaseTokenPresenter() {

    private var observable: Observable<Response<List<Attempt>>>? = null

    fun getAttempts(courseId: Long, materialId: Long) {
        observable = TbApp.getApp().apiService.getQuizzesAttempts(courseId, materialId)
        checkToken()
    }

    /**
     * Unlike the other presenters here, no loading indicator is shown or hidden around this
     * request.
     */
    override fun sendRequest() {
        observer?.dispose()
        observer = observable
            ?.observeOn(AndroidSchedulers.mainThread())
            ?.subscribeOn(Schedulers.io())
            ?.subscribe({ response ->
                if (response.code() == 200)
                    dataView?.loadAttemptList(response.body()!!)
                else dataView?.showError(ApiError(null, response.errorBody()))
            }) { throwable ->
                run {
                    dataView?.showError(ApiError(throwable))
                }
            }
    }

    override fun tokenError(apiError: ApiError) {
        dataView?.showError(apiError)
    }

    override fun logout() {
        (dataView?.context() as? BaseActivity)?.logout()
    }

    override fun destroyPresenter() {
        observer?.dispose()
        // Clearing the view makes any later callback a no-op through the safe calls.
        dataView = null
    }
}
