/*
 * Shows the pending-account screen. The confirm-login text names the user's email or login. A send
 * button asks for the activation message again. setData creates two presenters: one polls the
 * accounts and one handles the resend, and onDestroyView tears both down. renderUserAccounts
 * leaves this screen, through checkUserAccount, once the selected account is no longer PENDING.
 * Unlike the disabled and empty screens, it registers no back-press handler.
 */
package com.dorralia.library.ui.view.fragments

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout
import androidx.viewbinding.ViewBinding
import com.dorralia.library.R
import com.dorralia.library.database.DataManager
import com.dorralia.library.databinding.FragmentAccountPendingBinding
import com.dorralia.library.models.AccountStatus
import com.dorralia.library.models.ResetPassword
import com.dorralia.library.models.UserAccount
import com.dorralia.library.ui.presenter.ResetPasswordPresenter
import com.dorralia.library.ui.presenter.UserAccountsPresenter
import com.dorralia.library.ui.view.loaddata.ResetPasswordDataView
import com.dorralia.library.ui.view.loaddata.UserAccountsDataView

internal class AccountPendingFragment : BaseAuthFragment(), UserAccountsDataView, ResetPasswordDataView {

    private val binding: FragmentAccountPendingBinding get() = viewBinding!! as FragmentAccountPendingBinding

    private var presenterAccount: UserAccountsPresenter? = null
    /**
     * Drives the resend request; its result callbacks below come back to this fragment.
     */
    private var presenterReset: ResetPasswordPresenter? = null

    override fun getDestroyView(): Boolean = true

    override fun getSetupUI(): Boolean = true

    override fun setViewBinding(inflater: LayoutInflater, container: ViewGroup?): ViewBinding {
        return FragmentAccountPendingBinding.inflate(inflater, container, false)
    }

    override fun getData() {
        presenterAccount?.getUserAccounts(authViewModel)
    }

    override fun onDestroyView() {
        presenterAccount?.destroyPresenter()
        // Both presenters are released before the base class destroys the view.
        presenterReset?.destroy()
        super.onDestroyView()
    }

    override fun setData() {
        presenterAccount = UserAccountsPresenter(this)
        presenterReset = ResetPasswordPresenter(this)

        binding.confirmLogin.text =
            baseActivity.getString(R.string.confirm_login_info).replace("#0#", DataManager.getUser()?.email ?: DataManager.getAuthLogin())
    }

    override fun setSwipeRefreshLayout(): SwipeRefreshLayout? {
        return binding.swipeRefreshLayout
    }

    override fun onClick(view: View?) {
        // The base class handles its own clicks first; this adds only the send button.
        super.onClick(view)
        if (view?.id == binding.sendEmail.id) {
            presenterReset?.resendActivation()
        }
    }

    override fun setOnClickListener(listener: View.OnClickListener?) {
        super.setOnClickListener(listener)
        // Wires the send button to the same listener, so its taps reach onClick above.
        binding.sendEmail.setOnClickListener(listener)
    }

    override fun renderUserAccounts(list: List<UserAccount>) {
        authViewModel.selectedAccount?.let { account ->
            list.firstOrNull { it.id == account.id }?.let {
                // Any status other than PENDING hands the account on, and a still-pending one
                // keeps this screen. A missing selection or id leaves the screen unchanged.
                if (it.status != AccountStatus.PENDING) {
                    checkUserAccount(it)
                }
            }
        }
    }

    /**
     * These reset-password callbacks leave the screen unchanged.
     */
    override fun renderResetPassword(item: ResetPassword, login: String) {
    }

    override fun renderResetPasswordToken(token: String) {
    }

    override fun renderSuccessResult() {
    }

    companion object {

        fun getInstance(): AccountPendingFragment {
            return AccountPendingFragment()
        }
    }
}
