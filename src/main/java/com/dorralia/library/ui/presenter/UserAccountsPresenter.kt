/*
 * Loads the user's accounts after a token check, stores them on the AuthViewModel, optionally
 * narrowed to the ids in the accounts_items integer resource, and renders them. getUserAccounts
 * records the view model and filter flag, then checkToken leads to sendRequest. Token errors go to
 * the view, and logout is passed on to a BaseActivity context.
 */
package com.dorralia.library.ui.presenter

import com.dorralia.library.R
import com.dorralia.library.TbApp
import com.dorralia.library.models.ApiError
import com.dorralia.library.models.UserAccount
import com.dorralia.library.ui.view.activities.BaseActivity
import com.dorralia.library.ui.view.loaddata.UserAccountsDataView
import com.dorralia.library.ui.view.viewmodels.AuthViewModel
import io.reactivex.rxjava3.android.schedulers.AndroidSchedulers
import io.reactivex.rxjava3.schedulers.Schedulers

class UserAccountsPresenter(private var dataView: UserAccountsDataView?) : BaseTokenPresenter() {

    private var authViewModel: AuthViewModel? = null
    private var filtered: Boolean = false

    fun getUserAccounts(
        authViewModel: AuthViewModel?,
        filtered: Boolean = false
    ) {
        this.authViewModel = authViewModel
        this.filtered = filtered
        checkToken()
    }

    override fun sendRequest() {
        dataView?.showLoading()
        // Cancels any earlier request so that only the latest result reaches the view model.
        observer?.dispose()
        observer = TbApp.app.apiService.getUserAccounts()
            .observeOn(AndroidSchedulers.mainThread())
            .subscribeOn(Schedulers.io())
            .subscribe({
                dataView?.hideLoading()
                val items = TbApp.app.resources.getIntArray(R.array.accounts_items)
                // Filters only when requested and the resource is not empty. Example: with items
                // [1, 3] and account ids 1, 2 and 3, accounts 1 and 3 are kept; if none match, the
                // full list is stored.
                if (filtered && items.isNotEmpty()) {
                    // Each account id goes through toInt before it is compared with the resource
                    // values.
                    val accounts = it.filter { userAccount ->
                        items.contains(userAccount.id.toInt())
                    } as? MutableList<UserAccount>
                    if(accounts != null && accounts.isNotEmpty()) {
                        authViewModel?.let{
                            currentViewModel ->
                                currentViewModel.userAccounts = accounts
                        }
                    } else {
                        authViewModel?.userAccounts = it
                    }
                } else {
                    authViewModel?.userAccounts = it
                }
                // Renders the list stored on the view model, or the full response when there is no
                // view model.
                dataView?.renderUserAccounts(
                    authViewModel?.userAccounts ?: it
                )
            }, {
                dataView?.hideLoading()
                dataView?.showError(ApiError(it))
            })
    }

    override fun tokenError(apiError: ApiError) {
        dataView?.showError(apiError)
    }

    /**
     * Nothing happens unless the view's context is a BaseActivity.
     */
    override fun logout() {
        (dataView?.context() as? BaseActivity)?.logout()
    }

    /**
     * Cancels a pending request and drops the view so later callbacks make no view calls.
     */
    override fun destroyPresenter() {
        observer?.dispose()
        dataView = null
    }
}
