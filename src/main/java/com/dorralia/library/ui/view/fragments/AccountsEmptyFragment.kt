/*
 * Shows the screen for a user with no accounts, polling until one appears. setData registers a
 * back handler that logs out, and creates the presenter. Each refresh goes through getData, and
 * the result arrives in renderUserAccounts. When the list is no longer empty, this screen gives
 * way to the account list. onDestroyView removes the handler and the presenter before the base
 * teardown.
 */
package com.dorralia.library.ui.view.fragments

import android.view.LayoutInflater
import android.view.ViewGroup
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout
import androidx.viewbinding.ViewBinding
import com.dorralia.library.databinding.FragmentAccountsEmptyBinding
import com.dorralia.library.models.UserAccount
import com.dorralia.library.ui.presenter.UserAccountsPresenter
import com.dorralia.library.ui.view.activities.helper.BackPressedListener
import com.dorralia.library.ui.view.loaddata.UserAccountsDataView

internal class AccountsEmptyFragment : BaseAuthFragment(), UserAccountsDataView, BackPressedListener {

    private val binding: FragmentAccountsEmptyBinding get() = viewBinding!! as FragmentAccountsEmptyBinding

    private var presenterAccount: UserAccountsPresenter? = null

    override fun getDestroyView(): Boolean = true

    override fun getSetupUI(): Boolean = true

    override fun setViewBinding(inflater: LayoutInflater, container: ViewGroup?): ViewBinding {
        return FragmentAccountsEmptyBinding.inflate(inflater, container, false)
    }

    override fun getData() {
        presenterAccount?.getUserAccounts(authViewModel)
    }

    override fun onDestroyView() {
        baseActivity.setBackPressedListener(null)
        presenterAccount?.destroyPresenter()
        super.onDestroyView()
    }

    override fun setData() {
        // Registered here and cleared in onDestroyView, so logout on back only applies while this
        // view exists.
        baseActivity.setBackPressedListener(this)
        presenterAccount = UserAccountsPresenter(this)
    }

    override fun onBackPressed() {
        baseActivity.logout()
    }

    override fun setSwipeRefreshLayout(): SwipeRefreshLayout? {
        return binding.swipeRefreshLayout
    }

    override fun renderUserAccounts(list: List<UserAccount>) {
        // An empty list keeps this screen for the next refresh.
        if (list.isNotEmpty()) {
            // Pops the back stack first, then shows the account list.
            baseActivity.popBackStack()
            baseActivity.replaceFragment(AccountsFragment.getInstance())
        }
    }

    companion object {

        fun getInstance(): AccountsEmptyFragment {
            return AccountsEmptyFragment()
        }
    }
}
