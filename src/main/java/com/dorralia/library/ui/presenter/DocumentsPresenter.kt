/*
 * Loads document lists for a DocumentsDataView from a search, the full list, a folder or a course
 * section. Each public loader first calls clear. It then fills the shared params map with query,
 * sort and page values, stores the matching API observable in observableList and calls the
 * inherited checkToken. The overridden sendRequest subscribes to that stored observable and
 * forwards either the list or an ApiError to the view. The subscription is kept with setObserver
 * so that the next request or destroyPresenter can dispose it.
 */
package com.dorralia.library.ui.presenter

import com.dorralia.library.TbApp
import com.dorralia.library.models.ApiError
import com.dorralia.library.models.Document
import com.dorralia.library.models.SortDocument
import com.dorralia.library.ui.view.activities.BaseActivity
import com.dorralia.library.ui.view.loaddata.DocumentsDataView
import io.reactivex.rxjava3.android.schedulers.AndroidSchedulers
import io.reactivex.rxjava3.core.Observable
import io.reactivex.rxjava3.schedulers.Schedulers
import java.util.Locale

/**
 * Documents Presenter for service class.
 *
 *
 */

class DocumentsPresenter(private var dataView: DocumentsDataView?) : BaseTokenPresenter() {

    /**
     * Holds the observable built by the latest loader for sendRequest to subscribe to; it is null
     * between clear and the loader's assignment.
     */
    private var observableList: Observable<ArrayList<Document>>? = null
    /**
     * Shared by every loader and reused across calls, so it must be emptied first, or a search's
     * "q" key would still be sent with a later plain list request.
     */
    private val params = HashMap<String, Any>()
    /**
     * Set only by getFolderDocuments; clear resets it to -1 rather than null.
     */
    private var folderId: Long? = null

    /**
     * @param query documents search query
     * @param order - sort condition
     * @param page - page to load
     * @see .checkToken to send requet
     */
    fun getSearchDocuments(query: String, order: SortDocument, page: Int) {
        // Example: query "math", an order with both fields null and page 2 give params {q=math,
        // page=2}.
        clear()
        params.put("q", query)
        if (order.orderBy != null) {
            // Locale.ROOT keeps the lowercased enum name the same on every device locale, so a
            // Turkish locale cannot turn an "I" into a dotless "ı".
            params.put("order_by", order.orderBy!!.name.lowercase(Locale.ROOT))
        }
        if (order.orderDirection != null) {
            params.put("order_direction", order.orderDirection!!.name.lowercase(Locale.ROOT))
        }
        params.put("page", page)
        // Search, full-list and folder requests go through apiCacheService, while course resources
        // use apiService.
        observableList = TbApp.app.apiCacheService.getDocumentSearch(params)
        checkToken()
    }

    /**
     * @param order - sort condition
     * @param page - page to load
     * @see .checkToken to send requet
     */
    fun getDocuments(order: SortDocument, page: Int) {
        clear()
        if (order.orderBy != null) {
            params.put("order_by", order.orderBy!!.name.lowercase(Locale.ROOT))
        }
        if (order.orderDirection != null) {
            params.put("order_direction", order.orderDirection!!.name.lowercase(Locale.ROOT))
        }
        params.put("page", page)
        observableList = TbApp.app.apiCacheService.getDocumentsList(params)
        checkToken()
    }

    /**
     * @param order - sort condition
     * @param page - page to load
     * @param folderID - folder id
     * @see .checkToken to send requet
     */
    fun getFolderDocuments(order: SortDocument, page: Int, folderID: Long) {
        clear()
        if (order.orderBy != null) {
            params.put("order_by", order.orderBy!!.name.lowercase(Locale.ROOT))
        }
        if (order.orderDirection != null) {
            params.put("order_direction", order.orderDirection!!.name.lowercase(Locale.ROOT))
        }
        params.put("page", page)
        observableList = TbApp.app.apiCacheService.getFolderDocumentsList(folderID, params)
        folderId = folderID
        checkToken()
    }

    /**
     * @param courseId - course id
     * @param sectionId - section id
     * @see .checkToken to send requet
     */
    fun getCourseDocuments(courseId: Long, sectionId: Long) {
        clear()
        // No sort or page parameters are sent for course resources; clear still runs so that no
        // stale keys or folder id carry over.
        observableList = TbApp.app.apiService.getCourseResources(courseId, sectionId)
        checkToken()
    }

    override fun sendRequest() {
        dataView?.showLoading()
        // Disposing the previous subscription stops an older page's response from arriving after a
        // newer one and overwriting the list.
        getObserver()?.dispose()
        if (folderId == null)
            observableList
                ?.observeOn(AndroidSchedulers.mainThread())
                ?.subscribeOn(Schedulers.io())
                ?.subscribe({ documents ->
                    dataView?.hideLoading()
                    dataView?.renderDocumentsList(documents)
                }) { e ->
                    dataView?.hideLoading()
                    // Failures are wrapped in ApiError, and loading is hidden on both outcomes.
                    dataView?.showError(ApiError(e))
                }.also {
                    // Stored so that the next sendRequest or destroyPresenter can dispose it
                    // through getObserver.
                    setObserver(it)
                }
        else {
            observableList
                ?.observeOn(AndroidSchedulers.mainThread())
                ?.subscribeOn(Schedulers.io())
                ?.subscribe({ documents ->
                    dataView?.hideLoading()
                    dataView?.renderDocumentsList(documents)
                }) { e ->
                    dataView?.hideLoading()
                    dataView?.showError(ApiError(e))
                }.also {
                    setObserver(it)
                }
        }
    }

    /**
     * Runs at the start of every loader so that state from a different kind of request does not
     * leak into this one.
     */
    private fun clear() {
        folderId = -1
        observableList = null
        params.clear()
    }

    override fun tokenError(apiError: ApiError) {
        dataView?.showError(apiError)
    }

    /**
     * Logs out only when the view's context is a BaseActivity; otherwise nothing happens.
     */
    override fun logout() {
        (dataView?.context() as? BaseActivity)?.logout()
    }

    override fun destroyPresenter() {
        getObserver()?.dispose()
        // Once the view is dropped, any callback that arrives late reaches only null-safe calls
        // and does nothing.
        dataView = null
    }

    fun setViewMark(id: Long) {
        // Marks the document as viewed without waiting for a result: both callbacks are empty, so
        // the response and any error are ignored.
        setObserver(TbApp.app.apiService
            .setViewMark(id)
            .observeOn(AndroidSchedulers.mainThread())
            .subscribeOn(Schedulers.io())
            .subscribe({}) {})
    }
}
