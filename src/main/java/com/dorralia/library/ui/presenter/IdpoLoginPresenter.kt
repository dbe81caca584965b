/*
 * Requests a login code for a user, reports the outcome to a view and remembers whether a code has
 * been sent. sendCode either skips the request for one fixed login or runs the API call on an IO
 * thread and delivers the result on the main thread. destroy must be called to release the view.
 */
package com.dorralia.library.ui.presenter

import com.dorralia.library.R
import com.dorralia.library.TbApp
import com.dorralia.library.models.ApiError
import com.dorralia.library.models.RequestResetPasswordLogin
import com.dorralia.library.ui.view.loaddata.IdpoLoginDataView
import io.reactivex.rxjava3.android.schedulers.AndroidSchedulers
import io.reactivex.rxjava3.disposables.Disposable
import io.reactivex.rxjava3.schedulers.Schedulers
import retrofit2.Response

class IdpoLoginPresenter(
    private var dataView: IdpoLoginDataView?
) : Presenter {
    /**
     * Callers can read this but only this class sets it, and only to true: after the fixed login
     * or a 200 reply. Nothing resets it.
     */
    var isCodeSent = false
        private set
    private var observer: Disposable? = null

    fun sendCode(login: String) {
        // The test account skips the code request
        if (login == testLogin) {
            isCodeSent = true
            dataView?.renderIdpoTest()
        } else {
            dataView?.showLoading()
            // Disposing the previous subscription means only the latest request can update the
            // view.
            observer?.dispose()
            observer = TbApp.app.apiService
                .sendCode(RequestResetPasswordLogin(login))
                .observeOn(AndroidSchedulers.mainThread())
                .subscribeOn(Schedulers.io())
                .subscribe({ response: Response<Any?> ->
                    dataView?.hideLoading()
                    // Only status 200 counts as success; any other status, even another 2xx, shows
                    // the no-or-wrong-user error.
                    if (response.code() == 200) {
                        isCodeSent = true
                        dataView?.renderSuccessCodeSent()
                    } else {
                        dataView?.showError(ApiError(null, R.string.no_or_wrong_user))
                    }
                }
                ) { e: Throwable? ->
                    dataView?.hideLoading()
                    dataView?.showError(ApiError(e))
                }
        }
    }

    override fun pause() {}

    override fun resume() {}

    override fun destroy() {
        observer?.dispose()
        dataView = null
    }

    companion object {
        private const val testLogin = "guest_user@lms.example"
    }
}
