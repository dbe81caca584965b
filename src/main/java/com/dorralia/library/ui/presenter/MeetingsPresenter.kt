/*
 * Loads meeting lists and single meetings for a MeetingsDataView, and runs the register and leave
 * actions, all through RxJava with network work on the io scheduler and results delivered on the
 * main thread. The list, detail and registration methods only record what to do in itemId, isOpen,
 * params and observableVoid and then call checkToken. sendRequest reads that shared state to
 * choose which call to make. leaveMeeting and getRecommendedMeetings subscribe at once instead.
 * Each request stores its subscription in the single observer, which destroyPresenter disposes.
 */
package com.dorralia.library.ui.presenter

import com.dorralia.library.TbApp
import com.dorralia.library.models.AccessType
import com.dorralia.library.models.ApiError
import com.dorralia.library.models.Meeting
import com.dorralia.library.models.RecommendedType
import com.dorralia.library.models.WebApiModel
import com.dorralia.library.models.getRecommendMeetings
import com.dorralia.library.models.jsonToListMeetings
import com.dorralia.library.models.testsCount
import com.dorralia.library.ui.view.activities.BaseActivity
import com.dorralia.library.ui.view.loaddata.MeetingsDataView
import com.dorralia.library.utils.getInt
import io.reactivex.rxjava3.android.schedulers.AndroidSchedulers
import io.reactivex.rxjava3.schedulers.Schedulers

/**
 * dataView is nullable because destroyPresenter clears it, so callbacks that arrive later reach no
 * view.
 */
class MeetingsPresenter(private var dataView: MeetingsDataView?) : BaseTokenPresenter() {

    /**
     * Selects the open-meeting endpoints, and for a single meeting it also decides how the
     * response is cast.
     */
    private var isOpen = false
    /**
     * One reused query map, cleared by each list request so keys from an earlier request are not
     * sent again.
     */
    private val params = HashMap<String, Any>()
    /**
     * -1 means list mode. Any other value makes sendRequest act on that one meeting.
     */
    private var itemId = -1L

    fun getMeetings(filter: String, query: String?, page: Int, orderBy: String? = "started_at", orderDirection: String? = "desc") {
        // Resetting itemId and observableVoid sends sendRequest down the plain list branch.
        itemId = -1L
        isOpen = false
        observableVoid = null
        params.clear()
        params["filter"] = filter
        query?.let { params["q"] = it }
        orderBy?.let { params["order_by"] = it }
        orderDirection?.let { params["order_direction"] = it }
        // For example, getMeetings("all", null, 2) sends filter=all, order_by=started_at,
        // order_direction=desc and page=2. A null orderBy leaves its key out.
        params["page"] = page
        checkToken()
    }

    fun getMeetingsOpen(query: String?, page: Int, orderBy: String? = "started_at", orderDirection: String? = "asc") {
        itemId = -1L
        isOpen = true
        observableVoid = null
        params.clear()
        query?.let { params["q"] = it }
        // The open endpoint takes sort_by and sort rather than order_by and order_direction, and
        // gets no filter.
        orderBy?.let { params["sort_by"] = it }
        orderDirection?.let { params["sort"] = it }
        params["page"] = page
        checkToken()
    }

    fun getMeeting(id: Long, openCourse: Boolean = false) {
        itemId = id
        isOpen = openCourse
        // Clearing a pending action makes sendRequest fetch the meeting rather than run that
        // action.
        observableVoid = null
        checkToken()
    }

    fun openMeetingRegistration(id: Long) {
        itemId = id
        params.clear()
        // The call is only stored here. sendRequest subscribes to it, and on success it reloads
        // the meeting through getMeeting(itemId), which sets isOpen back to false.
        observableVoid = TbApp.app.apiService.openMeetingRegistration(itemId)
        checkToken()
    }

    fun leaveMeeting(id: Long) {
        observer = TbApp.app.apiService.leaveMeeting(id)
                .observeOn(AndroidSchedulers.mainThread())
                .subscribeOn(Schedulers.io())
                .subscribe(
                        { response ->
                            dataView?.hideLoading()
                            // Only code 200 counts as success. Any other code is shown as an error
                            // built from the error body.
                            if (response.code() == 200) {
                                dataView?.onSuccessMeetingLeave()
                            } else {
                                dataView?.showError(ApiError(null, response.errorBody()))
                            }
                        },
                        { e ->
                            dataView?.hideLoading()
                            dataView?.showError(ApiError(exception = e))
                        })
    }

    fun getRecommendedMeetings(query: String?, page: Int) {
        params.clear()
        if (query != null) params["q"] = query
        params["page"] = page
        // Tags the request as a MEETBASE recommendation. The body is turned into meetings by
        // getRecommendMeetings, and testsCount is passed as the total.
        params["recommended_type"] = RecommendedType.MEETBASE.value
        observer = TbApp.app.apiService.getRecommendedEducation(params)
                .observeOn(AndroidSchedulers.mainThread())
                .subscribeOn(Schedulers.io())
                .subscribe(
                        { response ->
                            dataView?.hideLoading()
                            dataView?.renderMeetings(response.body()!!.getRecommendMeetings(), response.body()!!.testsCount())
                        },
                        { e ->
                            dataView?.hideLoading()
                            dataView?.showError(ApiError(exception = e))
                        })
    }

    override fun sendRequest() {
        dataView?.showLoading()
        // Drops the previous subscription so an older response cannot render over the new one.
        observer?.dispose()
        if (itemId != -1L) {
            if (observableVoid != null) {
                // The action's result is ignored. getMeeting then requests the same meeting again
                // with observableVoid cleared, so loading stays shown until that fetch ends.
                observer = observableVoid
                        ?.observeOn(AndroidSchedulers.mainThread())
                        ?.subscribeOn(Schedulers.io())
                        ?.subscribe(
                                { getMeeting(itemId) },
                                { e ->
                                    dataView?.hideLoading()
                                    dataView?.showError(ApiError(exception = e))
                                })
            } else {
                observer = (if (isOpen)
                    TbApp.app.apiService.getOpenMeetingById(itemId)
                else
                    TbApp.app.apiService.getMeetingById(itemId))
                        .observeOn(AndroidSchedulers.mainThread())
                        .subscribeOn(Schedulers.io())
                        .subscribe(
                                {
                                    dataView?.hideLoading()
                                    // The closed endpoint yields a Meeting, while the open one
                                    // yields a WebApiModel that wraps it. The cast follows isOpen
                                    // as it stands when the callback runs.
                                    dataView?.renderMeeting(if (!isOpen) it as Meeting else (it as WebApiModel).meeting)
                                },
                                { e ->
                                    dataView?.hideLoading()
                                    dataView?.showError(ApiError(exception = e))
                                })
            }
        } else {
            observer = if (isOpen) {
                TbApp.app.apiService.getMeetingsOpen(params)
                        .observeOn(AndroidSchedulers.mainThread())
                        .subscribeOn(Schedulers.io())
                        .subscribe(
                                { response ->
                                    dataView?.hideLoading()
                                    // The Total header, read by getInt, is passed to the view as
                                    // the overall count.
                                    val total = response.headers()["Total"].getInt()
                                    val meetings = response.body()!!.jsonToListMeetings()
                                            .filter { it.accessType == AccessType.OPEN }.toMutableList()
                                    dataView?.renderMeetings(meetings, total)
                                },
                                { e ->
                                    dataView?.hideLoading()
                                    dataView?.showError(ApiError(exception = e))
                                })
            } else {
                TbApp.app.apiService.getMeetings(params)
                        .observeOn(AndroidSchedulers.mainThread())
                        .subscribeOn(Schedulers.io())
                        .subscribe(
                                { response ->
                                    dataView?.hideLoading()
                                    val total = response.headers()["Total"].getInt()
                                    // A null body renders as an empty list.
                                    dataView?.renderMeetings(response.body() ?: ArrayList(), total)
                                },
                                { e ->
                                    dataView?.hideLoading()
                                    dataView?.showError(ApiError(exception = e))
                                })
            }
        }
    }

    /**
     * Token failures reach the view as ordinary errors.
     */
    override fun tokenError(apiError: ApiError) {
        dataView?.showError(apiError)
    }

    /**
     * Logs out only when the view's context is a BaseActivity. Otherwise nothing happens.
     */
    override fun logout() {
        (dataView?.context() as? BaseActivity)?.logout()
    }

    override fun destroyPresenter() {
        // Disposing before dropping the view stops the pending subscription from running its
        // callbacks.
        observer?.dispose()
        dataView = null
    }
}
