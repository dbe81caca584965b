/*
 * Loads a page of notifications into a NotificationsDataView, marks the loaded ones as read, and
 * deletes notifications on request. Loading and deleting share the base class's single observer
 * slot, so starting one cancels the other, while read-marking keeps its own disposable. Each
 * request runs on the IO scheduler and reports back to the view on the Android main thread.
 */
package com.dorralia.library.ui.presenter

import com.dorralia.library.TbApp
import com.dorralia.library.models.ApiError
import com.dorralia.library.models.RequestReadNotification
import com.dorralia.library.ui.view.activities.BaseActivity
import com.dorralia.library.ui.view.loaddata.NotificationsDataView
import io.reactivex.rxjava3.android.schedulers.AndroidSchedulers
import io.reactivex.rxjava3.disposables.Disposable
import io.reactivex.rxjava3.schedulers.Schedulers

class NotificationsPresenter(private var dataView: NotificationsDataView?) : BaseTokenPresenter() {

    private var observerVoid: Disposable? = null
    /**
     * Request parameters filled by getNotificationsList and read by sendRequest; cleared on each
     * load so only the current page key is sent.
     */
    private val params = hashMapOf<String, Any>()

    fun getNotificationsList(page: Int) {
        dataView?.showLoading()
        params.clear()
        params["page"] = page
        // sendRequest reads params, so they must be filled before this call.
        checkToken()
    }

    override fun sendRequest() {
        // Disposing the previous subscription first means a newer load or delete replaces an older
        // one, whose callbacks then never reach the view.
        getObserver()?.dispose()
        setObserver(
                TbApp.app.apiService
                        .getNotifications(params)
                        .observeOn(AndroidSchedulers.mainThread())
                        .subscribeOn(Schedulers.io())
                        .subscribe({ notificationsMongos ->
                            dataView?.hideLoading()
                            dataView?.renderNotificationsList(notificationsMongos)
                            // Every loaded id is sent back as read; for example, a page with ids 5
                            // and 9 sends [5, 9], and an empty page sends an empty list.
                            markReadNotification(notificationsMongos.map { notification -> notification.id })
                        }, { error ->
                            dataView?.hideLoading()
                            dataView?.showError(ApiError(error))
                        })
        )
    }

    fun removeNotification(id: Long) {
        val ids = mutableListOf<Long>()
        ids.add(0, id)
        removeNotifications(ids)
    }

    /**
     * Defaults to an empty list; on success the view is only told that removal finished, and the
     * response is not inspected.
     */
    fun removeNotifications(ids: List<Long> = listOf()) {
        dataView?.showLoading()
        getObserver()?.dispose()
        setObserver(
                TbApp.app.apiService
                        .deleteNotifications(ids)
                        .observeOn(AndroidSchedulers.mainThread())
                        .subscribeOn(Schedulers.io())
                        .subscribe({ response ->
                            dataView?.hideLoading()
                            dataView?.renderNotificationsRemoved()
                        }, { error ->
                            dataView?.hideLoading()
                            dataView?.showError(ApiError(error))
                        })
        )
    }

    // Marks the loaded notifications as read; the outcome is ignored.
    private fun markReadNotification(ids: List<Long>) {
        // Kept in observerVoid rather than the shared slot so a following load or delete does not
        // cancel it; only a previous read-marking is cancelled here.
        observerVoid?.dispose()
        val response = RequestReadNotification(ids)
        observerVoid = TbApp.app.apiService
                .readNotifications(response)
                .observeOn(AndroidSchedulers.mainThread())
                .subscribeOn(Schedulers.io())
                .subscribe({ void ->
                }, { error ->
                })
    }

    override fun tokenError(apiError: ApiError) {
        dataView?.let {
            it.showError(apiError)
        }
    }

    override fun logout() {
        // Logging out only happens when the view's context is a BaseActivity; otherwise nothing is
        // done.
        dataView?.let { it ->
            (it.context().takeIf { it is BaseActivity } as? BaseActivity)?.let { it.logout() }
        }
    }

    override fun destroyPresenter() {
        getObserver()?.dispose()
        observerVoid?.dispose()
        // Nulling the view makes any late callback a no-op, since every view call goes through a
        // safe call.
        dataView = null
    }

}
