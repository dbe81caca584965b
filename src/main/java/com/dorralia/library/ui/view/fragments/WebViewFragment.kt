/*
 * Hosts a WebView that loads the url argument and closes itself under conditions chosen by
 * getInstance. The custom client intercepts every navigation. In form mode, links matching
 * FORM_REGEX load normally, and any other link signals FormResultHolder and pops the fragment.
 * Outside form mode, closeOnRedirect makes any navigation pop it. Pages can also close the
 * fragment by calling blinkKit.postMessage with a JSON body whose event is close.
 */
package com.dorralia.library.ui.view.fragments

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.webkit.JavascriptInterface
import android.webkit.WebResourceRequest
import android.webkit.WebView
import android.webkit.WebViewClient
import androidx.viewbinding.ViewBinding
import com.google.gson.Gson
import com.google.gson.JsonObject
import com.google.gson.JsonSyntaxException
import com.dorralia.library.databinding.FragmentWebViewBinding
import com.dorralia.library.utils.FormResultHolder
import java.io.IOException

class WebViewFragment : BaseMainFragment() {

    private val customWebViewClient = object: WebViewClient() {
        override fun shouldOverrideUrlLoading(view: WebView?, request: WebResourceRequest?): Boolean {
            arguments?.let { args ->
                if (args.getBoolean(IS_FORM)) {
                    // Returning false lets the WebView load the survey stats page itself, for
                    // example a URL containing listener/surveys/12/stats/new. contains with a
                    // Regex matches anywhere in the URL, and [0-9]* also accepts an empty id.
                    if (request?.url.toString().contains(FORM_REGEX)) return false

                    FormResultHolder.triggerChange()
                    baseActivity.popBackStack()
                } else if(args.getBoolean(CLOSE_ON_REDIRECT)){
                    baseActivity.popBackStack()
                }
            }

            // This is still reached after popBackStack, so the URL is loaded into the view anyway.
            // Returning true tells the WebView not to perform the navigation itself.
            request?.url?.let { uri ->
                view?.loadUrl(uri.toString())
            }
            return true
        }
    }

    private val binding get() = viewBinding as FragmentWebViewBinding

    override fun getDestroyView(): Boolean = true

    override fun getSetupUI(): Boolean = true

    override fun getData() {}

    override fun setViewBinding(inflater: LayoutInflater, container: ViewGroup?): ViewBinding {
        return FragmentWebViewBinding.inflate(inflater, container, false)
    }

    override fun setOnClickListener(listener: View.OnClickListener?) {
        binding.close.setOnClickListener(listener)
    }

    override fun setData() {
        val arg = arguments
        // The close button shows only when an argument bundle exists and IS_CLOSE_VISIBLE is true.
        binding.close.visibility = if (arg != null && arg.getBoolean(IS_CLOSE_VISIBLE)) View.VISIBLE else View.GONE

        with(binding.webView) {
            webViewClient = customWebViewClient
            settings.javaScriptEnabled = true
            settings.allowFileAccess = true
            settings.domStorageEnabled = true
            settings.userAgentString = "Mozilla/5.0 (Windows NT 6.1; Win64; x64; rv:56.0) Gecko/20100101 Firefox/56.0"
            settings.loadWithOverviewMode = true
            settings.useWideViewPort = true
            settings.builtInZoomControls = true
            settings.displayZoomControls = false
            // Exposes JsObject to page scripts under the name blinkKit; its callback pops this
            // fragment.
            addJavascriptInterface(JsObject{ baseActivity.popBackStack() }, "blinkKit")
            // A missing url key yields an empty string that is still passed to loadUrl; only a
            // null argument bundle skips loading.
            arg?.getString("url", "")?.let { url -> loadUrl(url) }
        }
    }

    override fun onClick(v: View?) {
        when (v?.id) {
            binding.close.id -> baseActivity.popBackStack()
        }
    }

    class JsObject(private val onCloseMessage: () -> Unit) {
        @JavascriptInterface
        fun postMessage(message: String): Boolean {
            try {
                val obj: JsonObject? = Gson().fromJson(message, JsonObject::class.java)
                val event = obj?.get(EVENT)
                if (event != null && event.isJsonPrimitive && event.asString == CLOSE) onCloseMessage()
            } catch (exception: JsonSyntaxException) {} catch (ex: IOException) {} catch (ex: ClassCastException) {}
            return true
        }
    }

    companion object {
        private const val CLOSE = "close"
        private const val EVENT = "event"
        private const val IS_FORM = "IS_FORM"
        private const val IS_CLOSE_VISIBLE = "IS_CLOSE_VISIBLE"
        private const val CLOSE_ON_REDIRECT = "CLOSE_ON_REDIRECT"

        val FORM_REGEX = "listener/surveys/[0-9]*/stats/new".toRegex()

        /**
         * With the defaults, the fragment shows a plain page with a visible close button and
         * closes on the first intercepted navigation.
         */
        fun getInstance(
                url: String,
                isForm: Boolean = false,
                isCloseVisible: Boolean = true,
                closeOnRedirect: Boolean = true,
            ): WebViewFragment {
            return WebViewFragment().apply {
                val args = Bundle()
                arguments = args.apply {
                    putString("url", url)
                    putBoolean(IS_FORM, isForm)
                    putBoolean(IS_CLOSE_VISIBLE, isCloseVisible)
                    putBoolean(CLOSE_ON_REDIRECT, closeOnRedirect)
                }
            }
        }
    }
}
