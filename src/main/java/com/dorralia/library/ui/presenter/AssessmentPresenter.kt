/*
 * Loads the current assessment session for an AssessmentDataView. getAssessment only calls the
 * inherited checkToken, while sendRequest, tokenError and logout override BaseTokenPresenter and
 * report back to the view. sendRequest reads the cached inbox on an io thread, takes its
 * assessment_sessions object and keeps the launch URL in assessmentUrl. destroyPresenter drops the
 * view.
 */
package com.dorralia.library.ui.presenter

import com.google.gson.Gson
import com.google.gson.JsonObject
import com.dorralia.library.TbApp
import com.dorralia.library.models.ApiError
import com.dorralia.library.models.AssessmentSession
import com.dorralia.library.ui.view.activities.BaseActivity
import com.dorralia.library.ui.view.loaddata.AssessmentDataView

import io.reactivex.rxjava3.android.schedulers.AndroidSchedulers
import io.reactivex.rxjava3.schedulers.Schedulers

class AssessmentPresenter(private var dataView: AssessmentDataView?) : BaseTokenPresenter() {
    /**
     * Stays empty until a session parses, and is updated even when that session's count is zero.
     */
    var assessmentUrl = ""
        private set

    fun getAssessment() {
        checkToken()
    }

    override fun sendRequest() {
        dataView?.showLoading()

        // Disposing the earlier subscription first keeps an older result from rendering over a
        // newer one.
        observer?.dispose()
        observer = TbApp.getApp().apiCacheService.getInbox()
            .observeOn(AndroidSchedulers.mainThread())
            .subscribeOn(Schedulers.io())
            .subscribe({ gson ->
                dataView?.hideLoading()
                val json = (gson.data as JsonObject).getAsJsonObject("assessment_sessions")
                // A missing assessment_sessions key leaves the view with loading hidden and
                // nothing rendered.
                if (json != null) {
                    val session = Gson().fromJson(json, AssessmentSession::class.java) ?: return@subscribe
                    assessmentUrl = session.launchUrl
                    if (session.count > 0)
                        dataView?.renderAssessment(session)
                }
            }) { throwable ->
                run {
                    dataView?.hideLoading()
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
        // With the view cleared, late callbacks do nothing through the safe calls.
        dataView = null
    }
}
