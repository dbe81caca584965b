/*
 * Loads events for an EventsDataView: paged lists of all, open and recommended events, single
 * events, registration and leaving. Each loader that goes through checkToken sets itemId, params
 * and one source: observableList, observableEvent or the inherited void observable. sendRequest
 * chooses its branch from itemId. A value of -1 means a paged list, whose count comes from the
 * Total response header. Any other value means a single event or a registration call. leaveEvent
 * and getRecommendedEvents skip the token step and subscribe directly, and every subscription is
 * tracked with setObserver.
 */
package com.dorralia.library.ui.presenter

import com.google.gson.JsonObject
import com.dorralia.library.TbApp
import com.dorralia.library.models.ApiError
import com.dorralia.library.models.Event
import com.dorralia.library.models.RecommendedType
import com.dorralia.library.models.getRecommendEvents
import com.dorralia.library.models.testsCount
import com.dorralia.library.ui.view.activities.BaseActivity
import com.dorralia.library.ui.view.loaddata.EventsDataView
import com.dorralia.library.utils.getInt
import io.reactivex.rxjava3.android.schedulers.AndroidSchedulers
import io.reactivex.rxjava3.core.Observable
import io.reactivex.rxjava3.schedulers.Schedulers
import retrofit2.Response

/**
 * Events Presenter for service class.
 *
 */

class EventsPresenter(private var dataView: EventsDataView?) : BaseTokenPresenter() {

    /**
     * Wrapped in Response so that sendRequest can read the Total header as well as the body.
     */
    private var observableList: Observable<Response<ArrayList<Event>>>? = null
    /**
     * Used for a single event when itemId is set and no void observable is pending.
     */
    private var observableEvent: Observable<Event>? = null
    private val params = HashMap<String, Any>()
    /**
     * Mode switch for sendRequest: -1 selects the list branch, and any other value is treated as
     * an event id.
     */
    private var itemId: Long = -1

    /**
     *
     * @param filter - events filter
     * @param query - query to search
     * @param page - page to load
     * @param orderBy - sort param
     * @param orderDirection - sort direction param
     * @see .checkToken to send requet
     */
    fun getEvents(
        filter: String,
        query: String?,
        page: Int,
        orderBy: String? = "started_at",
        orderDirection: String? = "desc"
    ) {
        // "pending" is redirected to the open-events endpoint with descending order, and the
        // caller's orderBy is dropped. Example: getEvents("pending", null, 1, "title") sends
        // {filter=pending, order_by=started_at, order_direction=desc, page=1}.
        when (filter) {
            "pending" -> getEventsOpen(query, page, "pending", orderDirection = "desc")
            else -> {
                // Resetting to -1 routes sendRequest to the list branch.
                itemId = -1
                params.clear()
                params.put("filter", filter)
                query?.let {
                    params.put("q", it)
                }
                // Passing null for orderBy or orderDirection leaves that key out instead of using
                // the default value.
                orderBy?.let {
                    params.put("order_by", it)
                }
                orderDirection?.let {
                    params.put("order_direction", it)
                }
                params.put("page", page)
                observableList = TbApp.app.apiService.getEvents(params)
                checkToken()
            }
        }
    }

    /**
     * @param query - query to search
     * @param page - page to load
     * @param filter - events filter
     * @param orderBy - sort param
     * @param orderDirection - sort direction param
     * @see .checkToken to send requet
     */
    fun getEventsOpen(query: String?, page: Int, filter: String? = null, orderBy: String? = "started_at", orderDirection: String? = "asc") {
        itemId = -1
        params.clear()
        query?.let {
            params.put("q", it)
        }
        filter?.let {
            params.put("filter", it)
        }
        orderBy?.let {
            params.put("order_by", it)
        }
        orderDirection?.let {
            params.put("order_direction", it)
        }
        params.put("page", page)
        observableList = TbApp.app.apiService.getEventsOpen(params)
        checkToken()
    }

    /**
     * @param id - event id
     * @see .checkToken to send requet
     */
    fun getEvent(id: Long) {
        itemId = id
        // The void observable is cleared so that sendRequest's `getObservableVoid() ?:
        // observableEvent` falls through to this event.
        setObservableVoid(null)
        observableEvent = TbApp.app.apiService.getEventById(itemId)
        checkToken()
    }

    /**
     * @param id - event id
     * @see .checkToken to send requet
     */
    fun getEventOpen(id: Long) {
        itemId = id
        setObservableVoid(null)
        observableEvent = TbApp.app.apiService.getEventOpenById(itemId)
        checkToken()
    }

    /**
     * @param event - event to register for
     * @see .checkToken to send requet
     */
    fun openEventRegistration(event: Event) {
        // When the event has a launch URL, the view opens it as a form, and no request is made and
        // no state changes.
        if (event.launchUrl != null) {
            dataView?.openForm(event.launchUrl)
            return
        }
        itemId = event.id
        // With observableEvent nulled and the void observable set, sendRequest subscribes to the
        // registration call. Unless that call emits an Event, the view receives renderEvents with
        // an empty list and 0.
        observableEvent = null
        setObservableVoid(TbApp.app.apiService.openEventRegistration(itemId))
        checkToken()
    }

    /**
     * @param id - event id
     */
    fun leaveEvent(id: Long) {
        // Subscribes directly without checkToken. Only HTTP 200 counts as success; any other
        // status, including other 2xx codes, is shown as an error built from the error body.
        setObserver(TbApp.app.apiService
            .leaveEvent(id)
            .observeOn(AndroidSchedulers.mainThread())
            .subscribeOn(Schedulers.io())
            .subscribe({ response ->
                dataView?.hideLoading()
                if (response.code() == 200) {
                    dataView?.onSuccessEventLeave()
                } else dataView?.showError(ApiError(null, response.errorBody()))
            }) { e ->
                dataView?.hideLoading()
                dataView?.showError(ApiError(e))
            })
    }

    /**
     * @param query - query to search
     * @param page - page to load
     */
    fun getRecommendedEvents(query: String?, page: Int) {
        params.clear()
        query?.let {
            params.put("q", it)
        }
        params.put("page", page)
        // Limits the recommended-education request to offline events.
        params.put("recommended_type", RecommendedType.OFFLINE_EVENT.value)
        setObserver(TbApp.app.apiService
            .getRecommendedEducation(params)
            .observeOn(AndroidSchedulers.mainThread())
            .subscribeOn(Schedulers.io())
            .subscribe({ response ->
                dataView?.hideLoading()
                // The body is cast to JsonObject, and the event list and the count are both read
                // from it by model extension functions.
                dataView?.renderEvents(
                    (response.body() as JsonObject).getRecommendEvents(),
                    (response.body() as JsonObject).testsCount()
                )
            }) { e ->
                dataView?.hideLoading()
                dataView?.showError(ApiError(e))
            })
    }

    override fun sendRequest() {
        dataView?.showLoading()
        getObserver()?.dispose()
        // itemId is a Long, so the comparison uses -1L.
        if (itemId != -1L)
            (getObservableVoid() ?: observableEvent)
                ?.observeOn(AndroidSchedulers.mainThread())
                ?.subscribeOn(Schedulers.io())
                ?.subscribe({ any ->
                    dataView?.hideLoading()
                    // A result that is not an Event, such as a registration response, produces an
                    // empty list with a total of 0.
                    if (any is Event && dataView != null) dataView?.renderEvent(any)
                    else dataView?.renderEvents(ArrayList(), 0)
                }) { e ->
                    dataView?.hideLoading()
                    dataView?.showError(ApiError(e))
                }.also {
                    setObserver(it)
                }
        else {
            observableList
                ?.observeOn(AndroidSchedulers.mainThread())
                ?.subscribeOn(Schedulers.io())
                ?.subscribe({ response ->
                    dataView?.hideLoading()
                    // The total for paging comes from the "Total" header through getInt, not from
                    // the size of the body.
                    val total = getInt(response.headers().get("Total"))
                    // A null body is rendered as an empty list so that the view always receives a
                    // list.
                    dataView?.renderEvents(response.body() ?: arrayListOf(), total)
                }) { e ->
                    dataView?.hideLoading()
                    dataView?.showError(ApiError(e))
                }.also {
                    setObserver(it)
                }
        }
    }

    override fun tokenError(apiError: ApiError) {
        dataView?.showError(apiError)
    }

    override fun logout() {
        (dataView?.context() as? BaseActivity)?.logout()
    }

    /**
     * The stored list and event observables are also nulled, along with the view.
     */
    override fun destroyPresenter() {
        getObserver()?.dispose()
        observableEvent = null
        observableList = null
        dataView = null
    }
}
