/*
 * Shows one course material in the course player, either by asking the server for it again or by
 * rendering it directly. setData clears both containers, shows progress and, when online, sends
 * Vimeo and some iframe video sources to MaterialsPresenter, which answers through
 * renderSectionItem or showError. Every other material, and every material while offline, goes to
 * renderMaterial. renderMaterial resolves the source to a downloaded file path or an https URL,
 * then picks an image view or one of several WebView setups from the material type and substrings
 * of the source. The position comes from the "data" argument written by getInstance.
 */
package com.dorralia.library.ui.view.fragments.cplayer

import android.annotation.SuppressLint
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.webkit.CookieManager
import android.webkit.WebViewClient
import android.widget.ImageView
import com.dorralia.library.database.DataManager
import com.dorralia.library.databinding.ItemPreviewMediaBinding
import com.dorralia.library.models.ApiError
import com.dorralia.library.models.Material
import com.dorralia.library.models.MaterialType
import com.dorralia.library.models.SectionItem
import com.dorralia.library.ui.presenter.MaterialsPresenter
import com.dorralia.library.ui.view.activities.PhotoActivity
import com.dorralia.library.ui.view.loaddata.SectionItemDataView
import com.dorralia.library.utils.NetworkUtil
import com.dorralia.library.utils.gone
import com.dorralia.library.utils.loadImage
import com.dorralia.library.utils.visible

class CoursePlayerMaterialFragment : CoursePlayerFragment(), SectionItemDataView {

    /**
     * Created fresh in each setData call and released in onDestroyView.
     */
    private var materialPresenter: MaterialsPresenter<SectionItem>? = null

    override fun onDestroyView() {
        materialPresenter?.destroyPresenter()
        super.onDestroyView()
    }

    /**
     * Reads the position that getInstance stored under "data" and falls back to 0 when the
     * fragment has no arguments.
     */
    override val itemPosition get() = if (arguments != null) arguments!!.getInt("data", 0) else 0

    override fun getSetupUI() = false

    override fun setData() {
        super.setData()
        // This fragment is the presenter's view, so fetched results come back through
        // renderSectionItem and showError.
        materialPresenter = MaterialsPresenter(SectionItem::class.java, this)
        // Both containers are emptied because the render branches add to either one, and a
        // repeated setData would otherwise stack views.
        binding.cpContainer.removeAllViews()
        binding.cpContainerPdf.removeAllViews()
        showMaterialProgress()
        // If there is no course or no current material, nothing is rendered.
        courseViewModel?.course?.let { course ->
            currentObject?.material?.let { material ->
                if (NetworkUtil.isConnected(baseActivity)) {
                    binding.cpNotAvailable.gone()
                    val source = material.source

                    // Kotlin's && binds tighter than ||, so each substring test applies only to
                    // IFRAME materials. For example, an IFRAME with ".../video/1" is fetched
                    // through the presenter, but an IMAGE whose source contains "video" is not.
                    if (material.type == MaterialType.VIMEO || material.type == MaterialType.IFRAME && source != null && source.contains("kinescope.io") || material.type == MaterialType.IFRAME && source != null && source.contains(
                            "boomstream"
                        ) || material.type == MaterialType.IFRAME && source != null && source.contains(
                            "video"
                        )
                    ) {
                        // The answer arrives later in renderSectionItem, or in showError if the
                        // request fails.
                        materialPresenter?.getMaterialById(course.id, material.id)
                    } else {
                        renderMaterial(material)
                    }
                } else {
                    // While offline, renderMaterial either shows the downloaded copy or shows the
                    // not-available notice.
                    renderMaterial(material)
                }
            }
        }
    }

    /**
     * Loads the fetched item's source in a JavaScript-enabled WebView inside the preview layout,
     * titled with the item name. If the source is null, the WebView stays blank.
     */
    @SuppressLint("SetJavaScriptEnabled")
    override fun renderSectionItem(sectionItem: SectionItem) {
        val webView = prepareWebViewMatchParent()
        webView.apply {
            webViewClient = WebViewClient()
            webChromeClient = MyChrome()
            settings.javaScriptEnabled = true
            settings.allowFileAccess = true
            sectionItem.source?.let {
                loadUrl(it)
            }
        }
        val materialBinding = ItemPreviewMediaBinding.inflate(
            LayoutInflater.from(activity), binding.cpContainer, true
        )
        materialBinding.apply {
            mediaTitle.text = sectionItem.name
            mediaContainer.removeAllViews()
            mediaContainer.addView(webView)
        }
        hideMaterialProgress()
    }

    private fun renderMaterial(material: Material) {
        // The raw server value is stored before any https rewriting or local-path substitution
        // below.
        currentObject?.source = material.source

        var source = material.source ?: ""

        // Downloaded materials use the local file path from getDownloadSource, and no connectivity
        // check is made for them.
        if (currentObject != null && currentObject!!.isDownloaded) {
            val userId = DataManager.userAccount?.id
            val courseId = courseViewModel?.course?.id

            val downloadFile = material.getDownloadSource(baseActivity, userId, courseId)
            source = downloadFile.absolutePath
        } else if (!NetworkUtil.isConnected(baseActivity)) {
            binding.cpNotAvailable.visible()
            hideMaterialProgress()
            return
        } else {
            binding.cpNotAvailable.gone()
            if (source.contains("http:")) {
                source = source.replace("http:", "https:")
            }

            if (!source.contains("https:")) {
                source = "https:$source"
            }
        }

        // Only the static/html branch and the final fallback use this view; the other branches
        // prepare their own.
        val webView = prepareWebViewMatchParent()

        if (material.type == MaterialType.IMAGE) {
            // Image
            val imageView = ImageView(baseActivity)
            loadImage(source, imageView)
            // Tapping the image opens PhotoActivity with the same resolved source.
            imageView.setOnClickListener { baseActivity.startActivity(PhotoActivity.newIntent(baseActivity, source)) }
            binding.cpContainer.addView(imageView)
            hideMaterialProgress()
        } else if (material.source != null && material.source!!.contains("vimeo") || material.type == MaterialType.IFRAME && material.source != null && material.source!!.contains(
                "kinescope.io"
            )
        ) {
            // Video vimeo, kinescope.io

            val videoView = prepareWebViewMatchParent()
            // This branch tests the raw material.source for "vimeo" whatever the type, but it
            // loads the resolved source.
            videoView.webChromeClient = MyChrome()
            videoView.loadUrl(source)

            val materialBinding = ItemPreviewMediaBinding.inflate(
                LayoutInflater.from(activity), binding.cpContainer, true
            )
            materialBinding.apply {
                // The title is hidden for IFRAME (kinescope) materials and shown for the rest.
                mediaTitle.visibility = if (material.type == MaterialType.IFRAME) View.GONE else View.VISIBLE
                mediaTitle.text = material.name
                mediaContainer.removeAllViews()
                mediaContainer.addView(videoView)
            }
        } else if (material.type != MaterialType.IFRAME && source.contains("static") || material.type != MaterialType.IFRAME && source.contains(
                "html"
            )
        ) {
            // static or html

            // SetUp Zoom
            webView.settings.loadWithOverviewMode = true
            // Overview mode plus a wide viewport fit the page to the screen width. Pinch zoom is
            // on, and the on-screen zoom buttons are hidden.
            webView.settings.useWideViewPort = true
            webView.settings.setSupportZoom(true)
            webView.settings.builtInZoomControls = true
            webView.settings.displayZoomControls = false
            webView.setScrollBarStyle(View.SCROLLBARS_OUTSIDE_OVERLAY)
            webView.isScrollbarFadingEnabled = false

            webView.loadUrl(source)

            binding.cpContainer.addView(webView)
        } else if (material.type == MaterialType.IFRAME && source.contains("google") && !source.contains("docs.google.com/forms") || material.type == MaterialType.IFRAME && source.contains(
                "watch"
            ) || material.type == MaterialType.IFRAME && source.contains("borisbot")
        ) {

            // Handles Google links other than forms, plus sources containing "watch" or
            // "borisbot". The URL is embedded as an iframe in a local HTML page placed in
            // cpContainerPdf.
            val reportView = prepareWebViewMatchParent()
            reportView.webChromeClient = MyChrome()

            // Lets the embedded page set third-party cookies, which it needs because it runs
            // inside an iframe of a page with no base URL.
            CookieManager.getInstance().setAcceptThirdPartyCookies(reportView, true)

            // For "/edit" or "/preview" links a desktop Chrome user agent is set. "/edit" and
            // everything after it is cut, so ".../d/ID/edit?usp=x" becomes ".../d/ID".
            if (source.contains("/edit") || source.contains("/preview")) {
                if (source.contains("/edit")) {
                    source = source.substring(0, source.indexOf("/edit"))
                }
                reportView.settings.userAgentString =
                    "Mozilla/5.0 (Windows NT 10.0; Win64; x64) AppleWebKit/537.36 (KHTML, like Gecko) Chrome/104.0.0.0 Safari/537.36"
            }
            if (source.contains("presentation")) {
                // Drops the query string, so ".../pub?start=false" becomes ".../pub". split always
                // returns at least one element, so the fallback is never reached.
                source = source.split("?").firstOrNull() ?: source
            }

            val html =
                "<html><!DOCTYPE html><html> <head> <meta charset=\"UTF-8\"><meta name=\"viewport\" /> <meta name=\"viewport\" content=\"width=device-width, initial-scale=1\"> <link rel=\"stylesheet\" media=\"screen and (-webkit-device-pixel-ratio:1)\" href=\"hdpi.css\" /></head> <body style=\"background:white;margin:-30 0 16 0; padding:0 0 0 0;\"><br><iframe width=\"100%\" height=\"100%\" src=\"$source\" frameborder=\"0\" allowfullscreen></iframe></body></html>"

            reportView.loadDataWithBaseURL(null, html, "text/html", "utf-8", null)
            reportView.settings.setSupportZoom(true)
            reportView.settings.builtInZoomControls = true
            binding.cpContainerPdf.addView(reportView)
        } else {
            // other html

            webView.settings.setSupportZoom(true)
            // The fallback shows the page at a fixed 100 percent text zoom with zoom support, but
            // without the wide-viewport fitting of the static branch.
            webView.settings.textZoom = DEFAULT_TEXT_ZOOM
            webView.webChromeClient = MyChrome()
            webView.loadUrl(source)
            binding.cpContainerPdf.addView(webView)
        }
    }

    override fun showError(message: ApiError) {
        // Code 8888 is handled like being offline: the not-available notice is shown instead of
        // the generic material error.
        if (message.code == 8888) {
            binding.cpNotAvailable.visible()
            hideMaterialProgress()
        } else {
            showMaterialError()
        }
    }

    companion object {

        private const val DEFAULT_TEXT_ZOOM = 100

        /**
         * Stores the position under "data", the key that itemPosition reads.
         */
        fun getInstance(position: Int): CoursePlayerMaterialFragment {
            val fragmentCoursePlayer = CoursePlayerMaterialFragment()
            val args = Bundle()
            args.putInt("data", position)
            fragmentCoursePlayer.arguments = args
            return fragmentCoursePlayer
        }
    }
}
