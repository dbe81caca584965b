/*
 * Gives presenters a token check to run before each authorised request. checkToken logs out when
 * no token is stored, and runs the work at once when the token has more than three minutes left.
 * Otherwise it refreshes the token first and then goes on the same way. The `sendRequest` field
 * carries the caller's choice across the asynchronous refresh. Subclasses use `observer` and
 * `observableVoid` for their own requests, while the refresh uses the private `tokenObserver`.
 */
package com.dorralia.library.ui.presenter

import com.dorralia.library.R
import com.dorralia.library.TbApp
import com.dorralia.library.database.DataManager
import com.dorralia.library.models.ApiError
import com.dorralia.library.models.AuthToken
import com.dorralia.library.models.GrantType
import com.dorralia.library.models.RequestAuthToken
import com.dorralia.library.utils.getDeviceID
import io.reactivex.rxjava3.android.schedulers.AndroidSchedulers
import io.reactivex.rxjava3.core.Observable
import io.reactivex.rxjava3.disposables.Disposable
import io.reactivex.rxjava3.schedulers.Schedulers
import org.json.JSONException
import retrofit2.Response

abstract class BaseTokenPresenter : Presenter {

    /**
     * Stores checkToken's argument so updateToken's success callback picks the same branch,
     * sendRequest or readyForRequest.
     */
    private var sendRequest: Boolean = true
    // Seconds before expiry at which the token is already refreshed
    private val delayForRequest = 60 * 3
    protected var observer: Disposable? = null

    private var tokenObserver: Disposable? = null

    protected var observableVoid: Observable<Response<Void>>? = null

    /**
     * The JVM names avoid a clash with the getObserver/setObserver-style accessors Kotlin already
     * generates for these properties.
     */
    @JvmName("observerFn") protected fun getObserver() = observer
    @JvmName("setObserverFn") protected fun setObserver(d: Disposable?) { observer = d }
    @JvmName("observableVoidFn") protected fun getObservableVoid() = observableVoid
    @JvmName("setObservableVoidFn") protected fun setObservableVoid(o: Observable<Response<Void>>?) { observableVoid = o }

    fun checkToken(sendRequest: Boolean = true) {
        this.sendRequest = sendRequest

        val currentToken: AuthToken? = DataManager.getAuthToken()
        if (currentToken != null) {

            // createdAt and expiresIn are in seconds. With createdAt 1000 and expiresIn 3600, the
            // limit is 1000 + 3600 - 180 = 4420, so at 4419 the request runs and at 4420 a refresh
            // starts.
            if (currentToken.createdAt + currentToken.expiresIn - delayForRequest > System.currentTimeMillis() / 1000) {
                if (sendRequest) {
                    sendRequest()
                } else {
                    readyForRequest()
                }
            } else {
                updateToken()
            }
        } else {
            // With no stored token there is nothing to refresh, so the subclass's logout runs.
            logout()
        }
    }

    /**
     * Default hook for checkToken(false); it does nothing unless overridden.
     */
    protected open fun readyForRequest() {

    }

    abstract fun sendRequest()

    /**
     * Uses the application context rather than a view, so a refresh does not depend on a screen
     * being attached; any earlier refresh is cancelled first.
     */
    protected fun updateToken() {
        tokenObserver?.dispose()

        tokenObserver = TbApp.app.apiService
                .getToken(
                        RequestAuthToken(
                                clientId = TbApp.app.getString(R.string.client_id),
                                clientSecret = TbApp.app.getString(R.string.secret_id),
                                grantType = GrantType.refresh_token,
                                password = null,
                                authCode = null,
                                username = null,
                                uuid = getDeviceID(),
                                refreshToken = DataManager.getAuthToken()?.refreshToken
                        )
                )
                .observeOn(AndroidSchedulers.mainThread())
                .subscribeOn(Schedulers.io())

                .subscribe({
                    // The new token is saved before continuing, so the request it triggers reads
                    // the fresh token.
                    DataManager.setAuthToken(it)

                    if (sendRequest) {
                        sendRequest()
                    } else {
                        readyForRequest()
                    }

                }, {
                    // On failure neither sendRequest nor readyForRequest runs; tokenError decides
                    // what to do.
                    tokenError(ApiError(it))
                })
    }

    @Throws(JSONException::class)
    abstract fun tokenError(apiError: ApiError)

    abstract fun logout()

    override fun pause() {

    }

    override fun resume() {

    }

    override fun destroy() {
        // Only the refresh subscription and `observableVoid` are released here; subclasses handle
        // the rest in destroyPresenter.
        tokenObserver?.dispose()
        observableVoid = null

        destroyPresenter()
    }

    abstract fun destroyPresenter()
}
