/*
 * Loads four sets of user statistics in parallel and passes them to the view together once every
 * request has finished. getUserResults starts the token check, and sendRequest, tokenError and
 * logout are the overrides of the base token presenter. sendRequest collects each result into a
 * local variable as it arrives and renders all four on completion, with any that failed left as
 * null. destroyPresenter cancels the request and drops the view, so later callbacks do nothing.
 */
package com.dorralia.library.ui.presenter

import com.google.gson.Gson
import com.google.gson.JsonElement
import com.google.gson.JsonObject
import com.dorralia.library.TbApp
import com.dorralia.library.models.ApiError
import com.dorralia.library.models.ContinueStudy
import com.dorralia.library.models.Counter
import com.dorralia.library.models.Involvement
import com.dorralia.library.models.UserActivity
import com.dorralia.library.ui.view.activities.BaseActivity
import com.dorralia.library.ui.view.loaddata.UserResultsDataView
import io.reactivex.rxjava3.android.schedulers.AndroidSchedulers
import io.reactivex.rxjava3.core.Observable
import io.reactivex.rxjava3.schedulers.Schedulers

class UserResultsPresenter(private var dataView: UserResultsDataView?) : BaseTokenPresenter() {

    fun getUserResults() {
        checkToken()
    }

    override fun sendRequest() {
        dataView?.showLoading()
        // Cancels any earlier request so that two subscriptions never write into the view at once.
        observer?.dispose()
        // These locals are captured by the lambdas below. Each one stays null if its source fails
        // or emits nothing.
        var userActivity: UserActivity? = null
        var involvement: Involvement? = null
        var counter: Counter? = null
        var continueStudy: ContinueStudy? = null

        // merge passes items on in arrival order. Each error is turned into an empty stream, so
        // one failing call cannot cancel the other three, and completion fires only after all four
        // sources complete.
        observer = Observable.merge(
                TbApp.app.apiCacheService.getActivity().onErrorResumeNext { Observable.empty() },
                TbApp.app.apiCacheService.getInvolvement().onErrorResumeNext { Observable.empty() },
                TbApp.app.apiCacheService.getCounters().onErrorResumeNext { Observable.empty() },
                TbApp.app.apiCacheService.continueStudy().onErrorResumeNext { Observable.empty() }
        )
                .observeOn(AndroidSchedulers.mainThread())
                .subscribeOn(Schedulers.io())
                .subscribe({ result ->
                    when (result) {
                        is UserActivity -> userActivity = result
                        is Involvement -> {
                            involvement = result
                            involvement?.setCorrectPercents()
                        }
                        is Counter -> counter = result
                        is JsonElement -> {
                            // The continue-study response comes as raw JSON. Only an object is
                            // parsed; a null or array result leaves continueStudy null.
                            if (result is JsonObject) {
                                continueStudy = Gson().fromJson(result.toString(), ContinueStudy::class.java)
                            }
                        }
                    }
                }, {
                    // On error the spinner is hidden and nothing is rendered.
                    dataView?.hideLoading()
                }, {
                    dataView?.hideLoading()
                    // Any of the four values may be null here.
                    dataView?.renderUserResults(involvement, userActivity, counter, continueStudy)
                })
    }

    override fun tokenError(apiError: ApiError) {
        dataView?.showError(apiError)
    }

    override fun logout() {
        (dataView?.context() as? BaseActivity)?.logout()
    }

    override fun destroyPresenter() {
        observer?.dispose()
        // With the view cleared, the safe calls in late callbacks become no-ops.
        dataView = null
    }
}
