/*
 * Drives the password-reset and account-activation calls behind a ResetPasswordDataView:
 * requesting a reset, verifying an SMS code to get a reset token, setting a new password with that
 * token, resending activation and sending a code. All of them share one observer field, so
 * starting any call disposes whichever one is still running, and its result never reaches the
 * view. Each call shows loading, runs on the IO scheduler, hides loading on the main thread and
 * then renders the result or an ApiError built from the thrown error.
 */
package com.dorralia.library.ui.presenter

import com.dorralia.library.R
import com.dorralia.library.TbApp
import com.dorralia.library.models.ApiError
import com.dorralia.library.models.RequestResetPassword
import com.dorralia.library.models.RequestResetPasswordLogin
import com.dorralia.library.models.RequestSetPassword
import com.dorralia.library.ui.view.loaddata.ResetPasswordDataView
import io.reactivex.rxjava3.android.schedulers.AndroidSchedulers
import io.reactivex.rxjava3.disposables.Disposable
import io.reactivex.rxjava3.schedulers.Schedulers

class ResetPasswordPresenter(private var dataView: ResetPasswordDataView?) : Presenter {

    /**
     * The single subscription slot shared by every request below; destroy disposes it.
     */
    private var observer: Disposable? = null

    fun resetPassword(login: String) {
        dataView?.showLoading()
        observer?.dispose()
        observer = TbApp.app.apiService
                .resetPassword(RequestResetPassword(RequestResetPasswordLogin(login)))
                .observeOn(AndroidSchedulers.mainThread())
                .subscribeOn(Schedulers.io())
                .subscribe({ result ->
                    dataView?.hideLoading()
                    // The login is handed to the view together with the result.
                    dataView?.renderResetPassword(result, login)
                }, { error ->
                    dataView?.hideLoading()
                    dataView?.showError(ApiError(error))
                })
    }

    fun smsVerification(userId: Long, code: String) {
        dataView?.showLoading()
        observer?.dispose()
        // The SMS code travels inside the same login wrapper as a reset request, in its code
        // field.
        observer = TbApp.app.apiService
                .smsVerification(userId, RequestResetPassword(RequestResetPasswordLogin(code = code)))
                .observeOn(AndroidSchedulers.mainThread())
                .subscribeOn(Schedulers.io())
                .subscribe({ result ->
                    dataView?.hideLoading()
                    // Only the reset_token member of the JSON response is used; if the response or
                    // that member is null, the view gets an empty string.
                    dataView?.renderResetPasswordToken(result?.get("reset_token")?.asString ?: "")
                }, { error ->
                    dataView?.hideLoading()
                    dataView?.showError(ApiError(error))
                })
    }

    fun updatePassword(userId: Long, resetToken: String, password: String) {
        dataView?.showLoading()
        observer?.dispose()
        // The same password is passed as both the second and the third argument of
        // RequestSetPassword.
        observer = TbApp.app.apiService
                .updatePassword(userId, RequestSetPassword(resetToken, password, password))
                .observeOn(AndroidSchedulers.mainThread())
                .subscribeOn(Schedulers.io())
                .subscribe({ result ->
                    dataView?.hideLoading()
                    dataView?.renderSuccessResult()
                }, { error ->
                    dataView?.hideLoading()
                    dataView?.showError(ApiError(error))
                })
    }

    fun resendActivation() {
        dataView?.showLoading()
        observer?.dispose()
        observer = TbApp.app.apiService
                .resendActivation()
                .observeOn(AndroidSchedulers.mainThread())
                .subscribeOn(Schedulers.io())
                .subscribe({ result ->
                    dataView?.hideLoading()
                    dataView?.renderSuccessResult()
                }, { error ->
                    dataView?.hideLoading()
                    dataView?.showError(ApiError(error))
                })
    }

    fun sendCode(login: String) {
        dataView?.showLoading()
        observer?.dispose()
        observer = TbApp.app.apiService
                .sendCode(RequestResetPasswordLogin(login))
                .observeOn(AndroidSchedulers.mainThread())
                .subscribeOn(Schedulers.io())
                .subscribe({ result ->
                    dataView?.hideLoading()
                    // Success is decided by HTTP status alone: only 200 renders success, and any
                    // other status, for example 404, shows the no_or_wrong_user message without
                    // reading the body.
                    if (result.code() == 200) {
                        dataView?.renderSuccessResult()
                    } else {
                        dataView?.showError(ApiError(null, R.string.no_or_wrong_user))
                    }
                }, { error ->
                    dataView?.hideLoading()
                    dataView?.showError(ApiError(error))
                })
    }

    /**
     * resume and pause do nothing; only destroy releases the subscription and the view.
     */
    override fun resume() {
    }

    override fun pause() {
    }

    override fun destroy() {
        observer?.dispose()
        // Nulling the view after disposing makes any remaining callback a no-op.
        dataView = null
    }
}
