/*
 * Shared base for the sign-in screens: it gets the activity-scoped AuthViewModel, wires the bottom
 * help link, shows API errors as alerts and routes to the next screen from an account's status.
 * Subclasses call checkUserAccount once they have an account. It stores the account on the shared
 * view model and then either replaces the current fragment or opens the main screen.
 */
package com.dorralia.library.ui.view.fragments

import android.os.Bundle
import android.view.View
import androidx.lifecycle.ViewModelProvider
import com.dorralia.library.R
import com.dorralia.library.models.AccountStatus
import com.dorralia.library.models.ApiError
import com.dorralia.library.models.UserAccount
import com.dorralia.library.ui.view.activities.BaseActivity
import com.dorralia.library.ui.view.viewmodels.AuthViewModel
import com.dorralia.library.utils.openWebExternal
import com.dorralia.library.utils.showErrorAlert

abstract class BaseAuthFragment : BaseFragment() {

    protected lateinit var authViewModel: AuthViewModel

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // Scoping the view model to the host activity means every auth fragment in that activity
        // shares one AuthViewModel instance.
        authViewModel = ViewModelProvider(context as BaseActivity).get(AuthViewModel::class.java)
    }

    override fun setOnClickListener(listener: View.OnClickListener?) {
        viewBinding?.root?.findViewById<View>(R.id.bottomHelp)
            ?.setOnClickListener(listener)
    }

    override fun onClick(view: View?) {
        when (view?.id) {
            R.id.bottomHelp -> openWebExternal(
                baseActivity,
                baseActivity.getString(R.string.help_link)
            )
        }
    }

    //--------
    // Loading Data
    //--------
    override fun showError(message: ApiError) {
        showErrorAlert(baseActivity, message.getMessage(baseActivity))
    }

    protected fun checkUserAccount(account: UserAccount) {
        authViewModel.selectedAccount = account
        when (account.status) {
            // The type checks stop a pending or disabled screen from replacing itself with a new
            // copy of the same screen.
            AccountStatus.PENDING -> if (this !is AccountPendingFragment) baseActivity.replaceFragment(
                AccountPendingFragment.getInstance()
            )
            AccountStatus.DISABLED -> if (this !is AccountDisabledFragment) baseActivity.replaceFragment(
                AccountDisabledFragment.getInstance()
            )
            else -> {
                // Any other status goes by the active flag: active accounts open the main screen,
                // and inactive ones go to sign-up completion.
                if (account.active) baseActivity.openMain() else baseActivity.replaceFragment(
                    SignUpCompleteFragment.getInstance()
                )
            }
        }
    }
}
