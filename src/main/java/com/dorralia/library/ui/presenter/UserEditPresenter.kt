/*
 * Loads or updates the current user's profile through the API and reports loading, results and
 * errors to a UserEditDataView. The public calls only record whether an edit model is pending and
 * then call checkToken from BaseTokenPresenter. The overridden sendRequest chooses the edit or the
 * fetch request from that stored model. One subscription is tracked at a time: each request
 * disposes the previous one, and destroyPresenter disposes it and drops the view, so the null-safe
 * view calls skip any later callback.
 */
package com.dorralia.library.ui.presenter

import com.dorralia.library.TbApp
import com.dorralia.library.models.ApiError
import com.dorralia.library.models.UserEditRequestModel
import com.dorralia.library.ui.view.activities.BaseActivity
import com.dorralia.library.ui.view.loaddata.UserEditDataView
import io.reactivex.rxjava3.android.schedulers.AndroidSchedulers
import io.reactivex.rxjava3.schedulers.Schedulers

class UserEditPresenter(dataView: UserEditDataView) : BaseTokenPresenter() {

    private var dataView: UserEditDataView? = dataView
    /**
     * Pending edit payload. When it is non-null, sendRequest takes the edit branch. sendRequest
     * does not clear it, so running sendRequest again resends the same edit until getUser resets
     * it.
     */
    private var userEditRequestModel: UserEditRequestModel? = null

    fun getUser() {
        this.userEditRequestModel = null
        checkToken()
    }

    fun editProfile(userEditRequestModel: UserEditRequestModel) {
        this.userEditRequestModel = userEditRequestModel

        checkToken()
    }

    override fun sendRequest() {
        dataView?.showLoading()

        // Disposing first stops a result from an earlier, still running request from reaching the
        // view after this one starts.
        getObserver()?.dispose()
        // A stored edit model makes this an edit request; with none set, the user is fetched
        // instead. getUser() clears the model, so a later reload fetches the user.
        this.userEditRequestModel?.let {
            setObserver(
                TbApp.app.apiService.editProfile(it)
                    .observeOn(AndroidSchedulers.mainThread())
                    .subscribeOn(Schedulers.io())
                    .subscribe({
                        // Any unsuccessful status is shown as an error; only a successful response
                        // is reported as a successful edit.
                        if (!it.isSuccessful) {
                            dataView?.hideLoading()
                            dataView?.showError(ApiError(errorBody = it.errorBody()))
                        } else {
                            dataView?.hideLoading()
                            dataView?.editUserSuccess()
                        }
                    }, {
                        dataView?.hideLoading()
                        dataView?.showError(ApiError(exception = it))
                    })
            )
        } ?: run {
            setObserver(
                TbApp.app.apiService.getUser()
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


    }

    override fun tokenError(apiError: ApiError) {
        dataView?.showError(apiError)
    }

    /**
     * The as? cast makes this do nothing when the view's context is not a BaseActivity or the view
     * has already been released.
     */
    override fun logout() {
        (dataView?.context() as? BaseActivity)?.logout()
    }

    override fun destroyPresenter() {
        getObserver()?.dispose()
        dataView = null
    }
}
