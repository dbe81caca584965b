/*
 * Signs the user in through several routes (credentials or stored refresh token, a social
 * provider's token, a code exchanged through another service, or a token sent to a further
 * service) and saves the resulting AuthToken in DataManager. Each entry point shows loading and
 * cancels whatever request the single `observer` holds. It then runs the new request on the io
 * scheduler and delivers the result on the main thread. Success stores the token before calling
 * renderAuthTokenCompleted, and failure shows an ApiError. After destroy, every view call becomes
 * a no-op through the null-safe `dataView`.
 */
package com.dorralia.library.ui.presenter

import com.dorralia.library.R
import com.dorralia.library.TbApp
import com.dorralia.library.api.Factory
import com.dorralia.library.database.DataManager
import com.dorralia.library.models.ApiError
import com.dorralia.library.models.GrantType
import com.dorralia.library.models.RequestAuthSocial
import com.dorralia.library.models.RequestAuthToken
import com.dorralia.library.models.RequestOauthToken
import com.dorralia.library.models.SocialProvider
import com.dorralia.library.ui.view.loaddata.AuthTokenDataView
import com.dorralia.library.utils.getDeviceID
import io.reactivex.rxjava3.android.schedulers.AndroidSchedulers
import io.reactivex.rxjava3.disposables.Disposable
import io.reactivex.rxjava3.schedulers.Schedulers
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.delay
import kotlinx.coroutines.launch

/**
 * The view is a nullable var so destroy can release it, and every callback reaches it only through
 * safe calls.
 */
class AuthPresenter(private var dataView: AuthTokenDataView?) : Presenter {

    /**
     * Holds the one in-flight request, so starting any route cancels the previous one and only the
     * latest request's callbacks reach the view.
     */
    private var observer: Disposable? = null

    fun getToken(login: String?, password: String?, authCode: String? = null) {
        dataView?.showLoading()

        observer?.dispose()

        // Without credentials the stored refresh token is used instead
        val isRefresh = login.isNullOrBlank() && password.isNullOrBlank()
        // Only when both values are null or blank is the refresh grant chosen; login "ann" with a
        // blank password still sends a password grant with no refresh token. Client id and secret
        // come from the view's context, so they are null if the view is already gone.
        observer = TbApp.app.apiService
                .getToken(
                        RequestAuthToken(
                                clientId = dataView?.context()?.getString(R.string.client_id),
                                clientSecret = dataView?.context()?.getString(R.string.secret_id),
                                grantType = if (isRefresh) GrantType.refresh_token else GrantType.password,
                                password = password,
                                authCode = authCode,
                                username = login,
                                uuid = getDeviceID(),
                                refreshToken = if (isRefresh) DataManager.getAuthToken()?.refreshToken else null
                        )
                )
                .observeOn(AndroidSchedulers.mainThread())
                .subscribeOn(Schedulers.io())

                .subscribe({

                    dataView?.hideLoading()
                    // The token is stored before renderAuthTokenCompleted, so the view already
                    // finds it in DataManager.
                    DataManager.setAuthToken(it)
                    dataView?.renderAuthTokenCompleted()

                }, {
                    dataView?.hideLoading()
                    val error = ApiError(it)

                    // A 401 shows the fixed no_or_wrong_user message instead of the server's
                    // error.
                    if (error.code == 401) {
                        dataView?.showError(ApiError(message = R.string.no_or_wrong_user))
                    } else {
                        dataView?.showError(error)
                    }
                })
    }

    /**
     * Passes the provider's access token together with the client credentials and device id;
     * unlike the other routes, any error, 401 included, is shown as received.
     */
    fun getTokenBySocial(provider: SocialProvider, token: String, userId: String?, email: String?) {
        dataView?.showLoading()

        observer?.dispose()

        observer = TbApp.app.apiService
                .getTokenBySocial(
                        RequestAuthSocial(
                                provider = provider,
                                access_token = token,
                                client_id = dataView?.context()?.getString(R.string.client_id),
                                client_secret = dataView?.context()?.getString(R.string.secret_id),
                                device_uuid = getDeviceID(),
                                user_id = userId,
                                email = email
                        )
                )
                .observeOn(AndroidSchedulers.mainThread())
                .subscribeOn(Schedulers.io())

                .subscribe({

                    dataView?.hideLoading()
                    DataManager.setAuthToken(it)
                    dataView?.renderAuthTokenCompleted()

                }, {
                    dataView?.hideLoading()
                    dataView?.showError(ApiError(it))
                })
    }

    /**
     * The first of two steps: the code goes to a service built by Factory, and the token it
     * returns is exchanged by getOauthToken.
     */
    fun getPPFLoginData(authCode: String?) {

        dataView?.showLoading()

        observer?.dispose()

        observer = Factory.createFactory("https://lms-a.example")
                .getPPFLoginData(authCode)
                .observeOn(AndroidSchedulers.mainThread())
                .subscribeOn(Schedulers.io())

                .subscribe({

                    // Loading is not hidden here, so the indicator stays up until the second
                    // request finishes, and that request takes over `observer`.
                    getOauthToken(it.getToken())

                }, {
                    dataView?.hideLoading()
                    val error = ApiError(it)

                    if (error.code == 401) {
                        dataView?.showError(ApiError(message = R.string.no_or_wrong_user))
                    } else {
                        dataView?.showError(error)
                    }
                })
    }

    /**
     * Exchanges the first step's token under the fixed provider "mobileapp", sending the client id
     * but no client secret.
     */
    private fun getOauthToken(token: String) {

        dataView?.showLoading()

        observer?.dispose()

        observer = TbApp.app.apiService
                .getOauthToken(
                        RequestOauthToken(
                                provider = "mobileapp",
                                access_token = token,
                                client_id = dataView?.context()?.getString(R.string.client_id),
                                device_uuid = getDeviceID()
                        )
                )
                .observeOn(AndroidSchedulers.mainThread())
                .subscribeOn(Schedulers.io())

                .subscribe({

                    dataView?.hideLoading()
                    DataManager.setAuthToken(it)
                    dataView?.renderAuthTokenCompleted()

                }, {
                    dataView?.hideLoading()
                    val error = ApiError(it)

                    if (error.code == 401) {
                        dataView?.showError(ApiError(message = R.string.no_or_wrong_user))
                    } else {
                        dataView?.showError(error)
                    }
                })
    }

    /**
     * The token goes to a separate Factory-built service, and its response is stored directly as
     * the auth token with no further exchange.
     */
    @Suppress("unused")
    fun loginWithToken(token: String) {

        dataView?.showLoading()

        observer?.dispose()

        observer = Factory
                .createFactory("https://lms-b.example")
                .getSenezhLoginData(token = token)
                .observeOn(AndroidSchedulers.mainThread())
                .subscribeOn(Schedulers.io())

                .subscribe({
                    dataView?.hideLoading()

                    DataManager.setAuthToken(it)
                    dataView?.renderAuthTokenCompleted()

                }, {
                    dataView?.hideLoading()

                    val error = ApiError(it)
                    if (error.code == 401) {
                        dataView?.showError(ApiError(message = R.string.no_or_wrong_user))
                    } else {
                        dataView?.showError(error)
                    }
                })
    }

    override fun pause() {}

    override fun resume() {}

    override fun destroy() {
        // Cancels the pending request before dropping the view, so no callback runs afterwards.
        observer?.dispose()
        dataView = null
    }

    /**
     * Waits 5000 ms on the main dispatcher, then returns; if destroy ran meanwhile, `dataView` is
     * null and nothing happens.
     */
    fun onRegistrationSuccess() {
        CoroutineScope(Dispatchers.Main).launch {
            delay(5000)
            dataView?.goBack()
        }
    }
}
