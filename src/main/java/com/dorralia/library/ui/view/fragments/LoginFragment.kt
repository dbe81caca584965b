/*
 * Drives the password and social login screen: it checks the login and password fields, sends
 * credentials or a social provider's token to AuthPresenter, and once a token exists asks
 * UserAccountsPresenter for the accounts and routes to an empty-accounts, single-account or
 * account-list screen. setData builds the three presenters and registers this fragment as social
 * listener, text watcher and editor-action handler, and onDestroyView undoes this. For one package
 * name the screen becomes a code flow: the password controls are hidden, and the enter button asks
 * IdpoLoginPresenter to send a code until its isCodeSent is true. All buttons share one click
 * handler that dispatches by view id.
 */
package com.dorralia.library.ui.view.fragments

import android.text.Editable
import android.text.TextWatcher
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.view.inputmethod.EditorInfo
import android.widget.LinearLayout
import android.widget.TextView
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout
import androidx.viewbinding.ViewBinding
import com.dorralia.library.R
import com.dorralia.library.database.DataManager
import com.dorralia.library.database.EventsManager
import com.dorralia.library.databinding.FragmentLoginBinding
import com.dorralia.library.models.SocialProvider
import com.dorralia.library.models.UserAccount
import com.dorralia.library.ui.presenter.AuthPresenter
import com.dorralia.library.ui.presenter.IdpoLoginPresenter
import com.dorralia.library.ui.presenter.UserAccountsPresenter
import com.dorralia.library.ui.view.activities.AuthActivity
import com.dorralia.library.ui.view.activities.helper.SocialOauthListener
import com.dorralia.library.ui.view.loaddata.AuthTokenDataView
import com.dorralia.library.ui.view.loaddata.IdpoLoginDataView
import com.dorralia.library.ui.view.loaddata.UserAccountsDataView
import com.dorralia.library.utils.showErrorAlert

class LoginFragment : BaseAuthFragment(), AuthTokenDataView, SocialOauthListener, TextWatcher,
    UserAccountsDataView, IdpoLoginDataView {

    companion object {
        fun getInstance(): LoginFragment {
            return LoginFragment()
        }
    }

    private var presenter: AuthPresenter? = null
    private var presenterAccount: UserAccountsPresenter? = null
    private var presenterIdpo: IdpoLoginPresenter? = null

    /**
     * True only until the first setData on this instance; each later setData clears
     * authViewModel.selectedAccount, so coming back to this screen starts with no account chosen.
     */
    private var loginFirstOpen = true

    override fun goBack() {
        super<AuthTokenDataView>.goBack()
    }

    override fun setSwipeRefreshLayout(): SwipeRefreshLayout? {
        return null
    }

    override fun setViewBinding(inflater: LayoutInflater, container: ViewGroup?): ViewBinding {
        return FragmentLoginBinding.inflate(inflater, container, false)
    }

    /**
     * Throws if viewBinding is null, so it may only be read while the view exists.
     */
    private val binding: FragmentLoginBinding
        get() = viewBinding!! as FragmentLoginBinding

    override fun getSetupUI(): Boolean {
        return true
    }

    override fun getData() {}

    override fun getDestroyView(): Boolean {
        return true
    }

    /**
     * The social listener is cleared first so that a social result arriving after this point is
     * not delivered to this fragment.
     */
    override fun onDestroyView() {
        baseActivity.setSocialListener(null)
        presenter?.destroy()
        presenterAccount?.destroyPresenter()
        presenterIdpo?.destroy()
        super.onDestroyView()
    }

    override fun setData() {
        if (loginFirstOpen) {
            loginFirstOpen = false
        } else {
            authViewModel.selectedAccount = null
        }
        presenter = AuthPresenter(this)
        presenterAccount = UserAccountsPresenter(this)

        presenterIdpo = IdpoLoginPresenter(this)

        baseActivity.setSocialListener(this)
        baseActivity.prepareSocials()
        binding.login.addTextChangedListener(this)
        binding.password.setOnEditorActionListener(passwordDoneClicked)
        // For two package names the logo gets a different top margin; the cast is safe-called, so
        // a parent other than LinearLayout leaves the margin unchanged.
        if (baseActivity.packageName == "ppflife.learning"
            || baseActivity.packageName == "digital.senezh"
        ) {
            val params = binding.logo.layoutParams as? LinearLayout.LayoutParams
            params?.setMargins(
                baseActivity.resources.getDimensionPixelSize(R.dimen.base_margin),
                baseActivity.resources.getDimensionPixelSize(R.dimen.login_image_margin_top_ppf),
                baseActivity.resources.getDimensionPixelSize(R.dimen.base_margin),
                baseActivity.resources.getDimensionPixelSize(R.dimen.base_margin)
            )
        }
        // A stored token skips the form and goes straight to fetching accounts; only without one
        // is the login form made visible.
        if (DataManager.authToken != null) {
            renderAuthTokenCompleted()
        } else {
            binding.loginView.visibility = View.VISIBLE
        }

        // This runs after the token check, so the code-flow layout is applied even while accounts
        // are being fetched.
        if (baseActivity.packageName == "idpo.knowledge") {
            renderIdpoLoginScreen()
        }
    }

    /**
     * Leaves only the login field and the enter button, which now reads as a code request and
     * hints for an email.
     */
    private fun renderIdpoLoginScreen() {
        with(binding) {
            password.visibility = View.GONE
            restorePassword.visibility = View.GONE
            withoutPassword.visibility = View.GONE
            enter.setText(R.string.get_code)
            login.setTextHint(getString(R.string.email))
        }
    }

    /**
     * super.onClick runs first; a null view or an id matching no control does nothing.
     */
    override fun onClick(v: View?) {
        super.onClick(v)
        val id = v?.id

        if (id != null && id == binding.enter.id) {
            validateSendRequest()
        } else if (id != null && id == binding.restorePassword.id) {
            EventsManager.logEvent("forgot_pass")
            baseActivity.replaceFragment(RestorePasswordFragment.getInstance())
        } else if (id != null && id == binding.facebook.id) {
            baseActivity.loginFacebook()
        } else if (id != null && id == binding.google.id) {
            baseActivity.loginGoogle()
        } else if (id != null && id == binding.vk.id) {
            baseActivity.loginVK()
        } else if (id != null && id == binding.yandex.id) {
            baseActivity.loginYandex()
        } else if (id != null && id == binding.withoutPassword.id) {
            EventsManager.logEvent("login_without_pass")
            baseActivity.replaceFragment(LoginWithoutPasswordFragment.getInstance())
        } else if (id != null && id == binding.authAdfs.id) {
            baseActivity.replaceFragment(LoginWebViewFragment.getInstance())
        } else if (id != null && id == binding.registrationBtn.id) {
            baseActivity.replaceFragment(RegistrationWebViewFragment.getInstance())
        }
    }

    /**
     * Each control wired here needs a matching branch in onClick, or its clicks will be ignored.
     */
    override fun setOnClickListener(l: View.OnClickListener?) {
        super.setOnClickListener(l)
        with(binding) {
            enter.setOnClickListener(l)
            restorePassword.setOnClickListener(l)
            facebook.setOnClickListener(l)
            google.setOnClickListener(l)
            vk.setOnClickListener(l)
            yandex.setOnClickListener(l)
            withoutPassword.setOnClickListener(l)
            authAdfs.setOnClickListener(l)
            registrationBtn.setOnClickListener(l)
        }
    }

    //PRESENTER
    //LOGIN
    override fun renderAuthTokenCompleted() {
        // Called both from setData and as the AuthTokenDataView callback; unlike the web login, no
        // second argument is passed.
        presenterAccount?.getUserAccounts(authViewModel)
    }

    override fun onSocialResult(
        provider: SocialProvider,
        token: String,
        userId: String?,
        email: String?
    ) {
        // userId and email may be null and are forwarded unchanged with the provider's token.
        presenter?.getTokenBySocial(provider, token, userId, email)
    }

    override fun onSocialResultFail(error: String?) {
        baseActivity.showErrorAlert(error)
    }

    //ACCOUNT
    override fun renderUserAccounts(list: List<UserAccount>) {
        // One account is checked directly, zero go to AccountsEmptyFragment, two or more go to
        // AccountsFragment.
        if (list.isEmpty()) {
            // нет аккаунтов
            baseActivity.replaceFragment(AccountsEmptyFragment.getInstance())
        } else if (list.size == 1) {
            // Since the size is exactly 1, firstOrNull never yields null here.
            list.firstOrNull()?.let { checkUserAccount(it) }
        } else {
            baseActivity.replaceFragment(AccountsFragment.getInstance())
        }
    }

    override fun renderSuccessCodeSent() {
        baseActivity.replaceFragment(
            LoginCodeFragment.getInstance(
                -1,
                binding.login.text
            )
        )
    }

    /**
     * Swaps the visible field: login is hidden and password shown.
     */
    override fun renderIdpoTest() {
        with(binding) {
            login.visibility = View.GONE
            password.visibility = View.VISIBLE
        }
    }

    // Utils
    private fun validateSendRequest() {
        // For these two package names the enter button and the Done key skip all field checks and
        // open the web login.
        if (baseActivity.packageName == "ppflife.learning"
            || baseActivity.packageName == "digital.senezh"
        ) {
            baseActivity.replaceFragment(LoginWebViewFragment.getInstance())
            return
        } else if (baseActivity.packageName == "idpo.knowledge") {
            // While no code has been sent, enter only sends a code for a non-blank login (or shows
            // the login error) and returns before the password check. Once isCodeSent is true, or
            // if presenterIdpo is null, the normal login and password check below runs.
            presenterIdpo?.let { presenterIdpo ->
                if (!presenterIdpo.isCodeSent) {
                    if (binding.login.text.isBlank()) {
                        binding.login.showError(baseActivity.getString(R.string.login_error))
                    } else {
                        presenterIdpo.sendCode(binding.login.text)
                    }
                    return@validateSendRequest
                }
            }
        }

        if (binding.login.text.isBlank()) {
            binding.login.showError(baseActivity.getString(R.string.login_error))
        } else if (binding.password.text.length < 6) {
            binding.password.showError(baseActivity.getString(R.string.password_min))
        } else {
            // The login is stored in DataManager before the request, whatever the request's
            // outcome.
            DataManager.authLogin = binding.login.text
            presenter?.getToken(binding.login.text, binding.password.text)
        }
    }

    /**
     * The whole login text is compared with a fixed string on every change; showServers gets true
     * only on an exact match. A null s becomes "null" and so gives false.
     */
    override fun onTextChanged(s: CharSequence?, start: Int, before: Int, count: Int) {
        (baseActivity as? AuthActivity)?.showServers(s.toString() == "seyLS020VG1gvuSPrA.ZPJGBNRtePAHuc4DrCKVZz9NPIqUJrJO7-4sATJXzi0")
    }

    override fun beforeTextChanged(s: CharSequence?, start: Int, count: Int, after: Int) {}

    override fun afterTextChanged(s: Editable?) {}

    /**
     * Returning false leaves the action unconsumed, so the keyboard's default Done handling still
     * runs after validation.
     */
    private val passwordDoneClicked = TextView.OnEditorActionListener { _, actionId, _ ->
        if (actionId == EditorInfo.IME_ACTION_DONE) {
            validateSendRequest()
        }
        false
    }
}
