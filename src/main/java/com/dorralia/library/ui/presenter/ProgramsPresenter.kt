/*
 * Most fetches first reset shared state with clear, then fill params, filter, itemId, isOpen or
 * observableVoid, and call checkToken. sendRequest later reads that state to choose among a join,
 * one program, the open list and the user's list. getRecommendedPrograms and leaveProgram
 * subscribe at once instead, without going through checkToken. All of them share observer, so a
 * new request of any kind disposes the one before it. Each result or failure reaches the view on
 * the main thread.
 */
package com.dorralia.library.ui.presenter

import com.dorralia.library.TbApp
import com.dorralia.library.models.ApiError
import com.dorralia.library.models.Program
import com.dorralia.library.models.RecommendedType
import com.dorralia.library.models.WebApiModel
import com.dorralia.library.models.getProgramContents
import com.dorralia.library.models.getRecommendProgramms
import com.dorralia.library.models.jsonToListPrograms
import com.dorralia.library.models.testsCount
import com.dorralia.library.ui.view.activities.BaseActivity
import com.dorralia.library.ui.view.loaddata.ProgramsDataView
import com.dorralia.library.utils.getInt
import io.reactivex.rxjava3.android.schedulers.AndroidSchedulers
import io.reactivex.rxjava3.schedulers.Schedulers

/**
 * Programs: the user's list, the open list, recommendations, one program, joining and leaving.
 */
class ProgramsPresenter(private var dataView: ProgramsDataView?) : BaseTokenPresenter() {

    /**
     * Chooses the open endpoints over the user's own in sendRequest.
     */
    private var isOpen = false
    /**
     * Path filter of the user's list; only getPrograms sets it, and clear keeps it.
     */
    private var filter = ""
    /**
     * Query parameters of the next list request; clear and getRecommendedPrograms empty it, so
     * keys do not carry over between calls.
     */
    private val params = HashMap<String, Any?>()
    // -1 selects a list request in sendRequest, any other value a single program
    private var itemId = -1L

    /**
     * A null query, order or direction leaves its key out, and the default sort is started_at
     * descending. For example, getPrograms(f, null, 2) sends page 2 with order_by started_at and
     * order_direction desc but no q.
     */
    fun getPrograms(filter: String, query: String?, page: Int, orderBy: String? = "started_at", orderDirection: String? = "desc") {
        clear(-1L, false)
        this.filter = filter
        query?.let { params["q"] = it }
        orderBy?.let { params["order_by"] = it }
        orderDirection?.let { params["order_direction"] = it }
        params["page"] = page
        checkToken()
    }

    /**
     * The open list takes no filter and no ordering, only q and page.
     */
    fun getProgramsOpen(query: String?, page: Int) {
        clear(-1L, true)
        query?.let { params["q"] = it }
        params["page"] = page
        checkToken()
    }

    fun getProgram(id: Long) {
        clear(id, false)
        checkToken()
    }

    /**
     * With isOpen true, sendRequest asks the open endpoint for this id, and its result is
     * unwrapped from a WebApiModel.
     */
    fun getOpenProgram(id: Long) {
        clear(id, true)
        checkToken()
    }

    /** A program with a survey opens its form; any other is joined and then loaded again. */
    fun onOpenProgramActionBtnClicked(program: Program) {
        // With a launchUrl, only the form opens; no request and no token check follow.
        if (program.launchUrl != null) {
            dataView?.openForm(program.launchUrl)
            return
        }
        // clear must come before observableVoid is set, because clear resets observableVoid to
        // null.
        clear(program.id, true)
        // The join call waits in observableVoid. Because itemId is the program's id, sendRequest
        // subscribes to it instead of loading the program.
        observableVoid = TbApp.app.apiService.openProgramRegistration(program.id)
        checkToken()
    }

    fun getRecommendedPrograms(query: String?, page: Int) {
        // This fetch leaves itemId, isOpen and observableVoid as they are, and it shows no loading
        // before its request.
        params.clear()
        query?.let { params["q"] = it }
        params["page"] = page
        params["recommended_type"] = RecommendedType.EDU_PROGRAM.value
        observer?.dispose()
        observer = TbApp.app.apiService.getRecommendedEducation(params)
                .observeOn(AndroidSchedulers.mainThread())
                .subscribeOn(Schedulers.io())
                .subscribe({ response ->
                    dataView?.hideLoading()
                    dataView?.renderPrograms(response.body().getRecommendProgramms(), response.body().testsCount())
                }, { e ->
                    dataView?.hideLoading()
                    dataView?.showError(ApiError(e))
                })
    }

    fun leaveProgram(id: Long) {
        observer?.dispose()
        observer = TbApp.app.apiService.leaveProgram(id)
                .observeOn(AndroidSchedulers.mainThread())
                .subscribeOn(Schedulers.io())
                .subscribe({ response ->
                    dataView?.hideLoading()
                    // Only status 200 counts as left; any other code, such as 204, goes to
                    // showError with the error body.
                    if (response.code() == 200) {
                        dataView?.onSuccessProgramLeave()
                    } else {
                        dataView?.showError(ApiError(null, response.errorBody()))
                    }
                }, { e ->
                    dataView?.hideLoading()
                    dataView?.showError(ApiError(e))
                })
    }

    /**
     * Resets the per-request state; filter is kept from the last getPrograms.
     */
    private fun clear(id: Long, open: Boolean) {
        itemId = id
        isOpen = open
        observableVoid = null
        params.clear()
    }

    override fun sendRequest() {
        dataView?.showLoading()
        observer?.dispose()
        // An itemId other than -1 means a join or a single program. Otherwise isOpen picks the
        // open list over the user's list.
        observer = if (itemId != -1L) {
            if (observableVoid != null) {
                // A successful join renders an empty list with a total of 0.
                observableVoid!!.observeOn(AndroidSchedulers.mainThread())
                        .subscribeOn(Schedulers.io())
                        .subscribe({ dataView?.renderPrograms(arrayListOf(), 0) }, { e ->
                            dataView?.hideLoading()
                            dataView?.showError(ApiError(e))
                        })
            } else {
                // The user's program comes with its contents, in the program's order
                (if (isOpen) TbApp.app.apiService.getOpenProgramById(itemId) else TbApp.app.apiService.getProgramById(itemId).flatMap { program ->
                    TbApp.app.apiService.getProgramContents(itemId).map { program.apply { trainingList = it.getProgramContents() } }
                })
                        .observeOn(AndroidSchedulers.mainThread())
                        .subscribeOn(Schedulers.io())
                        .subscribe({
                            dataView?.hideLoading()
                            // The open endpoint wraps the program in a WebApiModel
                            dataView?.renderProgram(if (it is WebApiModel) it.getProgram() else it as Program)
                        }, { e ->
                            dataView?.hideLoading()
                            dataView?.showError(ApiError(e))
                        })
            }
        } else if (isOpen) {
            // The open list takes both its programs and its count from the body.
            TbApp.app.apiService.getProgramsOpen(params)
                    .observeOn(AndroidSchedulers.mainThread())
                    .subscribeOn(Schedulers.io())
                    .subscribe({ response ->
                        dataView?.hideLoading()
                        dataView?.renderPrograms(response.body().jsonToListPrograms(), response.body().testsCount())
                    }, { e ->
                        dataView?.hideLoading()
                        dataView?.showError(ApiError(e))
                    })
        } else {
            TbApp.app.apiService.getPrograms(filter, params)
                    .observeOn(AndroidSchedulers.mainThread())
                    .subscribeOn(Schedulers.io())
                    .subscribe({ response ->
                        dataView?.hideLoading()
                        // The user's list takes its total from the Total response header, and a
                        // null body renders as an empty list.
                        dataView?.renderPrograms(response.body() ?: arrayListOf(), response.headers()["Total"].getInt())
                    }, { e ->
                        dataView?.hideLoading()
                        dataView?.showError(ApiError(e))
                    })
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
        dataView = null
    }
}
