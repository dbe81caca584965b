/*
 * Sends assorted account, link and activity-tracking calls and reports each result to a
 * SimpleDataView. Most methods store an Observable<JsonElement>, plus the link as additionalInfo
 * for getAccessLink, and then call checkToken. The overriding sendRequest later subscribes to that
 * observable on the io scheduler and renders on the main thread. activateUser stores a RequestUser
 * instead, which sendRequest sends in place of the observable and then clears. setDocumentRating,
 * setViewMark and setUpFCMpush subscribe directly without going through checkToken.
 */
package com.dorralia.library.ui.presenter

import com.google.gson.JsonElement
import com.dorralia.library.TbApp
import com.dorralia.library.models.ApiError
import com.dorralia.library.models.ChangeProfilePasswordRequest
import com.dorralia.library.models.RequestPollAnswers
import com.dorralia.library.models.RequestUser
import com.dorralia.library.models.SendFCMtoServer
import com.dorralia.library.models.TimeTrackModel
import com.dorralia.library.ui.view.activities.BaseActivity
import com.dorralia.library.ui.view.loaddata.SimpleDataView
import io.reactivex.rxjava3.android.schedulers.AndroidSchedulers
import io.reactivex.rxjava3.core.Observable
import io.reactivex.rxjava3.schedulers.Schedulers

class SimplePresenter(private var dataView: SimpleDataView?) : BaseTokenPresenter() {

    private var observable: Observable<JsonElement>? = null
    private var requestUser: RequestUser? = null
    private var additionalInfo: String? = null
    /**
     * Starts true; once any tracking method sets it to false it stays false for this instance, so
     * later requests also skip showLoading.
     */
    private var showProgress = true

    fun activateUser(name: String, lastName: String, email: String?, phone: String?, password: String) {
        requestUser = RequestUser(name, lastName, email, phone, password, password)
        checkToken()
    }

    fun getUserLinks() {
        // Clearing it keeps a link left by an earlier getAccessLink from being handed to
        // renderJsonResponse with the links response.
        additionalInfo = null
        observable = TbApp.app.apiService.getUserLinks()
        checkToken()
    }

    fun getAccessLink(clientId: String?, link: String?) {
        // The link is not sent to the API; it is only passed back alongside the JSON response in
        // renderJsonResponse.
        additionalInfo = link
        observable = TbApp.app.apiService.getAccessLink(clientId)
        checkToken()
    }

    fun setNewPassword(currentPassword: String, newPassword: String, confirmPassword: String) {
        val request = ChangeProfilePasswordRequest(currentPassword, newPassword, confirmPassword)
        observable = TbApp.app.apiService.changeProfilePassword(request)
        checkToken()
    }

    fun pollTrack(courseId: Long?, sectionId: Long, time: Long){
        showProgress = false
        observable = TbApp.app.apiService.pollTrack(courseId, sectionId, request = RequestPollAnswers(time = time))
        checkToken()
    }

    fun materialTrack(courseId: Long?, sectionId: Long?, time: Long){
        showProgress = false
        observable = TbApp.app.apiService.materialTrack(courseId, sectionId, request = RequestPollAnswers(time = time))
        checkToken()
    }

    fun trackUserActivity(time: Long, courseId: Long?, materialId: Long?){
        showProgress = false
        // Unlike the other tracking calls, the course and material ids travel inside the request
        // body rather than as separate arguments.
        observable = TbApp.app.apiService.trackUserActivity(request = RequestPollAnswers(time = time, course_id = courseId, material_id = materialId))
        checkToken()
    }

    fun questionTrack(time: Long, courseId: Long?, questionId: Long?){
        showProgress = false
        observable = TbApp.app.apiService.questionTrack(courseId, questionId, request = RequestPollAnswers(time = time))
        checkToken()

    }

    fun testQuestionTrack(context_id: Long, id: Long, questionId: Long?, time: Long){
        showProgress = false
        observable = TbApp.app.apiService.testQuestionTrack(context_id, id, questionId, TimeTrackModel(time))
        checkToken()
    }

    override fun sendRequest() {
        // Loading is shown only while showProgress is true, but both callbacks below still call
        // hideLoading.
        if(showProgress) dataView?.showLoading()
        // The requestUser set by activateUser is cleared once it is sent, so later requests on
        // this presenter use the assigned observable.
        val user = requestUser
        requestUser = null
        if (user != null) {
            observer = TbApp.app.apiService.activateUser(user)
                    .observeOn(AndroidSchedulers.mainThread()).subscribeOn(Schedulers.io())
                    .subscribe({
                        dataView?.hideLoading()
                        dataView?.renderResponseSuccess()
                    }, {
                        dataView?.hideLoading()
                        dataView?.showError(ApiError(it))
                    })
        } else {
            // Every success calls renderResponseSuccess with the raw element, and only a JSON
            // object also reaches renderJsonResponse; for example, an array response triggers just
            // renderResponseSuccess(it).
            observer = observable?.observeOn(AndroidSchedulers.mainThread())?.subscribeOn(Schedulers.io())?.subscribe({
                dataView?.hideLoading()
                dataView?.renderResponseSuccess(it)
                if (it.isJsonObject) {
                    val json = it.asJsonObject
                    dataView?.renderJsonResponse(json, additionalInfo)
                }
            }, {
                dataView?.hideLoading()
                dataView?.showError(ApiError(it))
            })
        }
    }

    /**
     * Token failures go straight to showError, since this presenter has no offline fallback.
     */
    override fun tokenError(apiError: ApiError) {
        dataView?.showError(apiError)
    }

    override fun logout() {
        (dataView?.context() as? BaseActivity)?.logout()
    }

    override fun destroyPresenter() {
        observer?.dispose()
        observable = null
        dataView = null
        requestUser = null
    }

    fun setDocumentRating(docId: Long, fl: Float){
        // This runs without checkToken and without showLoading, yet both outcomes still call
        // hideLoading before rendering.
        observer = TbApp.app.apiService.setDocRating(docId, fl)
                    .observeOn(AndroidSchedulers.mainThread()).subscribeOn(Schedulers.io())
                    .subscribe({
                        dataView?.hideLoading()
                        dataView?.renderResponseSuccess()
                    }, {
                        dataView?.hideLoading()
                        dataView?.showError(ApiError(it))
                    })
    }

    fun setViewMark(id: Long?) {
        // The empty callbacks ignore both success and error, so the view never hears about this
        // call.
        observer = TbApp.app.apiService.setViewMark(id)
                .observeOn(AndroidSchedulers.mainThread())
                .subscribeOn(Schedulers.io())
                .subscribe({},{})
    }

    fun setUpFCMpush(toke: String) {
    // Sends the push token with the same fire-and-forget pattern as setViewMark; because the
    // subscription is stored in observer, destroyPresenter disposes it if it is still running.
    observer = TbApp.app.apiService.setUpPushToken(SendFCMtoServer(toke))
            .observeOn(AndroidSchedulers.mainThread())
            .subscribeOn(Schedulers.io())
            .subscribe({},{})
    }
}
