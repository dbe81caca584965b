/*
 * Runs one course-material page inside the course player: it inflates the player layout, switches
 * the previous/next controls between portrait and landscape, and sets up WebViews for web content.
 * It also counts how long a material is viewed, in countdown cycles of at most 20 seconds. Each
 * finished cycle is saved to the material, queued for upload through DataManager, and followed by
 * a course refresh. setData picks currentObject from course.allMaterials at itemPosition,
 * registers the back listener and watches an orientation view model kept per position. startTrack
 * and stopTrack control the countdown. One Timer field is shared by the landscape auto-hide and
 * the course refresh, so scheduling either one cancels the other's pending task.
 */
package com.dorralia.library.ui.view.fragments.cplayer

import android.annotation.TargetApi
import android.content.Intent
import android.content.pm.ActivityInfo
import android.graphics.Bitmap
import android.graphics.BitmapFactory
import android.net.Uri
import android.os.Build
import android.os.CountDownTimer
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.view.ViewGroup.MarginLayoutParams
import android.view.ViewTreeObserver
import android.webkit.WebChromeClient
import android.webkit.WebResourceRequest
import android.webkit.WebResourceResponse
import android.webkit.WebView
import android.webkit.WebViewClient
import android.widget.FrameLayout
import android.widget.RelativeLayout
import androidx.annotation.RequiresApi
import androidx.lifecycle.ViewModelProvider
import androidx.viewbinding.ViewBinding
import com.dorralia.library.R
import com.dorralia.library.database.ColorManager
import com.dorralia.library.database.DataManager
import com.dorralia.library.databinding.FragmentCoursePlayerBinding
import com.dorralia.library.models.SectionItem
import com.dorralia.library.models.SectionStatus
import com.dorralia.library.models.SectionType
import com.dorralia.library.ui.view.activities.CoursePlayerActivity
import com.dorralia.library.ui.view.activities.helper.BackPressedListener
import com.dorralia.library.ui.view.viewmodels.CoursePlayerViewModel
import com.dorralia.library.ui.view.viewmodels.OrientationEventArgs
import com.dorralia.library.utils.NetworkUtil
import com.dorralia.library.utils.showErrorAlert
import java.util.Timer
import java.util.TimerTask

abstract class CoursePlayerFragment : BaseCoursePlayerFragment(),
    ViewTreeObserver.OnScrollChangedListener, BackPressedListener {

    /**
     * Seconds counted so far in the current countdown cycle, rewritten on each tick; stopTrack
     * saves it only when it is above zero.
     */
    private var timeSpent: Long = 0
    /**
     * Set by startTrack before it checks currentObject, so a start request made before setData has
     * chosen the item is carried out when setData runs; it stays true if the item should not be
     * tracked.
     */
    private var startCountDown = false
    private var countDownTimer: CountDownTimer? = null
    protected var currentObject: SectionItem? = null
    private var webView: WebView? = null
    private var timer: Timer? = null
    /**
     * Milliseconds used both for the landscape controls auto-hide and for releasing the forced
     * portrait orientation after the close button.
     */
    private val delay: Long = 3000
    private var isLand = false
    /**
     * True when this page is the last material; onScrollChanged then keeps the portrait next
     * button hidden and drops the bottom margin reserved for it.
     */
    private var hideNext = false
    /**
     * Index of this page in course.allMaterials; also the key for this page's
     * CoursePlayerViewModel.
     */
    protected abstract val itemPosition: Int
    private var orientationViewModel: CoursePlayerViewModel? = null

    /**
     * Casts the base class's viewBinding, so it can only be used while the view exists.
     */
    protected val binding: FragmentCoursePlayerBinding
        get() = viewBinding as FragmentCoursePlayerBinding

    override fun setViewBinding(inflater: LayoutInflater, container: ViewGroup?): ViewBinding {
        return FragmentCoursePlayerBinding.inflate(inflater, container, false)
    }

    open fun pageShown() {

    }

    /**
     * Both timers are cancelled so no scheduled callback touches the binding after the view is
     * gone, and the fragment stops receiving back presses.
     */
    override fun onDestroyView() {
        System.gc()
        timer?.cancel()
        countDownTimer?.cancel()

        baseActivity.setBackPressedListener(null)
        super.onDestroyView()
    }

    override fun getData() {
        //NO action
    }

    /**
     * Shows previous only when not on the first page, and stores the flag that onScrollChanged
     * reads to decide the next button.
     */
    fun updateUI(showNext: Boolean) {
        binding.previousView.visibility = if (itemPosition == 0) View.GONE else View.VISIBLE
        this.hideNext = showNext
    }

    /**
     * Example: with 5 materials and itemPosition 4, hideNext is true and landNext is GONE; at
     * itemPosition 0 previousView is GONE while landPrevious is only INVISIBLE, so the landscape
     * bar keeps its spacing.
     */
    override fun setData() {
        baseActivity.setBackPressedListener(this)
        System.gc()
        binding.previousView.visibility = if (itemPosition == 0) View.GONE else View.VISIBLE
        binding.landPrevious.visibility = if (itemPosition == 0) View.INVISIBLE else View.VISIBLE
        courseViewModel?.course?.allMaterials?.also { materials ->
            hideNext = itemPosition == materials.size - 1
            binding.landNext.visibility = if (hideNext) View.GONE else View.VISIBLE
            currentObject = materials.getOrNull(itemPosition)
            updateStatus()
            if (startCountDown) {
                startTrack()
            }
        }

        // The key is the position string, so each page gets its own activity-scoped view model
        // instance and receives only its own orientation events.
        val vm = ViewModelProvider(baseActivity)[itemPosition.toString(), CoursePlayerViewModel::class.java]
        orientationViewModel = vm
        vm.orientationEvent.observe(viewLifecycleOwner) { event: OrientationEventArgs ->
            isLand = event.data == true
            binding.sectionTitleLayout.visibility = if (isLand) View.GONE else View.VISIBLE
            if (isLand) {
                // In landscape the content's bottom margin reserved for the next button is removed
                // and the portrait next button is hidden.
                val lp = binding.cpContainerPdf.layoutParams
                if (lp is MarginLayoutParams && lp.bottomMargin != 0) {
                    (lp as? RelativeLayout.LayoutParams)?.bottomMargin = 0
                }
                binding.nextView.visibility = View.GONE
            } else {
                val lp = binding.cpContainerPdf.layoutParams
                // Back in portrait the margin is restored from the dimension resource, the
                // landscape bar is hidden, and onScrollChanged recomputes the next button for the
                // current scroll position.
                if (lp !is MarginLayoutParams || lp.bottomMargin == 0) {
                    (lp as? RelativeLayout.LayoutParams)?.bottomMargin =
                        baseActivity.resources.getDimensionPixelOffset(R.dimen.cp_content_bottom_padding)
                }
                binding.landControls.visibility = View.GONE
                onScrollChanged()
            }
            event.handled = true
        }

        binding.root.setBackgroundColor(ColorManager.colorWhite(baseActivity))
        val parentView = binding.scrollView.parent
        (parentView as? ViewGroup)?.setBackgroundColor(ColorManager.colorWhite(baseActivity))
    }

    /**
     * One listener serves all navigation buttons, and onClick tells them apart by id; the scroll
     * listener is attached only for a non-null listener, so passing null also stops scroll
     * tracking.
     */
    override fun setOnClickListener(listener: View.OnClickListener?) {
        super.setOnClickListener(listener)
        binding.previousView.setOnClickListener(listener)
        binding.landPrevious.setOnClickListener(listener)
        binding.nextView.setOnClickListener(listener)
        binding.landNext.setOnClickListener(listener)
        binding.landClose.setOnClickListener(listener)

        if (listener != null) {
            binding.scrollView.viewTreeObserver.addOnScrollChangedListener(this)
        } else {
            binding.scrollView.viewTreeObserver.removeOnScrollChangedListener(this)
        }
    }

    /**
     * Copies the status of the list entry at itemPosition into currentObject and refreshes the
     * section label; it does nothing if the course or entry is missing, and it ignores failures.
     */
    fun updateStatus() {
        val allMaterials = courseViewModel?.course?.allMaterials ?: return
        val section = allMaterials.getOrNull(itemPosition) ?: return

        try {
            with(section) {
                status?.let {
                    currentObject?.status = it
                }
                configureSectionType(binding.sectionName)
            }
        } catch (ignored: Exception) {
        }
    }

    /**
     * Saves the partial seconds of an unfinished cycle, then cancels; clearing startCountDown
     * keeps setData from restarting tracking.
     */
    open fun stopTrack() {
        if (timeSpent > 0) {
            storeTrackTime(timeSpent)
            timeSpent = 0
        }
        startCountDown = false
        countDownTimer?.cancel()
    }

    /**
     * Example of left: secondsForComplete 50 and timeSpent 45 give 5 seconds; 100 and 10 give 90,
     * capped to 20; an already completed item still runs 20-second cycles. Items with shouldTrack
     * false start no timer.
     */
    fun startTrack() {
        startCountDown = true
        val currentObject = currentObject ?: return
        if (currentObject.shouldTrack) {
            startCountDown = false
            countDownTimer?.cancel()
            var left: Long = if (currentObject.timeSpent >= currentObject.secondsForComplete) {
                20
            } else {
                (currentObject.secondsForComplete - currentObject.timeSpent).toLong()
            }
            //max track for 20 seconds
            if (left >= 20) {
                left = 20
            }
            val timeTrack = left
            countDownTimer = object : CountDownTimer(left * 1000, 1000) {
                override fun onTick(millisUntilFinished: Long) {
                    // Whole seconds elapsed; with timeTrack 20 and 14300 ms remaining this gives
                    // 20 - 14 = 6.
                    timeSpent = timeTrack - millisUntilFinished / 1000

                }

                // A full cycle saves the whole timeTrack, schedules a course refresh after 2
                // seconds, and immediately starts the next cycle.
                override fun onFinish() {
                    storeTrackTime(timeTrack)
                    getCourse()
                    //new cycle
                    startTrack()
                }
            }.start()
        }
    }

    /**
     * For SCORM items no seconds are added or uploaded; a downloaded, not yet passed SCORM item is
     * only marked SYNC and saved locally. Other items need a connection or a downloaded copy.
     * Their seconds are added to timeSpent and the status moves to SYNC unless already PASSED. The
     * seconds are then queued for upload with course and material ids, and the upload service is
     * started. currentObject must be non-null on this path.
     */
    private fun storeTrackTime(timeTrack: Long) {
        val isOnline = NetworkUtil.isConnected(
            baseActivity
        )
        if (currentObject?.type == SectionType.SCORM) {
            if (currentObject!!.isDownloaded) {
                if (currentObject!!.status != SectionStatus.PASSED) {
                    currentObject!!.status = SectionStatus.SYNC
                    updateLocalStatus()
                    return
                }
            }
            return
        }
        if (!isOnline && currentObject?.isDownloaded != true) {
            return
        }
        if (currentObject!!.status != SectionStatus.PASSED) {
            currentObject!!.status = SectionStatus.SYNC
        }
        currentObject!!.timeSpent = currentObject!!.timeSpent + timeTrack
        updateLocalStatus()
        DataManager.manageUpload(
            courseViewModel?.course?.id,
            currentObject!!.id,
            timeTrack
        )
        baseActivity.runUploadService()
    }

    /**
     * Saves to local storage only when the course's downloadStatus is "completed". It finds the
     * material with the same id and type, copies the new status onto it, and re-stores the course
     * for the current user. The section label is refreshed in either case, and failures are
     * ignored.
     */
    private fun updateLocalStatus() {
        try {
            val course = courseViewModel?.course
            if (course?.downloadStatus == "completed") {
                val item = course.allMaterials?.firstOrNull {
                    currentObject != null && it.id == currentObject!!.id && it.type == currentObject!!.type
                }
                item?.status = currentObject?.status
                DataManager.manageCourse(
                    course,
                    DataManager.userAccount?.id,
                    "completed"
                )
            }
            currentObject?.configureSectionType(binding.sectionName)
        } catch (ignored: Exception) {
        }
    }

    /**
     * The parameter shadows the timeSpent field. The item becomes PASSED only for the same id,
     * type MATERIAL and enough time; for example, with secondsForComplete 60, a reported 60.0
     * passes and 59.5 does not.
     */
    open fun uploadResultComplete(materialId: Long, timeSpent: Float) {
        try {
            currentObject?.apply {
                if (id == materialId && type == SectionType.MATERIAL
                    && timeSpent >= secondsForComplete
                ) {
                    status = SectionStatus.PASSED
                    configureSectionType(binding.sectionName)
                }
            }
        } catch (ignored: Exception) {
        }
    }

    /**
     * Failures while changing the overlay are ignored.
     */
    protected fun showMaterialProgress() {
        try {
            binding.loadingLayout.progressLayout.visibility = View.VISIBLE
        } catch (ignored: Exception) {
        }
    }

    protected fun hideMaterialProgress() {
        try {
            binding.loadingLayout.progressLayout.visibility = View.GONE
        } catch (ignored: Exception) {
        }
    }

    /**
     * Hides the loading overlay before showing the generic material error dialog.
     */
    protected fun showMaterialError() {
        hideMaterialProgress()
        showErrorAlert(
            baseActivity,
            baseActivity.getString(R.string.material_error),
            baseActivity.getString(R.string.error)
        )
    }

    /**
     * Next and previous are passed to the activity only when it is a CoursePlayerActivity. Close
     * forces portrait, then after delay returns to unspecified so the device can rotate again.
     */
    override fun onClick(v: View?) {
        if (v?.id == binding.nextView.id || v?.id == binding.landNext.id) {
            (baseActivity as? CoursePlayerActivity)?.openNext()
        } else if (v?.id == binding.previousView.id || v?.id == binding.landPrevious.id) {
            (baseActivity as? CoursePlayerActivity)?.openPrevious()
        } else if (v?.id == binding.landClose.id) {
            baseActivity.requestedOrientation = ActivityInfo.SCREEN_ORIENTATION_PORTRAIT
            //back to auto orientation after delay
            binding.landClose.postDelayed(
                {
                    try {
                        baseActivity.requestedOrientation =
                            ActivityInfo.SCREEN_ORIENTATION_UNSPECIFIED
                    } catch (ignored: java.lang.Exception) {
                    }
                },
                delay
            )
        }
    }

    /**
     * In landscape, each scroll shows the controls and restarts their auto-hide. In portrait, diff
     * is the last child's bottom minus (viewport height + scrollY), and 0 means the end has been
     * reached. Example: bottom 2400, height 1800, scrollY 600 gives diff 0 and shows next; scrollY
     * 500 gives 100 and hides it.
     */
    override fun onScrollChanged() {
        try {
            if (isLand) {
                binding.landControls.visibility = View.VISIBLE
                hideLandLayout()
            } else {
                val diff = (binding.scrollView.getChildAt(binding.scrollView.childCount - 1)
                    .bottom
                        - (binding.scrollView.height + binding.scrollView.scrollY))

                var anchorLp = binding.cpContainerPdf.layoutParams
                if (hideNext) {
                    anchorLp = anchorLp as? RelativeLayout.LayoutParams
                    (anchorLp)?.bottomMargin = 0
                    binding.nextView.visibility = View.GONE
                } else {
                    anchorLp = anchorLp as? RelativeLayout.LayoutParams
                    (anchorLp)?.bottomMargin =
                        baseActivity.resources.getDimensionPixelOffset(R.dimen.cp_content_bottom_padding)
                    binding.nextView.visibility = if (diff == 0) View.VISIBLE else View.GONE
                }
            }
        } catch (ignored: Exception) {
        }
    }

    private val webViewClient: WebViewClient = object : WebViewClient() {
        // Older callback: loads the URL in the same view itself and returns false.
        override fun shouldOverrideUrlLoading(view: WebView, url: String): Boolean {
            view.loadUrl(url)
            return false
        }

        @RequiresApi(Build.VERSION_CODES.LOLLIPOP)
        override fun shouldOverrideUrlLoading(
            view: WebView?,
            request: WebResourceRequest?
        ): Boolean {
            // An intent: URL is never loaded as is; only its browser_fallback_url extra is loaded,
            // if present. Returning true stops the WebView from handling it, and unparsable URIs
            // are ignored.
            if ("${request?.url}".startsWith("intent:")) {
                try {
                    Intent.parseUri("${request?.url}", Intent.URI_INTENT_SCHEME).also {
                        val url = it.getStringExtra("browser_fallback_url")
                        if (url != null) {
                            view?.loadUrl(url)
                        }
                    }
                } catch (ignored: java.net.URISyntaxException) {
                }
                return true
            }
            // URLs containing that host fragment, or using the tg: scheme, are opened by an
            // external ACTION_VIEW activity; a failure such as no matching app is ignored.
            if ("${request?.url}".contains("yandexcloud") || "${request?.url}".startsWith("tg:")) {
                try {
                    val intent =
                        Intent(Intent.ACTION_VIEW, Uri.parse("${request?.url}"))
                    startActivity(intent)
                } catch (ignored: java.lang.Exception) {
                }
                return true
            }
            // Any other URL is loaded explicitly into the same view.
            view?.loadUrl("${request?.url}")
            return false
        }

        @TargetApi(Build.VERSION_CODES.M)
        override fun onReceivedHttpError(
            view: WebView?,
            request: WebResourceRequest?,
            errorResponse: WebResourceResponse?
        ) {
            super.onReceivedHttpError(view, request, errorResponse)
            hideMaterialProgress()
        }

        // The overlay is hidden after 4000 ms even if the page has not finished, so a slow page
        // does not keep it up.
        override fun onPageStarted(view: WebView?, url: String?, favicon: Bitmap?) {
            super.onPageStarted(view, url, favicon)
            view?.apply {
                try {
                    postDelayed({ hideMaterialProgress() }, 4000)
                } catch (ignored: java.lang.Exception) {
                }
            }
        }

        override fun onPageFinished(view: WebView?, url: String?) {
            super.onPageFinished(view, url)
            hideMaterialProgress()
        }
    }

    /**
     * Each call creates a new WebView and stores it in webView, which onBackPressed uses for
     * history. JavaScript is on, a fixed mobile user agent is set, and cache and history are
     * cleared.
     */
    private fun prepareWebView(): WebView {
        webView = WebView(baseActivity)
        webView!!.apply {
            webViewClient = this@CoursePlayerFragment.webViewClient
            settings.javaScriptEnabled = true
            settings.userAgentString =
                "Mozilla/5.0 (iPhone; CPU iPhone OS 15_6 like Mac OS X) AppleWebKit/605.1.15 (KHTML, like Gecko) CriOS/104.0.5112.71 Mobile/15E148 Safari/604.1"
            clearCache(true)
            clearHistory()
        }
        return webView!!
    }

    /**
     * Fills its RelativeLayout parent and replaces the user agent with a different fixed string;
     * it also lets scripts open windows and turns on file access and DOM storage.
     */
    protected fun prepareWebViewMatchParent(): WebView {
        prepareWebView()
        webView!!.apply {
            layoutParams = RelativeLayout.LayoutParams(
                RelativeLayout.LayoutParams.MATCH_PARENT,
                RelativeLayout.LayoutParams.MATCH_PARENT
            )
            settings.userAgentString =
                "Mozilla/5.0 (Linux; Android 4.4; Nexus 5 Build/_BuildID_) AppleWebKit/537.36 (KHTML, like Gecko) Version/4.0 Chrome/104.0.0.0 Mobile Safari/537.36"
            settings.javaScriptCanOpenWindowsAutomatically = true
            settings.allowFileAccess = true
            settings.domStorageEnabled = true
        }
        return webView!!
    }

    /**
     * TimerTask runs on a background thread, so the visibility change is posted to the UI thread;
     * restarting the timer on each scroll means the controls hide delay ms after the last scroll.
     */
    private fun hideLandLayout() {
        timer?.cancel()
        timer = Timer().apply {
            schedule(object : TimerTask() {
                override fun run() {
                    baseActivity.runOnUiThread {
                        try {
                            binding.landControls.visibility = View.GONE
                        } catch (ignored: Exception) {
                        }
                    }
                }
            }, delay)
        }

    }

    /**
     * Asks the activity to reload the course 2000 ms after a cycle ends.
     */
    private fun getCourse() {
        timer?.cancel()
        timer = Timer().apply {
            schedule(object : TimerTask() {
                override fun run() {
                    (baseActivity as? CoursePlayerActivity)?.getCourse(false)
                }
            }, 2000)
        }
    }

    /**
     * Steps back through the WebView's history first and passes the press to the activity's
     * dispatcher only when there is no history.
     */
    override fun onBackPressed() {
        val wv = webView
        if (wv != null && wv.canGoBack()) {
            wv.goBack()
        } else {
            baseActivity.onBackPressedDispatcher.onBackPressed()
        }
    }

    /**
     * Shows full-screen web video by placing the custom view on the activity's decor view. It
     * saves the system UI visibility and requested orientation when the view is shown, and
     * restores them when it is hidden.
     */
    protected inner class MyChrome(private val fragment: CoursePlayerFragment = this@CoursePlayerFragment) :
        WebChromeClient() {
        private var mCustomView: View? = null
        private var mCustomViewCallback: CustomViewCallback? = null
        private var mOriginalOrientation = 0
        private var mOriginalSystemUiVisibility = 0

        /**
         * The poster bitmap is supplied only while a custom view is showing.
         */
        override fun getDefaultVideoPoster(): Bitmap? {
            return if (mCustomView == null) {
                null
            } else BitmapFactory.decodeResource(fragment.resources, R.drawable.splash_logo)
        }

        /**
         * Expects a preceding onShowCustomView, because it calls the saved callback without a null
         * check.
         */
        override fun onHideCustomView() {
            (fragment.baseActivity.window.decorView as FrameLayout).removeView(mCustomView)
            mCustomView = null
            fragment.baseActivity.window.decorView.systemUiVisibility =
                mOriginalSystemUiVisibility
            fragment.baseActivity.requestedOrientation = mOriginalOrientation
            mCustomViewCallback!!.onCustomViewHidden()
            mCustomViewCallback = null
        }

        override fun onShowCustomView(paramView: View?, paramCustomViewCallback: CustomViewCallback?) {
            // A second show request while one is already showing hides the current view instead of
            // replacing it.
            if (mCustomView != null) {
                onHideCustomView()
                return
            }
            mCustomView = paramView
            mOriginalSystemUiVisibility =
                fragment.baseActivity.window.decorView.systemUiVisibility
            mOriginalOrientation = fragment.baseActivity.requestedOrientation
            mCustomViewCallback = paramCustomViewCallback
            (fragment.baseActivity.window.decorView as FrameLayout).addView(
                mCustomView,
                FrameLayout.LayoutParams(-1, -1)
            )
            // Applies a fixed system UI flag set, which onHideCustomView replaces with the saved
            // value.
            fragment.baseActivity.window.decorView.systemUiVisibility = 3846
        }
    }
}
