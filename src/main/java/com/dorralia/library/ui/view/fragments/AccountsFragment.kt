/*
 * Lists the user's accounts, with a search box that filters them by name after a pause in typing.
 * setData reads the profile flag and shows the AuthActivity title. It wires the adapter, then
 * shows the cached accounts from authViewModel or fetches them when there are none. Presenter
 * results replace the adapter contents. Error code 8888 swaps the list for a no-connection
 * placeholder. A tap on an account passes it to checkUserAccount. onDestroyView reverses the
 * title, the back handler and the pending search timer before the base teardown.
 */
package com.dorralia.library.ui.view.fragments

import android.os.Bundle
import android.text.Editable
import android.text.TextWatcher
import android.view.LayoutInflater
import android.view.ViewGroup
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout
import androidx.viewbinding.ViewBinding
import com.dorralia.library.R
import com.dorralia.library.databinding.FragmentAccountsBinding
import com.dorralia.library.models.ApiError
import com.dorralia.library.models.UserAccount
import com.dorralia.library.ui.presenter.UserAccountsPresenter
import com.dorralia.library.ui.view.activities.AuthActivity
import com.dorralia.library.ui.view.activities.helper.BackPressedListener
import com.dorralia.library.ui.view.adapters.AccountsAdapter
import com.dorralia.library.ui.view.adapters.BaseAdapter
import com.dorralia.library.ui.view.loaddata.UserAccountsDataView
import com.dorralia.library.utils.gone
import com.dorralia.library.utils.visible
import java.util.Timer
import java.util.TimerTask

internal class AccountsFragment : BaseAuthFragment(), UserAccountsDataView, BackPressedListener, BaseAdapter.BaseItemClicked<UserAccount> {

    private val binding: FragmentAccountsBinding get() = viewBinding!! as FragmentAccountsBinding

    /**
     * Assigned in setData; any render or search before that throws.
     */
    private lateinit var adapter: AccountsAdapter
    private var presenterAccount: UserAccountsPresenter? = null

    /**
     * Taken from the arguments in setData; when true, the back handler is neither registered nor
     * acts.
     */
    private var isFromProfile: Boolean = false

    override fun getDestroyView(): Boolean = true

    override fun getSetupUI(): Boolean = true

    override fun setViewBinding(inflater: LayoutInflater, container: ViewGroup?): ViewBinding {
        return FragmentAccountsBinding.inflate(inflater, container, false)
    }

    override fun getData() {
        presenterAccount?.getUserAccounts(authViewModel)
    }

    override fun onDestroyView() {
        (baseActivity as? AuthActivity)?.showAccountsTitle(false)
        baseActivity.setBackPressedListener(null)
        // Cancels a pending search so it does not fire after the view is destroyed.
        textWatcher.timer?.cancel()
        presenterAccount?.destroyPresenter()
        super.onDestroyView()
    }

    override fun setData() {
        (baseActivity as? AuthActivity)?.showAccountsTitle(true)
        arguments?.let {
            // With no arguments the flag stays false.
            isFromProfile = it.getBoolean(IS_FROM_PROFILE)
        }
        if (!isFromProfile) {
            // When opened from the profile, this fragment does not take over back presses, so back
            // is not turned into logout.
            baseActivity.setBackPressedListener(this)
        }
        presenterAccount = UserAccountsPresenter(this)
        binding.search.addTextChangedListener(textWatcher)
        binding.search.setHint(R.string.account_search_hint)
        adapter = AccountsAdapter(arrayListOf(), this)
        binding.recyclerView.adapter = adapter

        // A cached list is shown without a request; only a null cache triggers a fetch.
        authViewModel.userAccounts?.let { adapter.setAll(it) } ?: run { getData() }
    }

    override fun setSwipeRefreshLayout(): SwipeRefreshLayout {
        return binding.swipeRefreshLayout
    }

    override fun renderUserAccounts(list: List<UserAccount>) {
        adapter.setAll(ArrayList(list))
        // A successful load hides the placeholder that showError may have shown earlier.
        binding.placeholderNoConnection.notAvailable.gone()
        binding.swipeRefreshLayout.visible()
    }

    override fun showError(message: ApiError) {
        // Code 8888 shows the no-connection placeholder in place of the list; all other codes use
        // the base error handling.
        if (message.code == 8888) {
            binding.placeholderNoConnection.notAvailable.visible()
            binding.swipeRefreshLayout.gone()
        } else {
            super.showError(message)
        }
    }

    override fun onBaseItemClicked(item: UserAccount, position: Int) {
        checkUserAccount(item)
    }

    private fun searchRequest(text: String?) {
        // Filters the cached authViewModel list, not the adapter contents, so each search starts
        // from the full set; with no cache nothing changes.
        authViewModel.userAccounts?.let {
            if (text.isNullOrBlank()) {
                adapter.setAll(ArrayList(it))
            } else {
                // The name match ignores case: "ab" matches "Lab Account". Blank text restores the
                // whole list.
                adapter.setAll(ArrayList(it.filter { account ->
                    account.name.contains(text, true)
                }))
            }
        }
    }

    override fun onBackPressed() {
        if (!isFromProfile) {
            baseActivity.logout()
        }
    }

    private val textWatcher = object : TextWatcher {

        // Debounce delay: a search runs only once typing has paused this long.
        private val DELAY: Long = 1000 // milliseconds

        var timer: Timer? = null

        override fun afterTextChanged(s: Editable?) {
            // Each edit replaces the previous timer, so typing "abc" quickly gives one search 1000
            // ms after the last key.
            timer?.cancel()
            timer = Timer()
            timer?.schedule(object : TimerTask() {
                override fun run() {
                    // The timer task runs off the main thread, so the adapter update is posted to
                    // the UI thread. Exceptions there, such as a missing binding, are dropped.
                    baseActivity.runOnUiThread {
                        try {
                            searchRequest(binding.search.text.toString())
                        } catch (e: Exception) {
                        }
                    }
                }
            }, DELAY)
        }

        override fun beforeTextChanged(s: CharSequence?, start: Int, count: Int, after: Int) {
        }

        override fun onTextChanged(s: CharSequence?, start: Int, before: Int, count: Int) {
        }
    }

    companion object {

        internal const val IS_FROM_PROFILE = "isFromProfile"

        /**
         * Stores the flag in the arguments so setData can read it back; the default false gives
         * the logout-on-back behaviour.
         */
        fun getInstance(isFromProfile: Boolean = false): AccountsFragment {
            val accountsFragment = AccountsFragment()
            val bundleArgs = Bundle()
            bundleArgs.putBoolean(IS_FROM_PROFILE, isFromProfile)
            accountsFragment.arguments = bundleArgs
            return accountsFragment
        }
    }
}
