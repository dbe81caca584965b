/*
 * Loads test lists, test details and recommended tests for a TestsDataView and handles registering
 * for and leaving tests, all through RxJava calls on TbApp.app.apiService. List and detail loads
 * are deferred: getTests, getOpenTests, getTestDetail and getOpenTestDetail only store the request
 * in isOpen, params and the item ids, then call checkToken, and the sendRequest override later
 * reads those fields to pick the request. The active subscription is kept in the shared observer
 * field. Results are observed on the Android main thread and forwarded to dataView, which
 * destroyPresenter sets to null.
 */
package com.dorralia.library.ui.presenter

import com.google.gson.JsonObject
import com.dorralia.library.TbApp
import com.dorralia.library.models.ApiError
import com.dorralia.library.models.RecommendedContentType
import com.dorralia.library.models.RecommendedType
import com.dorralia.library.models.TestDetail
import com.dorralia.library.models.WebApiModel
import com.dorralia.library.models.getRecommendTests
import com.dorralia.library.models.jsonToListTestAttempts
import com.dorralia.library.models.jsonToListTestDetails
import com.dorralia.library.models.testsCount
import com.dorralia.library.ui.view.activities.BaseActivity
import com.dorralia.library.ui.view.loaddata.TestsDataView

import io.reactivex.rxjava3.android.schedulers.AndroidSchedulers
import io.reactivex.rxjava3.core.Observable
import io.reactivex.rxjava3.schedulers.Schedulers

import retrofit2.Response

class TestsPresenter(private var dataView: TestsDataView?) : BaseTokenPresenter() {
    /**
     * Chooses between the open-test and regular endpoints in sendRequest, for both lists and
     * single items.
     */
    private var isOpen: Boolean = false
    /**
     * Query map shared by the list requests and getRecommendedTests; each builder clears it first,
     * so no keys carry over between requests.
     */
    private val params = HashMap<String, Any>()
    /**
     * -1 means no single item is selected; sendRequest compares itemId with -1 to choose between
     * the detail and list branches.
     */
    private var itemContextId: Long = -1
    private var itemSessionId: Long = -1
    private var itemId: Long = -1

    /**
     * Disposing stops the pending request, and the null view makes any callback that still runs
     * skip its UI updates.
     */
    override fun destroyPresenter() {
        if (observer != null) observer!!.dispose()
        dataView = null
    }

    override fun tokenError(apiError: ApiError) {
        if (dataView != null) dataView!!.showError(apiError)
    }

    override fun logout() {
        if (dataView != null && dataView!!.context() is BaseActivity) (dataView!!.context() as BaseActivity).logout()
    }

    fun getTests(filter: String, query: String?, page: Int, orderBy: String? = "started_at", orderDirection: String? = "desc") {
        // Only the exact filter "pending" switches to the open-tests endpoint; for example,
        // getTests("pending", null, 1) calls getOpenTests with filter=pending, page=1,
        // sort_by=started_at and sort=desc.
        isOpen = filter == "pending"
        // Clearing the ids makes sendRequest take the list branch even after a detail was viewed.
        itemId = -1
        itemContextId = -1
        itemSessionId = -1
        params.clear()
        params["filter"] = filter
        if(query != null) params["q"] = query
        // Passing null leaves out the key entirely rather than falling back to the default value.
        if(orderBy != null) params["sort_by"] = orderBy
        if(orderDirection != null) params["sort"] = orderDirection
        params["page"] = page
        checkToken()
    }

    /**
     * Same as getTests, but it always uses the open endpoint and sends no filter key.
     */
    fun getOpenTests(query: String?, page: Int, orderBy: String? = "started_at", orderDirection: String? = "desc") {
        isOpen = true
        itemId = -1
        itemContextId = -1
        itemSessionId = -1
        params.clear()
        if(query != null) params["q"] = query
        if(orderBy != null) params["sort_by"] = orderBy
        if(orderDirection != null) params["sort"] = orderDirection
        params["page"] = page
        checkToken()
    }

    /**
     * All three ids are needed because sendRequest fetches the detail, the session's test and the
     * attempts in parallel.
     */
    fun getTestDetail(context_id: Long, id: Long, session_id: Long) {
        itemContextId = context_id
        itemSessionId = session_id
        itemId = id
        isOpen = false
        checkToken()
    }

    /**
     * Open tests are fetched by id alone, so the context and session ids are reset to -1.
     */
    fun getOpenTestDetail(id: Long) {
        itemContextId = -1
        itemSessionId = -1
        itemId = id
        isOpen = true
        checkToken()
    }

    fun openTestActionClicked(id: Long, details: TestDetail?) {
        // When a launch URL is already known, the form opens without a network call; otherwise the
        // test is registered first.
        if (details?.launchUrl != null) {
            if (dataView != null) dataView!!.openForm(details.launchUrl!!)
        } else
            observer = TbApp.app.apiService.openTestRegistration(id)
                .observeOn(AndroidSchedulers.mainThread())
                .subscribeOn(Schedulers.io())
                .subscribe({ webModel: WebApiModel ->
                    if (dataView != null) dataView!!.hideLoading()
                    // The registered test is rendered as a one-item list with a count of 0.
                    if (dataView != null) dataView!!.renderTests(arrayListOf(webModel.testDetail.prepareTest()), 0)
                }, { error ->
                    if (dataView != null) dataView!!.hideLoading()
                    if (dataView != null) dataView!!.showError(ApiError(error))
                })
    }

    fun leaveTest(id: Long) {
        observer = TbApp.app.apiService.leaveTest(id)
            .observeOn(AndroidSchedulers.mainThread())
            .subscribeOn(Schedulers.io())
            .subscribe({ webModel: Response<*> ->
                if (dataView != null) dataView!!.hideLoading()
                // Only HTTP 204 counts as a successful leave; any other status reaching the
                // success path is reported from its error body.
                if (webModel.code() == 204) {
                    if (dataView != null) dataView!!.onSuccessTestLeave()
                } else {
                    if (dataView != null) dataView!!.showError(ApiError(null, webModel.errorBody()))
                }
            }, { error ->
                if (dataView != null) dataView!!.hideLoading()
                if (dataView != null) dataView!!.showError(ApiError(error))
            })
    }

    /**
     * Unlike the list loaders, this method requests immediately, without checkToken or
     * showLoading.
     */
    fun getRecommendedTests(query: String?, page: Int) {
        params.clear()
        if (query != null) params["q"] = query
        params["page"] = page
        params["recommended_type"] = RecommendedType.EDU_LAUNCHER.value
        params["edu_launcher_content_type"] = RecommendedContentType.TEST.value
        observer = TbApp.app.apiService.getRecommendedEducation(params)
            .observeOn(AndroidSchedulers.mainThread())
            .subscribeOn(Schedulers.io())
            .subscribe({ testsResult: Response<JsonObject> ->
                if (dataView != null) dataView!!.hideLoading()
                // The count comes from the response body through testsCount, not from the number
                // of parsed items.
                if (dataView != null) dataView!!.renderTests(testsResult.body().getRecommendTests(), testsResult.body().testsCount())
            }, { error ->
                if (dataView != null) dataView!!.hideLoading()
                if (dataView != null) dataView!!.showError(ApiError(error))
            })
    }

    override fun sendRequest() {
        if (dataView != null) dataView!!.showLoading()
        // Cancelling the previous subscription keeps a slower earlier response from rendering over
        // this one.
        if (observer != null) observer!!.dispose()
        if (itemId != (-1).toLong()) {
            observer = if (!isOpen)
                // zip emits once, after all three requests succeed; if any of them fails, the
                // single error handler runs and nothing is rendered.
                Observable.zip(
                    TbApp.app.apiService.getTestDetail(itemContextId, itemId),
                    TbApp.app.apiService.getTestById(itemSessionId),
                    TbApp.app.apiService.getTestAttempts(itemContextId, itemId)
                ) { details, test, attempts -> Triple(details, test, attempts) }
                    .observeOn(AndroidSchedulers.mainThread())
                    .subscribeOn(Schedulers.io())
                    .subscribe({ pair ->
                        if (dataView != null) dataView!!.hideLoading()
                        // first supplies the test detail, second the prepared session test, and
                        // third the attempts, each mapped to the view's attempt type.
                        if (dataView != null) dataView!!.renderTestAndAttempts(pair.first.test, pair.second.testDetail.prepareTest(), pair.third.body().jsonToListTestAttempts().map { testAttempt -> testAttempt.mapTestAttemptToAttempt() })
                    }, { error ->
                        if (dataView != null) dataView!!.hideLoading()
                        if (dataView != null) dataView!!.showError(ApiError(error))
                    })
            else
                TbApp.app.apiService.getOpenTestById(itemId)
                    .observeOn(AndroidSchedulers.mainThread())
                    .subscribeOn(Schedulers.io())
                    .subscribe({ webModel: WebApiModel ->
                        if (dataView != null) dataView!!.hideLoading()
                        if (dataView != null) dataView!!.renderOpenTestDetails(webModel.testDetail.prepareTest(), webModel.testDetail)
                    }, { error ->
                        if (dataView != null) dataView!!.hideLoading()
                        if (dataView != null) dataView!!.showError(ApiError(error))
                    })
        } else
            observer = (if (isOpen) TbApp.app.apiService.getOpenTests(params) else TbApp.app.apiService.getTests(params))
                .observeOn(AndroidSchedulers.mainThread())
                .subscribeOn(Schedulers.io())
                .subscribe({ testsResult: Response<JsonObject> ->
                    if (dataView != null) dataView!!.hideLoading()
                    // Every parsed item is passed through prepareTest before rendering, as in the
                    // detail branches.
                    val tests = testsResult.body().jsonToListTestDetails().map { item -> item.prepareTest() }
                    if (dataView != null) dataView!!.renderTests(tests, testsResult.body().testsCount())
                }, { error ->
                    if (dataView != null) dataView!!.hideLoading()
                    if (dataView != null) dataView!!.showError(ApiError(error))
                })
    }

    /**
     * After an open test's form is submitted, the session is looked up to learn its contextId; the
     * presenter then switches to a regular, non-open detail load.
     */
    fun onOpenTestFormPassed(sessionId: Long, id: Long) {
        observer = TbApp.app.apiService.getTestById(sessionId)
            .observeOn(AndroidSchedulers.mainThread())
            .subscribeOn(Schedulers.io())
            .subscribe({ webModel: WebApiModel ->
                itemId = id
                itemSessionId = sessionId
                itemContextId = webModel.testDetail.prepareTest().contextId
                isOpen = false
                // The view receives the context id before the reload starts through checkToken,
                // which leads to the zipped three-request branch of sendRequest.
                if (dataView != null) dataView!!.putContextId(itemContextId)
                checkToken()
            }, { error ->
                if (dataView != null) dataView!!.hideLoading()
                if (dataView != null) dataView!!.showError(ApiError(error))
            })
    }

}
