/*
 * Fetches the current user from the cached API service and hands it to a UserDataView, with
 * loading and error reporting. getUser only calls checkToken, and the overridden sendRequest
 * issues the request after disposing any earlier subscription. destroyPresenter disposes the
 * subscription and clears the view, after which the null-safe calls skip every callback.
 */
package com.dorralia.library.ui.presenter

import com.dorralia.library.TbApp
import com.dorralia.library.models.ApiError
import com.dorralia.library.ui.view.activities.BaseActivity
import com.dorralia.library.ui.view.loaddata.UserDataView
import io.reactivex.rxjava3.android.schedulers.AndroidSchedulers
import io.reactivex.rxjava3.schedulers.Schedulers

class UserPresenter(dataView: UserDataView) : BaseTokenPresenter() {

    private var dataView: UserDataView? = dataView

    fun getUser() {
        checkToken()
    }

    override fun sendRequest() {
        dataView?.showLoading()

        getObserver()?.dispose()
        // subscribeOn runs the request on the IO scheduler, while observeOn delivers both the user
        // and any error on the main thread.
        setObserver(
            TbApp.app.apiCacheService.getUser()
                .observeOn(AndroidSchedulers.mainThread())
                .subscribeOn(Schedulers.io())
                .subscribe({
                    dataView?.hideLoading()
                    dataView?.renderUser(it)
                }, {
                    dataView?.hideLoading()
                    dataView?.showError(ApiError(exception = it))
                })
        )
    }

    override fun tokenError(apiError: ApiError) {
        dataView?.showError(apiError)
    }

    override fun logout() {
        (dataView?.context() as? BaseActivity)?.logout()
    }

    override fun destroyPresenter() {
        getObserver()?.dispose()
        dataView = null
    }
}
