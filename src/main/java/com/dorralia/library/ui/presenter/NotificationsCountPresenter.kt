/*
 * Asks for the unread count through checkToken and passes it to the view's badge. A new request
 * disposes the one before it, so only the latest count is rendered.
 */
package com.dorralia.library.ui.presenter

import com.dorralia.library.TbApp
import com.dorralia.library.models.ApiError
import com.dorralia.library.ui.view.activities.BaseActivity
import com.dorralia.library.ui.view.loaddata.NotificationsCountDataView
import io.reactivex.rxjava3.android.schedulers.AndroidSchedulers
import io.reactivex.rxjava3.schedulers.Schedulers

/**
 * The number of unread notifications for the badge. A failed count leaves the badge as it is.
 */
class NotificationsCountPresenter(private var dataView: NotificationsCountDataView?) : BaseTokenPresenter() {

    fun notificationsCount() {
        checkToken()
    }

    override fun sendRequest() {
        // Disposing first drops an older count still in flight.
        observer?.dispose()
        observer = TbApp.app.apiService.getNotificationsCount()
                .observeOn(AndroidSchedulers.mainThread())
                .subscribeOn(Schedulers.io())
                .subscribe({
                    // A missing count key renders as 0. The empty error handler keeps a failure
                    // away from the view.
                    dataView?.renderNotificationsCount(it["count"]?.asInt ?: 0)
                }, {})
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
