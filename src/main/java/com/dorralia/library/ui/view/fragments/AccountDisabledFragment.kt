/*
 * Shows the disabled-account screen and waits for the selected account to change status. setData
 * registers this fragment as the back-press handler and creates the presenter. Each getData call
 * asks the presenter for the user's accounts, which come back through renderUserAccounts. Once the
 * selected account is no longer DISABLED, it is passed to checkUserAccount. onDestroyView undoes
 * both setup steps before the base teardown.
 */
package com.dorralia.library.ui.view.fragments

import android.view.LayoutInflater
import android.view.ViewGroup
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout
import androidx.viewbinding.ViewBinding
import com.dorralia.library.databinding.FragmentAccountDisabledBinding
import com.dorralia.library.models.AccountStatus
import com.dorralia.library.models.UserAccount
import com.dorralia.library.ui.presenter.UserAccountsPresenter
import com.dorralia.library.ui.view.activities.helper.BackPressedListener
import com.dorralia.library.ui.view.loaddata.UserAccountsDataView

internal class AccountDisabledFragment : BaseAuthFragment(), UserAccountsDataView, BackPressedListener {

    /**
     * Force-unwraps viewBinding, so it may only be read while the view exists.
     */
    private val binding: FragmentAccountDisabledBinding get() = viewBinding!! as FragmentAccountDisabledBinding

    private var presenterAccount: UserAccountsPresenter? = null

    override fun getDestroyView(): Boolean = true

    override fun getSetupUI(): Boolean = true

    override fun setViewBinding(inflater: LayoutInflater, container: ViewGroup?): ViewBinding {
        return FragmentAccountDisabledBinding.inflate(inflater, container, false)
    }

    override fun getData() {
        // The presenter is null until setData runs, so an earlier call does nothing.
        presenterAccount?.getUserAccounts(authViewModel)
    }

    override fun onDestroyView() {
        // Clears the listener so back presses after this view is gone no longer log out through
        // this fragment.
        baseActivity.setBackPressedListener(null)
        presenterAccount?.destroyPresenter()
        super.onDestroyView()
    }

    override fun setData() {
        baseActivity.setBackPressedListener(this)
        presenterAccount = UserAccountsPresenter(this)
    }

    override fun setSwipeRefreshLayout(): SwipeRefreshLayout? {
        return binding.swipeRefreshLayout
    }

    override fun renderUserAccounts(list: List<UserAccount>) {
        // With no selected account, or no account in the list with the same id, nothing happens
        // and the screen stays. For example, a selected id 5 still DISABLED stays here, while id 5
        // now with any other status moves on.
        authViewModel.selectedAccount?.let { account ->
            list.firstOrNull { it.id == account.id }?.let {
                if (it.status != AccountStatus.DISABLED) {
                    checkUserAccount(it)
                }
            }
        }
    }

    override fun onBackPressed() {
        // Back from this screen logs out instead of going back.
        baseActivity.logout()
    }

    companion object {

        fun getInstance(): AccountDisabledFragment {
            return AccountDisabledFragment()
        }
    }
}
