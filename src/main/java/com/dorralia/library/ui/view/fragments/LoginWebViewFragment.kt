/*
 * Runs single sign-on in a WebView: setData wipes stored web data, configures the WebView and
 * loads a sign-in page chosen by package name. The WebViewClient inspects every navigation; an
 * authorization code or an access_key found on a known callback is handed to AuthPresenter, and an
 * access-denied callback pops the back stack. When the presenter reports a token,
 * UserAccountsPresenter is asked for accounts, and the result is routed to the same three account
 * screens as the password login.
 */
package com.dorralia.library.ui.view.fragments

import android.net.Uri
import android.view.LayoutInflater
import android.view.ViewGroup
import android.webkit.CookieManager
import android.webkit.WebStorage
import android.webkit.WebView
import android.webkit.WebViewClient
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout
import androidx.viewbinding.ViewBinding
import com.dorralia.library.databinding.FragmentLoginWebViewBinding
import com.dorralia.library.models.UserAccount
import com.dorralia.library.ui.presenter.AuthPresenter
import com.dorralia.library.ui.presenter.UserAccountsPresenter
import com.dorralia.library.ui.view.loaddata.AuthTokenDataView
import com.dorralia.library.ui.view.loaddata.UserAccountsDataView

class LoginWebViewFragment : BaseAuthFragment(), AuthTokenDataView, UserAccountsDataView {

    companion object {
        fun getInstance(): LoginWebViewFragment {
            return LoginWebViewFragment()
        }
    }

    private var presenter: AuthPresenter? = null
    private var presenterAccount: UserAccountsPresenter? = null

    override fun goBack() {
        super<AuthTokenDataView>.goBack()
    }

    override fun setSwipeRefreshLayout(): SwipeRefreshLayout? {
        return null
    }

    override fun setViewBinding(inflater: LayoutInflater, container: ViewGroup?): ViewBinding {
        return FragmentLoginWebViewBinding.inflate(inflater, container, false)
    }

    private val binding: FragmentLoginWebViewBinding
        get() = viewBinding!! as FragmentLoginWebViewBinding

    override fun getSetupUI(): Boolean {
        return true
    }

    override fun getData() {}

    override fun getDestroyView(): Boolean {
        return true
    }

    /**
     * The social listener is cleared here as well, although this fragment never sets one.
     */
    override fun onDestroyView() {
        baseActivity.setSocialListener(null)
        presenter?.destroy()
        presenterAccount?.destroyPresenter()
        super.onDestroyView()
    }

    override fun setData() {
        presenter = AuthPresenter(this)
        presenterAccount = UserAccountsPresenter(this)

        // Stored data is wiped before loading, so the provider sees no earlier session.
        clearCookies()
        binding.webView.webViewClient = webViewClient
        binding.webView.settings.javaScriptEnabled = true
        binding.webView.settings.allowFileAccess = true
        binding.webView.settings.domStorageEnabled = true
        // A fixed desktop browser user agent is sent instead of the WebView default.
        binding.webView.settings.userAgentString =
            "Mozilla/5.0 (Windows NT 6.1; Win64; x64; rv:56.0) Gecko/20100101 Firefox/56.0"
        binding.webView.settings.loadWithOverviewMode = true
        binding.webView.settings.useWideViewPort = true
        binding.webView.settings.builtInZoomControls = true
        binding.webView.settings.displayZoomControls = false
        // Any package name other than the two listed falls to the last sign-in page.
        binding.webView.loadUrl(
            when (baseActivity.packageName) {
                "digital.senezh" -> "https://sso-two.example/auth/sso/oauth/new/?return_to=https://sso-two.example/authorization/callback"
                "ppflife.learning" -> "https://sso-one.example/?response_type=code&client_id=YOUR_CLIENT_ID&redirect_uri=https://sso-one.example/authorization/callback"
                else -> "https://sso-three.example/auth/sso/saml/new?return_to=https://sso-three.example/authorization/callback"
            }
        )
    }

    /**
     * removeAllCookies gets no callback, so its completion is not awaited before flush and the
     * following load.
     */
    private fun clearCookies() {
        WebStorage.getInstance().deleteAllData()
        CookieManager.getInstance().removeAllCookies(null)
        CookieManager.getInstance().flush()
        binding.webView.clearCache(true)
        binding.webView.clearFormData()
        binding.webView.clearHistory()
        binding.webView.clearSslPreferences()
    }

    private val webViewClient = object : WebViewClient() {
        override fun onPageFinished(view: WebView?, url: String?) {
            super.onPageFinished(view, url)
        }
        // Returning true stops the WebView from loading the URL itself, so recognised callback
        // pages are never displayed.
        override fun shouldOverrideUrlLoading(view: WebView, url: String): Boolean {
            val uri = Uri.parse(url)
            // The code is everything after the prefix, so "…?code=abc&state=x" passes
            // "abc&state=x".
            if (url.startsWith("https://sso-one.example/authorization/callback?code=")) {
                presenter?.getPPFLoginData(url.removePrefix("https://sso-one.example/authorization/callback?code="))
            } else if (url.contains("callback?error=access_denied")) {
                baseActivity.popBackStack()
            } else if (isCallback(uri, "https://sso-two.example/authorization/callback")) {
                val authKey: String? = uri.getQueryParameter("access_key")
                if (authKey != null) {
                    presenter?.loginWithToken(authKey)
                }
            } else if (isCallback(uri, "https://sso-three.example/authorization/callback")) {
                val authKey: String? = uri.getQueryParameter("access_key")
                if (authKey != null) {
                    presenter?.loginWithToken(authKey)
                }
            } else {
                view.loadUrl(url)
                return false
            }
            return true
        }
    }

    private fun isCallback(uri: Uri, callback: String): Boolean {
        val expected = Uri.parse(callback)
        return uri.scheme == expected.scheme && uri.host == expected.host && uri.path == expected.path
    }

    override fun renderAuthTokenCompleted() {
        // Passes true as the second argument, unlike the password login, which omits it.
        presenterAccount?.getUserAccounts(authViewModel, true)
    }

    /**
     * One account is checked directly, zero go to AccountsEmptyFragment, two or more go to
     * AccountsFragment.
     */
    override fun renderUserAccounts(list: List<UserAccount>) {
        if (list.isEmpty()) {
            // нет аккаунтов
            baseActivity.replaceFragment(AccountsEmptyFragment.getInstance())
        } else if (list.size == 1) {
            list.firstOrNull()?.let { checkUserAccount(it) }
        } else {
            baseActivity.replaceFragment(AccountsFragment.getInstance())
        }
    }
}
