/*
 * Shows task lists and task details in a NewTasksDataView by turning caller requests into calls on
 * the shared apiService. The list and detail getters only record what to fetch in the mode fields
 * and the params map, then call checkToken. sendRequest later reads that state: an itemId of -1
 * means a list, and isOpen picks the open endpoints over the assigned ones. Leaving a task,
 * opening registration and loading recommended tasks subscribe directly. Each subscription is
 * handed to setObserver, and sendRequest and destroyPresenter dispose the stored one first, so a
 * new request replaces the pending one.
 */
package com.dorralia.library.ui.presenter

import com.google.gson.JsonObject
import com.dorralia.library.TbApp
import com.dorralia.library.models.ApiError
import com.dorralia.library.models.RecommendedContentType
import com.dorralia.library.models.RecommendedType
import com.dorralia.library.models.Task
import com.dorralia.library.models.TaskDetail
import com.dorralia.library.models.WebApiModel
import com.dorralia.library.models.getRecommendTasks
import com.dorralia.library.models.jsonToListTaskDetails
import com.dorralia.library.models.testsCount
import com.dorralia.library.ui.view.activities.BaseActivity
import com.dorralia.library.ui.view.loaddata.NewTasksDataView
import io.reactivex.rxjava3.android.schedulers.AndroidSchedulers
import io.reactivex.rxjava3.core.Observable
import io.reactivex.rxjava3.functions.BiFunction
import io.reactivex.rxjava3.schedulers.Schedulers

class NewTasksPresenter(private var dataView: NewTasksDataView?) : BaseTokenPresenter() {

    /**
     * Query map shared by the list builders and getRecommendedTasks. Each builder clears it first,
     * so keys from an earlier request are not sent with the next.
     */
    private val params: HashMap<String, Any> = hashMapOf()

    /**
     * Picks the open-task endpoints in sendRequest. For lists, getTasks sets it only when the
     * filter is "pending".
     */
    private var isOpen: Boolean = false
    private var itemContextId: Long = -1
    private var itemSessionId: Long = -1
    /**
     * -1 marks list mode. sendRequest checks only itemId, so the context and session ids matter
     * only while itemId is set.
     */
    private var itemId: Long = -1

    /**
     * Example: getTasks("pending", null, 2) gives isOpen = true and params {filter=pending,
     * sort_by=started_at, sort=desc, page=2}, so sendRequest calls getOpenTasks. Passing null for
     * orderBy or orderDirection leaves that key out.
     */
    fun getTasks(filter: String, query: String?, page: Int, orderBy: String? = "started_at", orderDirection: String? = "desc") {
        isOpen = filter == "pending"
        itemId = -1
        itemContextId = -1
        itemSessionId = -1

        // Cleared so that a query or sort from the previous call is not sent again, for example
        // after the user clears the search text.
        params.clear()
        params["filter"] = filter
        query?.let { params["q"] = it }
        orderBy?.let { params["sort_by"] = it }
        orderDirection?.let { params["sort"] = it}
        params["page"] = page

        // Called last, because sendRequest reads all the state set above.
        checkToken()
    }

    /**
     * Unlike getTasks, this sends no filter key and always uses the open endpoint.
     */
    fun getOpenTasks(query: String?, page: Int, orderBy: String? = "started_at", orderDirection: String? = "desc") {
        isOpen = true
        itemId = -1
        itemContextId = -1
        itemSessionId = -1

        params.clear()
        query?.let { params["q"] = it }
        orderBy?.let { params["sort_by"] = it }
        orderDirection?.let { params["sort"] = it }
        params["page"] = page

        checkToken()
    }

    /**
     * All three ids are needed: sendRequest fetches the task by context and id, and the test by
     * session id, in parallel.
     */
    fun getTaskDetail(context_id: Long, id: Long, session_id: Long) {
        itemContextId = context_id
        itemSessionId = session_id
        itemId = id
        isOpen = false
        checkToken()
    }

    /**
     * Only the id is used here, because the open-detail endpoint takes no context or session.
     */
    fun getOpenTaskDetail(id: Long) {
        itemContextId = -1
        itemSessionId = -1
        itemId = id
        isOpen = true
        checkToken()
    }

    fun openTaskActionClicked(id: Long, details: TaskDetail?) {
        // If the loaded details carry a launch URL, the form opens directly. Otherwise
        // registration is requested, and the returned task is rendered as a one-item list with a
        // count of 0.
        if (details?.launchUrl != null)
            dataView?.openForm(details.launchUrl)
        else {
            val disposable = TbApp.app.apiService
                    .openTestRegistration(id)
                    .observeOn(AndroidSchedulers.mainThread())
                    .subscribeOn(Schedulers.io())
                    .subscribe({
                        dataView?.hideLoading()
                        dataView?.renderTasks(mutableListOf(it.taskDetail.prepareTask()), 0)
                    }, {
                        dataView?.hideLoading()
                        dataView?.showError(ApiError(it))
                    })
            setObserver(disposable)
        }
    }

    fun leaveTask(id: Long) {
        val disposable = TbApp.app.apiService
                .leaveTest(id)
                .observeOn(AndroidSchedulers.mainThread())
                .subscribeOn(Schedulers.io())
                .subscribe({
                    dataView?.hideLoading()
                    // Only HTTP 204 counts as a successful leave. Any other status becomes an
                    // error built from the response's error body, while network failures reach the
                    // second lambda.
                    if (it.code() == 204) {
                        dataView?.onSuccessTaskLeave()
                    } else {
                        dataView?.showError(ApiError(null, it.errorBody()))
                    }
                }, {
                    dataView?.hideLoading()
                    dataView?.showError(ApiError(it))
                })
        setObserver(disposable)
    }

    fun getRecommendedTasks(query: String?, page: Int) {
        // Overwrites the shared params and subscribes without checkToken. A later list request
        // from sendRequest would reuse these recommended keys unless a builder clears them first.
        params.clear()
        query?.let { params["q"] = it }
        params["page"] = page
        params["recommended_type"] = RecommendedType.EDU_LAUNCHER.value
        params["edu_launcher_content_type"] = RecommendedContentType.TASK.value
        val disposable = TbApp.app.apiService
                .getRecommendedEducation(params)
                .observeOn(AndroidSchedulers.mainThread())
                .subscribeOn(Schedulers.io())
                .subscribe({
                    dataView?.hideLoading()
                    dataView?.renderTasks((it.body() as JsonObject).getRecommendTasks(), (it.body() as JsonObject).testsCount())
                }, {
                    dataView?.hideLoading()
                    dataView?.showError(ApiError(it))
                })
        setObserver(disposable)
    }

    override fun sendRequest() {
        dataView?.showLoading()
        val observer = getObserver()
        // Disposing the earlier subscription means only the latest request can render. For
        // example, when the user pages quickly, the older page's result is dropped.
        observer?.dispose()
        if (itemId == -1L) {
            val call = if (isOpen) TbApp.app.apiService.getOpenTasks(params) else TbApp.app.apiService.getTasks(params)
            val disposable = call
                    .observeOn(AndroidSchedulers.mainThread())
                    .subscribeOn(Schedulers.io())
                    .subscribe({ respone ->
                        dataView?.hideLoading()

                        // Each parsed detail goes through prepareTask before the list is rendered
                        // with the total from testsCount.
                        val list: MutableList<Task> = mutableListOf()
                        (respone.body() as JsonObject).jsonToListTaskDetails().toMutableList().forEach { list.add(it.prepareTask()) }

                        dataView?.renderTasks(list, (respone.body() as JsonObject).testsCount())
                    }, {
                        dataView?.hideLoading()
                        dataView?.showError(ApiError(it))
                    })
            setObserver(disposable)
        } else {
            // The if-expression yields the disposable from whichever branch runs, so setObserver
            // below tracks it.
            val disposable = if (!isOpen) {
                // zip waits until both the task detail and the session test have emitted, then
                // pairs them. If either call fails, the error lambda runs and nothing is rendered.
                Observable.zip(TbApp.app.apiService.getTaskDetail(itemContextId, itemId),
                        TbApp.app.apiService.getTestById(itemSessionId),
                        BiFunction<WebApiModel, WebApiModel, Pair<WebApiModel, WebApiModel>> { t1, t2 -> Pair(t1, t2) })
                        .observeOn(AndroidSchedulers.mainThread())
                        .subscribeOn(Schedulers.io())
                        .subscribe({
                            dataView?.hideLoading()
                            dataView?.renderTaskDetails(it.first.task, it.second.taskDetail.prepareTask())
                        }, {
                            dataView?.hideLoading()
                            dataView?.showError(ApiError(it))
                        })
            } else {
                // Open details pass the view both the prepared task and the raw detail.
                TbApp.app.apiService.getOpenTestById(itemId)
                        .observeOn(AndroidSchedulers.mainThread())
                        .subscribeOn(Schedulers.io())
                        .subscribe({
                            dataView?.hideLoading()
                            dataView?.renderOpenTaskDetails(it.taskDetail.prepareTask(), it.taskDetail)
                        }, {
                            dataView?.hideLoading()
                            dataView?.showError(ApiError(it))
                        })
            }




            setObserver(disposable)
        }
    }

    override fun tokenError(apiError: ApiError) {
        dataView?.showError(apiError)
    }

    override fun logout() {
        (dataView?.context() as? BaseActivity)?.logout()
    }

    /**
     * Disposing stops pending callbacks, and nulling dataView turns every later dataView?. call
     * into a no-op.
     */
    override fun destroyPresenter() {
        val observer = getObserver()
        observer?.dispose()
        dataView = null
    }

    /**
     * Fetches the session test to learn its context id. It then switches to assigned-detail mode,
     * gives that id to the view and calls checkToken again, so sendRequest makes the zipped detail
     * request with that context.
     */
    fun onOpenTaskFormPassed(sessionId: Long, id: Long) {
        val disposable = TbApp.app.apiService.getTestById(sessionId)
                .observeOn(AndroidSchedulers.mainThread())
                .subscribeOn(Schedulers.io())
                .subscribe({
                    itemId = id
                    itemSessionId = sessionId
                    itemContextId = it.taskDetail.prepareTask().contextId
                    isOpen = false
                    dataView?.putContextId(itemContextId)
                    checkToken()
                }, {
                    dataView?.hideLoading()
                    dataView?.showError(ApiError(it))
                })
        setObserver(disposable)
    }
}
