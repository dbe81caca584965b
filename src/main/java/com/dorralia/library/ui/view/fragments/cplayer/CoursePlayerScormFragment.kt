/*
 * Shows one SCORM item in the course player. It first shows a summary card with the last score and
 * times. When the button on that card is pressed, a WebView plays the package, either from its
 * remote source URL or, if it is downloaded, from a local HTTP server that the host activity
 * starts. For a downloaded item while online, the stat presenter fetches the server stat first,
 * and its callbacks (renderScormStat or showError) then open the local package. Items that are not
 * downloaded are fetched through MaterialsPresenter, which calls back renderSectionItem or
 * showError. Once the player is open, back presses step through the WebView's counted history
 * before the activity finishes.
 */
package com.dorralia.library.ui.view.fragments.cplayer

import android.content.ActivityNotFoundException
import android.content.Intent
import android.net.Uri
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.webkit.DownloadListener
import android.webkit.WebSettings
import android.webkit.WebView
import android.webkit.WebViewClient
import com.dorralia.library.R
import com.dorralia.library.database.ColorManager
import com.dorralia.library.database.DataManager
import com.dorralia.library.database.offline.LocalHTTPD
import com.dorralia.library.databinding.ItemPreviewScormBinding
import com.dorralia.library.models.ApiError
import com.dorralia.library.models.ScormStat
import com.dorralia.library.models.ScormStatRequest
import com.dorralia.library.models.ScormStatResult
import com.dorralia.library.models.SectionItem
import com.dorralia.library.models.SectionStatus
import com.dorralia.library.models.StatResultDetails
import com.dorralia.library.ui.presenter.MaterialsPresenter
import com.dorralia.library.ui.presenter.ScormStatPresenter
import com.dorralia.library.ui.view.activities.CoursePlayerActivity
import com.dorralia.library.ui.view.activities.helper.BackPressedListener
import com.dorralia.library.ui.view.loaddata.ScormStatDataView
import com.dorralia.library.ui.view.loaddata.SectionItemDataView
import com.dorralia.library.utils.NetworkUtil
import com.dorralia.library.utils.gone
import com.dorralia.library.utils.openWebInner
import com.dorralia.library.utils.visible

class CoursePlayerScormFragment : CoursePlayerFragment(), SectionItemDataView, ScormStatDataView,
    BackPressedListener {
    /**
     * Set only when the action button is pressed, and reset to null by setData; showError uses it
     * to tell a stat failure after the player opened from a failure to load the material.
     */
    private var webView: WebView? = null
    private var materialPresenter: MaterialsPresenter<SectionItem>? = null
    private var scormStatPresenter: ScormStatPresenter? = null
    /**
     * Counts navigations made after the first page finished loading; onBackPressed steps back only
     * while this is above zero, so loads before the first finish are never back steps.
     */
    private var stackCount = 0

    /**
     * The position written by getInstance under "data", or 0 when there are no arguments.
     */
    override val itemPosition: Int
        get() = arguments?.getInt("data", 0) ?: 0

    /**
     * Clears the listener so the activity stops sending back presses to this fragment once its
     * view is gone.
     */
    override fun onDestroyView() {
        baseActivity.setBackPressedListener(null)
        materialPresenter?.destroyPresenter()
        super.onDestroyView()
    }

    override fun setData() {
        super.setData()

        materialPresenter = MaterialsPresenter(SectionItem::class.java, this)

        // Both containers are emptied and the WebView reference dropped, so each call starts again
        // from the summary card.
        binding?.cpContainer?.removeAllViews()
        binding?.cpContainerPdf?.removeAllViews()
        webView = null

        // With no course or no current item nothing is rendered and no progress is shown.
        val course = courseViewModel?.course ?: return
        val item = currentObject ?: return
        // Downloaded items render right away from local data; other items need the network, and
        // while offline only the not-available notice is shown and no request is made.
        if (item.isDownloaded) {
            renderSectionItem(item)
        } else {
            if (!NetworkUtil.isConnected(baseActivity)) {
                binding?.cpNotAvailable?.visible()
                return
            } else {
                binding?.cpNotAvailable?.gone()
            }
            showMaterialProgress()
            materialPresenter?.getScormById(course.id, item.id)
        }
    }

    /**
     * Reloads when the current item's id differs from materialId or there is no current item; for
     * example, with current id 5, materialId 5 does nothing and 7 calls setData.
     */
    fun resetView(materialId: Long) {
        currentObject?.let {
            if (materialId != it.id) {
                setData()
            }
        } ?: setData()
    }

    override fun showError(message: ApiError) {
        // When the stat request for a downloaded package fails, the local package is still opened.
        val item = currentObject
        if (webView != null && item != null && item.isDownloaded) {
            loadWebView(item)
            return
        }
        // Code 8888 shows the not-available notice instead of the generic material error.
        if (message.code == 8888) {
            binding?.cpNotAvailable?.visible()
        } else {
            showMaterialError()
        }
    }

    override fun renderSectionItem(sectionItem: SectionItem) {
        val inflater = LayoutInflater.from(activity)

        val scormBinding = ItemPreviewScormBinding.inflate(inflater, binding!!.cpContainer, true)
        // Uses the fetched item's status, or else the current object's; only PASSED gives the
        // green passed look and the view label, and any other status, including null, gives the
        // new look.
        val status = sectionItem.status ?: currentObject?.status
        val passed = status == SectionStatus.PASSED
        scormBinding.scormImage.setBackgroundResource(if (passed) R.color.green_20 else R.color.secondary_20)
        scormBinding.scormImage.setImageResource(if (passed) R.drawable.ic_scorm_passed else R.drawable.ic_scorm_new)
        scormBinding.scormTitle.text = sectionItem.name
        scormBinding.scormDesc.text = currentObject?.description
        val lastStat = sectionItem.lastScormStat
        // Shows "-" when there is no last stat or it has no score.
        scormBinding.scoredScore.text = lastStat?.score?.toString() ?: "-"
        scormBinding.completionTime.text = lastStat?.finishedText(baseActivity)
        scormBinding.activeTime.text = lastStat?.timeSpentText

        scormBinding.actionBtn.setText(if (passed) R.string.view_material else R.string.pass_material)
        scormBinding.actionBtn.setOnClickListener {
            startTrack()

            // The summary card is removed, and the WebView is added to cpContainerPdf, not to
            // cpContainer.
            binding?.cpContainer?.removeAllViews()
            webView = prepareWebViewMatchParent()
            // The cache is cleared on every press, so each opening loads the content again.
            webView?.clearCache(true)

            // Scale 1, together with overview mode and a wide viewport, opens the page zoomed out
            // to fit its width.
            webView?.setInitialScale(1)

            webView?.settings?.userAgentString = "Mozilla/5.0 (Linux; Android 13; Pixel 7) AppleWebKit/537.36 (KHTML, like Gecko) Chrome/117.0.5938.132 Mobile Safari/537.36"
            webView?.settings?.loadWithOverviewMode = true
            webView?.settings?.useWideViewPort = true
            webView?.settings?.builtInZoomControls = true
            webView?.settings?.displayZoomControls = false

            webView?.settings?.layoutAlgorithm = WebSettings.LayoutAlgorithm.TEXT_AUTOSIZING
            webView?.settings?.setSupportZoom(true)
            webView?.webViewClient = customWebViewClient
            webView?.webChromeClient = MyChrome(this)
            webView?.setDownloadListener(webDownload)
            // Downloaded and online fetches the stat first, downloaded and offline loads the local
            // package at once, and otherwise the source URL is loaded, with nothing loaded when it
            // is null.
            if (sectionItem.isDownloaded) {
                if (NetworkUtil.isConnected(baseActivity)) {
                    // Created on the first press and reused on later ones.
                    if (scormStatPresenter == null) {
                        scormStatPresenter = ScormStatPresenter(this)
                    }
                    scormStatPresenter?.getScormStat(courseViewModel?.course?.id, sectionItem.id)
                } else {
                    loadWebView(sectionItem)
                }
            } else {
                sectionItem.source?.let {
                    webView?.loadUrl(it)
                }
            }
            binding?.cpContainerPdf?.addView(webView)

            binding?.nextView?.visibility = View.VISIBLE

            // Back presses reach onBackPressed only after the player has been opened.
            baseActivity.setBackPressedListener(this)
        }

        ColorManager.setupUIColors(scormBinding.root)
        scormBinding.actionBtn.backgroundTintList = ColorManager.getEnabledColorStateList(
            ColorManager.colorPrimary(baseActivity),
            ColorManager.colorGrey(baseActivity, "33")
        )

        // Hides the progress that setData shows before fetching an item that is not downloaded.
        hideMaterialProgress()
    }

    // Serves the downloaded package through the activity's local server
    private fun loadWebView(sectionItem: SectionItem) {
        // Builds filesDir/userId/courseId/itemId; for example user 12, course 3 and item 45 give
        // "<filesDir>/12/3/45", and a null id is appended as "null".
        val path: String = StringBuilder()
            .append(baseActivity.filesDir.absolutePath).append("/")
            .append(DataManager.userAccount?.id).append("/")
            .append(courseViewModel?.course?.id).append("/")
            .append(sectionItem.id).toString()
        (baseActivity as? CoursePlayerActivity)?.runLocalHost(path, sectionItem.id)
        // The URL is loaded even when the activity is not a CoursePlayerActivity, in which case no
        // server is started.
        webView?.loadUrl("http://localhost:${LocalHTTPD.PORT}")
    }

    private val customWebViewClient: WebViewClient = object : WebViewClient() {

        // Stays false until the first page finishes, so earlier URL loads are not added to
        // stackCount.
        private var pageFinished = false

        override fun shouldOverrideUrlLoading(view: WebView, url: String): Boolean {
            if (pageFinished) {
                stackCount++
            }
            // "tg:" links go to an outside app through ACTION_VIEW and are dropped if no app
            // handles them; returning true keeps the WebView from loading them.
            if (url.startsWith("tg:")) {
                try {
                    startActivity(Intent(Intent.ACTION_VIEW, Uri.parse(url)))
                } catch (e: ActivityNotFoundException) {
                }
                return true
            } else {
                // Any other URL is loaded into the view directly, and false is returned.
                view.loadUrl(url)
            }
            return false
        }

        override fun onPageFinished(view: WebView?, url: String?) {
            pageFinished = true
            super.onPageFinished(view, url)
        }
    }

    /**
     * Download requests pass only the URL to openWebInner, and the other listener arguments are
     * ignored.
     */
    private val webDownload =
        DownloadListener { url, _, _, _, _ ->
            url?.let {
                baseActivity.openWebInner(it)
            }
        }

    override fun renderScormStat(scormStat: ScormStat) {
        val course = courseViewModel?.course ?: return
        val item = currentObject ?: return
        // An upload is queued only when the server's updatedAt is later than the stored date; for
        // example, 1700 against a stored 1650 is queued, and equal values are skipped. The request
        // carries the server cmi, completion taken from the complete flag, zero times and an
        // "unknown" success status.
        if (scormStat.updatedAt > DataManager.getScormStatUpdatedDate(course.id, item.id)) {
            val id = scormStat.id
            val cmi = scormStat.cmi
            val complete = if (scormStat.complete) "completed" else "incomplete"
            val details =  StatResultDetails(sessionTime = 0.0, totalTime =  0, successStatus =  "unknown", completionStatus = complete)
            val result = ScormStatResult(cmiString= cmi, results=details)

            val request = ScormStatRequest(id = id, result = result)
            DataManager.manageUploadScormStat(
                course.id,
                item.id,
                request,
                1,
                scormStat.updatedAt
            )
        }
        // The local package opens whether or not an upload was queued.
        loadWebView(item)
    }

    /**
     * Nothing is done after a stat is submitted.
     */
    override fun renderSubmitScormStat() {
    }

    override fun onBackPressed() {
        if (webView?.canGoBack() == true) {
            // The WebView steps back only when it has history and stackCount is above zero; in
            // every other case the whole activity finishes.
            if (stackCount > 0) {
                stackCount--
                webView?.goBack()
                return
            }
        }
        baseActivity.finish()
    }

    companion object {

        fun getInstance(position: Int): CoursePlayerScormFragment {
            val fragment = CoursePlayerScormFragment()
            val arguments = Bundle()
            // Stores the position under "data", where itemPosition reads it.
            arguments.putInt("data", position)
            fragment.arguments = arguments
            return fragment
        }
    }
}
