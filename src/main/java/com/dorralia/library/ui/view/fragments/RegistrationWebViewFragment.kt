/*
 * Hosts the registration page in a WebView and turns certain page events into app actions. setData
 * clears all stored web data and configures the WebView. It then installs the URL-watching client
 * and a JavaScript bridge, and loads the first registration step. Completion is detected either
 * from the URL the page navigates to or from a message the page posts to the bridge, and both call
 * AuthPresenter.onRegistrationSuccess. The success main page pops the fragment instead.
 */
package com.dorralia.library.ui.view.fragments

import android.annotation.SuppressLint
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.webkit.CookieManager
import android.webkit.JavascriptInterface
import android.webkit.WebStorage
import android.webkit.WebView
import android.webkit.WebViewClient

import androidx.swiperefreshlayout.widget.SwipeRefreshLayout
import androidx.viewbinding.ViewBinding

import com.dorralia.library.databinding.FragmentLoginWebViewBinding
import com.dorralia.library.ui.presenter.AuthPresenter
import com.dorralia.library.ui.view.loaddata.AuthTokenDataView

class RegistrationWebViewFragment : BaseMainFragment(),
    AuthTokenDataView {

    private val binding
        get() = viewBinding as FragmentLoginWebViewBinding

    private var presenter: AuthPresenter? = null

    override fun setViewBinding(
        inflater: LayoutInflater,
        container: ViewGroup?
    ): ViewBinding =
        FragmentLoginWebViewBinding.inflate(inflater, container, false)

    override fun onClick(v: View?) = Unit

    override fun goBack() {
        baseActivity.popBackStack()
    }

    override fun onDestroyView() {
        // Clears the activity's reference to this screen and stops the presenter before the view
        // is torn down.
        baseActivity.setSocialListener(null)
        presenter?.destroy()
        super.onDestroyView()
    }

    override fun getSetupUI() = true

    override fun getDestroyView() = true

    override fun getData() {}

    override fun setSwipeRefreshLayout(): SwipeRefreshLayout? = null

    override fun setData() {
        presenter = AuthPresenter(this)
        // Runs before the first load, so no cookies, storage or cache from an earlier session
        // reach the registration page.
        clearCookies()
        binding.webView.run {
            // The label is required because inside run the bare name would resolve to the
            // WebView's own webViewClient property.
            webViewClient = this@RegistrationWebViewFragment.webViewClient
            settings.run {
                javaScriptEnabled = true
                allowFileAccess = true
                domStorageEnabled = true
                // Replaces the default WebView user agent with the fixed string below.
                userAgentString = "Mozilla/5.0 (Windows NT 6.1; Win64; x64; rv:56.0) Gecko/20100101 Firefox/56.0"
                loadWithOverviewMode = true
                useWideViewPort = true
                builtInZoomControls = true
                displayZoomControls = false
            }
            // Exposes JsObject to page scripts under the name blinkKit, which is why JavaScript is
            // enabled above.
            addJavascriptInterface(JsObject(), "blinkKit")

            loadUrl("https://portal.example/registration?step=1")
        }
    }

    private fun clearCookies() {
        WebStorage.getInstance().deleteAllData()
        // Passing null means no completion callback, and flush then writes the cookie state to
        // persistent storage.
        CookieManager.getInstance().removeAllCookies(null)
        CookieManager.getInstance().flush()
        binding.webView.run {
            clearCache(true)
            clearFormData()
            clearHistory()
            clearSslPreferences()
        }
    }

    @SuppressLint("SetJavaScriptEnabled")
    @Suppress("DEPRECATION")
    private val webViewClient = object : WebViewClient() {
        // Returning true stops the WebView from loading the URL, so the two matched URLs are
        // handled by the app and never displayed.
        override fun shouldOverrideUrlLoading(view: WebView, url: String): Boolean {
            when {
                url.contains("https://portal.example/main?registered=success") -> baseActivity.popBackStack()
                url.contains("https://portal.example/registration?step=3") -> presenter?.onRegistrationSuccess()
                else -> {
                    view.loadUrl(url)
                    return false
                }
            }
            return true
        }

        override fun onPageFinished(view: WebView?, url: String?) {
            super.onPageFinished(view, url)
        }
    }

    /**
     * Methods marked JavascriptInterface can be called from page scripts; only an exact match of
     * EMAIL_CONFIRMATION_STEP has an effect, and every message returns true.
     */
    private inner class JsObject {
        @JavascriptInterface
        fun postMessage(message: String): Boolean {
            if (message == EMAIL_CONFIRMATION_STEP) presenter?.onRegistrationSuccess()
            return true
        }
    }

    override fun renderAuthTokenCompleted() {}

    companion object {
        fun getInstance() = RegistrationWebViewFragment()
        const val EMAIL_CONFIRMATION_STEP = "Email Confirmation Step"
    }
}
