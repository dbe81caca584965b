/*
 * getNewToken goes through updateToken rather than checkToken, so the token is renewed even while
 * still valid. sendRequest has no request of its own: it only tells the view that the refresh is
 * done.
 */
package com.dorralia.library.ui.presenter

import com.dorralia.library.models.ApiError
import com.dorralia.library.ui.view.activities.BaseActivity
import com.dorralia.library.ui.view.loaddata.SimpleDataView

/**
 * Refreshes the access token whatever its age and reports the new one with renderResponseSuccess.
 */
class UserTokenPresenter(private var dataView: SimpleDataView?) : BaseTokenPresenter() {

    fun getNewToken() {
        updateToken()
    }

    override fun sendRequest() {
        dataView?.renderResponseSuccess()
    }

    override fun tokenError(apiError: ApiError) {
        dataView?.showError(apiError)
    }

    override fun logout() {
        (dataView?.context() as? BaseActivity)?.logout()
    }

    override fun destroyPresenter() {
        dataView = null
    }
}
