/*
 * Shows a preview card for an xAPI material and, on request, plays it in an embedded WebView.
 * setData clears both containers and, when online, asks MaterialsPresenter for the material, which
 * answers through renderSectionItem or showError. Pressing the card's button starts tracking,
 * swaps the card for a WebView loading the item's source, and makes this fragment the activity's
 * back-press listener. The WebView client counts in-page navigations made after the first page
 * finished, and onBackPressed steps back through them before finishing the activity.
 */
package com.dorralia.library.ui.view.fragments.cplayer

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.webkit.DownloadListener
import android.webkit.WebSettings
import android.webkit.WebView
import android.webkit.WebViewClient
import com.dorralia.library.database.ColorManager
import com.dorralia.library.databinding.ItemPreviewScormBinding
import com.dorralia.library.models.ApiError
import com.dorralia.library.models.SectionItem
import com.dorralia.library.models.SectionStatus
import com.dorralia.library.ui.presenter.MaterialsPresenter
import com.dorralia.library.ui.view.activities.helper.BackPressedListener
import com.dorralia.library.ui.view.loaddata.SectionItemDataView
import com.dorralia.library.utils.NetworkUtil
import com.dorralia.library.utils.gone
import com.dorralia.library.utils.openWebInner
import com.dorralia.library.utils.visible
import com.dorralia.library.R

internal class CoursePlayerXApiFragment : CoursePlayerFragment(), SectionItemDataView, BackPressedListener {

    private var materialPresenter: MaterialsPresenter<SectionItem>? = null
    override val itemPosition: Int
        get() = arguments?.getInt("data", 0) ?: 0

    // Number of in-page navigations that a back press steps back through
    private var stackCount = 0
    /**
     * Null until the action button builds it. setData resets it, after which a back press finishes
     * the activity.
     */
    private var webView: WebView? = null
    /**
     * Only the URL is used; any download started in the page is opened through openWebInner.
     */
    private val webDownload = DownloadListener { url, _, _, _, _ ->
        url?.let { openWebInner(baseActivity, it) }
    }

    private val customWebViewClient = object : WebViewClient() {
        // Navigations before the first page finishes, such as redirects while the source loads,
        // are not counted, so back presses never step into them.
        private var pageFinished = false
        override fun shouldOverrideUrlLoading(view: WebView, url: String): Boolean {
            if (pageFinished) {
                stackCount++
            }
            // Keeps the navigation inside this same WebView instead of handing it to another app.
            view.loadUrl(url)
            return false
        }

        override fun onPageFinished(view: WebView?, url: String?) {
            pageFinished = true
            super.onPageFinished(view, url)
        }
    }

    /**
     * Clears the back-press listener set by the action button, so the activity no longer calls
     * into this fragment after its view is gone.
     */
    override fun onDestroyView() {
        baseActivity.setBackPressedListener(null)
        materialPresenter?.destroyPresenter()
        super.onDestroyView()
    }

    override fun setData() {
        super.setData()
        materialPresenter = MaterialsPresenter(SectionItem::class.java, this)
        binding?.run {
            cpContainer.removeAllViews()
            cpContainerPdf.removeAllViews()
            webView = null
            // Without a loaded course nothing is requested and both containers stay empty.
            val course = courseViewModel?.course ?: return@run
            currentObject?.run {
                // When offline, the not-available view is shown and no progress appears.
                if (!NetworkUtil.isConnected(baseActivity)) {
                    visible(cpNotAvailable)
                } else {
                    gone(cpNotAvailable)
                    showMaterialProgress()
                    materialPresenter?.getXApiById(course.id, id)
                }
            }
        }
    }

    /**
     * An error with code 8888 shows the not-available view; any other code shows the generic
     * material error.
     */
    override fun showError(message: ApiError) {
        if (message.code == 8888) {
            visible(binding.cpNotAvailable)
        } else {
            showMaterialError()
        }
    }

    override fun renderSectionItem(sectionItem: SectionItem) {
        binding?.run {
            // Inflates into cpContainer without clearing it, relying on setData having cleared it
            // first.
            val itemBinding = ItemPreviewScormBinding.inflate(LayoutInflater.from(activity), cpContainer, true)
            // Uses the current object's status when the loaded item has none. Only PASSED counts
            // as passed; every other status, including null, shows the new look.
            val status = sectionItem.status ?: currentObject?.status
            val isPassed = status == SectionStatus.PASSED
            itemBinding.run {
                scormImage.setBackgroundResource(if (isPassed) R.color.green_20 else R.color.secondary_20)
                scormImage.setImageResource(if (isPassed) R.drawable.ic_scorm_passed else R.drawable.ic_scorm_new)
                // Texts come from currentObject, while the source URL below comes from the loaded
                // sectionItem.
                scormTitle.text = currentObject?.name
                scormDesc.text = currentObject?.description
                scoredScore.text = currentObject?.scoreText
                completionTime.text = currentObject?.finishedText(baseActivity)
                activeTime.text = currentObject?.getTimeSpentText(baseActivity)
                actionBtn.setText(if (isPassed) R.string.view_material else R.string.pass_material)
                // The click removes the card from cpContainer but adds the WebView to
                // cpContainerPdf.
                actionBtn.setOnClickListener {
                    startTrack()
                    cpContainer.removeAllViews()
                    webView = prepareWebViewMatchParent()
                    webView?.run {
                        clearCache(true)
                        // Initial scale 1 with overview mode and a wide viewport starts the page
                        // zoomed out to fit its width. Pinch zoom stays on, with the on-screen
                        // controls hidden.
                        setInitialScale(1)
                        settings.loadWithOverviewMode = true
                        settings.useWideViewPort = true
                        settings.builtInZoomControls = true
                        settings.displayZoomControls = false
                        settings.layoutAlgorithm = WebSettings.LayoutAlgorithm.TEXT_AUTOSIZING
                        settings.setSupportZoom(true)
                    }
                    webView?.webViewClient = customWebViewClient
                    webView?.webChromeClient = MyChrome(this@CoursePlayerXApiFragment)
                    webView?.setDownloadListener(webDownload)
                    // With no source, the WebView is still added, but empty.
                    sectionItem.source?.let {
                        webView?.loadUrl(it)
                    }
                    cpContainerPdf.addView(webView)
                    nextView.visibility = View.VISIBLE
                    // From here on, back presses reach onBackPressed below instead of the
                    // activity's default handling.
                    baseActivity.setBackPressedListener(this@CoursePlayerXApiFragment)
                }
            }
            ColorManager.setupUIColors(itemBinding.root)
            itemBinding.actionBtn.setBackgroundTintList(
                ColorManager.getEnabledColorStateList(
                    ColorManager.colorPrimary(baseActivity),
                    ColorManager.colorGrey(baseActivity, "33")
                )
            )
        }
        hideMaterialProgress()
    }

    /**
     * Steps back only while the WebView has history and stackCount still counts a tracked
     * navigation. For example, after two link clicks, two back presses go back and the third
     * finishes the activity. Without a WebView the activity finishes at once.
     */
    override fun onBackPressed() {
        webView?.let {
            if (it.canGoBack() && stackCount > 0) {
                stackCount--
                it.goBack()
            } else {
                baseActivity.finish()
            }
        } ?: baseActivity.finish()
    }

    companion object {
        /**
         * Stores the position under "data", the key itemPosition reads back.
         */
        fun getInstance(position: Int): CoursePlayerXApiFragment {
            val fragment = CoursePlayerXApiFragment()
            val bundle = Bundle()
            bundle.putInt("data", position)
            fragment.arguments = bundle
            return fragment
        }
    }
}
