/*
 * Shows the documents of DataManager.selectedFolder in a swipeable pager, opening on the one whose
 * id matches DataManager.selectedDocumentId. Each page change runs the lazy callback, which tracks
 * the page, marks it seen, then refreshes the title, download button and rating bar for that
 * document. A download tap asks for storage permission, and on grant startDownload enqueues the
 * file with DownloadManager, records its id in DataManager.documentsKeyPair and passes the id to
 * the current page's fragment. The shared selection in DataManager is cleared only when the
 * activity is destroyed without a configuration change.
 */
package com.dorralia.library.ui.view.activities

import android.app.DownloadManager
import android.content.Context
import android.content.Intent
import android.os.Bundle
import android.view.View
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.viewpager2.widget.ViewPager2
import com.google.gson.JsonElement
import com.google.gson.JsonObject
import com.dorralia.library.R
import com.dorralia.library.database.ColorManager
import com.dorralia.library.database.DataManager
import com.dorralia.library.databinding.ActivityDocumentBinding
import com.dorralia.library.models.Document
import com.dorralia.library.models.SectionItem
import com.dorralia.library.ui.presenter.SimplePresenter
import com.dorralia.library.ui.view.activities.helper.StoragePermissionListener
import com.dorralia.library.ui.view.adapters.DocumentPagerAdapter
import com.dorralia.library.ui.view.dialog.DocumentInfoDialog
import com.dorralia.library.ui.view.loaddata.SimpleDataView
import com.dorralia.library.utils.disableForASecond
import com.dorralia.library.utils.fileDownloaded
import com.dorralia.library.utils.gone
import com.dorralia.library.utils.reduceDragSensitivity
import com.dorralia.library.utils.showErrorAlert
import com.dorralia.library.utils.ui.AlertView
import com.dorralia.library.utils.visible

class DocumentActivity: BaseActivity(), SimpleDataView, StoragePermissionListener {

    lateinit var simplePresenter: SimplePresenter
    lateinit var binding: ActivityDocumentBinding
    /**
     * Id of the last enqueued download; stays -1 until startDownload enqueues one.
     */
    private var downloadID : Long = -1
    var pagerAdapter:DocumentPagerAdapter? = null
    var loadingListener:LoadingStatus? = null

    companion object
    {
        fun newIntent(context: Context): Intent = Intent(context, DocumentActivity::class.java)
    }

    /**
     * Lazy, so the same callback instance is registered in onCreate and unregistered in onDestroy.
     */
    private val listener by lazy {
        object : ViewPager2.OnPageChangeCallback(){
            override fun onPageSelected(position: Int) {
                super.onPageSelected(position)
                pagerAdapter?.setItemTrack(position)
                sendSeenRequest(position)

                // Refresh state
                var selectedDocument = DataManager.selectedFolder?.get(position)
                selectedDocument?.let { document ->
                    binding.title.text = document.name
                    // Hidden when the document is unreadable, has no URL, or fileDownloaded
                    // reports it present; a document with disableDownload still shows the button,
                    // only with the disabled icon, and downloadFile then ignores the tap.
                    binding.downloadBtn.visibility = if(document.isUnreadable || document.url.isNullOrBlank() || fileDownloaded(document)) View.GONE else View.VISIBLE
                    binding.downloadBtn.setImageResource(if(document.disableDownload) R.drawable.ic_download_disabled else R.drawable.ic_download_certificate)

                    val rating = document.rating
                    if(rating != null && rating.enable) {
                        val ratingView: ConstraintLayout = binding.ratingContainer
                        visible(ratingView)

                        // A missing evaluation counts as 0, e.g. evaluation 4 shows four stars,
                        // null shows none.
                        val float = document.evaluation?.toFloat() ?: 0F
                        binding.alertRating.rating = float

                        // Editable when edits are allowed or nothing is rated yet; with allowEdit
                        // false and evaluation 3 the bar stays a read-only indicator.
                        if (rating.allowEdit || float == 0F) {
                            binding.alertRating.setIsIndicator(false)

                            // The listener is replaced on every page change, so it always captures
                            // the document currently shown.
                            binding.alertRating.setOnRatingBarChangeListener { ratingBar, value, fromUser ->
                                if (fromUser) {
                                    simplePresenter.setDocumentRating(document.id, value)
                                    // The stored value is truncated, e.g. 3.5 stars saves 3.
                                    document.evaluation = value.toInt()
                                }
                            }
                        } else
                            binding.alertRating.setIsIndicator(true)

                    } else
                        gone(binding.ratingContainer)
                }
            }
        }
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        binding = ActivityDocumentBinding.inflate(layoutInflater)
        simplePresenter = SimplePresenter(this)
        setContentView(binding.root)
        setStoragePermissionListener(this)

        DataManager.selectedFolder?.let {
            // The cast requires the folder to be an ArrayList at runtime; any other list type
            // throws here.
            pagerAdapter = DocumentPagerAdapter(this, it as ArrayList<Document>)
        }

        binding.viewPager.adapter = pagerAdapter
        binding.viewPager.reduceDragSensitivity()
        binding.viewPager.registerOnPageChangeCallback(listener)
        pagerAdapter?.apply {
            // Opens directly, without animation, on the document that was selected before this
            // activity started.
            val position = this.getItemPositionByItemID(DataManager.selectedDocumentId)
            binding.viewPager.setCurrentItem(position, false)
        }
        setAccountColors()
    }

    private fun setAccountColors(){
        binding.root.setBackgroundColor(ColorManager.colorWhite(this))
        binding.toolbar.setBackgroundColor(ColorManager.colorHeader(this))
        binding.ratingContainer.setBackgroundColor(ColorManager.colorHeader(this))
    }

    /**
     * Marks the document seen locally and asks the presenter to mark it viewed; if DataManager has
     * no document at that position, setViewMark receives null.
     */
    fun sendSeenRequest(position: Int) {
        val seenID = DataManager.getDocument(position)?.let {
            it.seen = true
            it.id
            }
        simplePresenter.setViewMark(seenID)
    }

    override fun setClickListeners(listener: View.OnClickListener?) {
        binding.backBtn.setOnClickListener(listener)
        binding.infoBtn.setOnClickListener(listener)
        binding.downloadBtn.setOnClickListener(listener)
    }

    override fun onClick(v: View?) {
        when (v?.id) {
            binding.backBtn.id->   onBackPressed()
            // The dialog gets the document of the page currently shown, which may be null.
            binding.infoBtn.id->   DocumentInfoDialog(DataManager.getDocument(selectedPosition())).show(supportFragmentManager, "FILTER")
            binding.downloadBtn.id-> {
                // Disabled briefly so a double tap does not start two permission requests and
                // downloads.
                binding.downloadBtn.disableForASecond()
                downloadFile()
            }
        }
    }

    private fun selectedPosition():Int = binding.viewPager.currentItem


    override fun onDestroy() {
        setStoragePermissionListener(null)
        // The selection is kept across recreation such as rotation, so the new instance can
        // rebuild the same pager.
        if (!isChangingConfigurations) cleanDocumentsData()
        binding.viewPager.unregisterOnPageChangeCallback(listener)
        super.onDestroy()
    }

    private fun cleanDocumentsData(){
        DataManager.selectedFolder = null
        DataManager.selectedDocumentId = null
    }

    override fun renderResponseSuccess(json: JsonElement?) {
        // Locks the rating bar after a successful reply so the value cannot be changed again on
        // this page.
        binding.alertRating.setIsIndicator(true)
        showErrorAlert(this, getString(R.string.rating_added), alertType = AlertView.AlertTypes.ALERT_SUCCESS)
    }


    /**
     * Permission is requested only for downloadable documents; the download itself starts from
     * storagePermissionGranted.
     */
    fun downloadFile() {
        DataManager.getDocument(selectedPosition())?.let {
            if(!it.disableDownload)
                requestStoragePermission()
        }
    }

    override fun storagePermissionGranted() {
        startDownload()
    }

    override fun storagePermissionFail() {
    }

    private fun startDownload() {
        // Reads the page shown when permission arrives, not the one shown at the tap.
        DataManager.getDocument(selectedPosition())?.let {document ->

            val downloadManager = getSystemService(Context.DOWNLOAD_SERVICE) as DownloadManager?
            val request: DownloadManager.Request = prepareDownloadManager(document.url ?: "", document.name ?: "", document.fileName ?: "")

            downloadManager?.let {
                this.downloadID = it.enqueue(request)
                // Maps the download id to its document so a later completion handler can look it
                // up.
                DataManager.documentsKeyPair[downloadID] = document
                // Cast relies on onCreate having set a DocumentPagerAdapter, which happens only
                // when a folder was selected.
                var adapter =  binding.viewPager.adapter as DocumentPagerAdapter
                adapter.getCurrentFragment(selectedPosition())?.let {
                    // If the fragment reference is empty, the id is not passed on and the page
                    // never learns of the download.
                    it.get()?.receiveDownloadResult(downloadID)
                }
            }
        }
    }


    fun hideDownloadButton() {
        gone(binding.downloadBtn)
    }

    /**
     * Callbacks for loading start and end, held in loadingListener.
     */
    interface LoadingStatus{
        fun onLoadingStarted()
        fun onLoadingEnded()
    }
    //-----------------------------------------------------------------------
    // SimpleDataView
    //-----------------------------------------------------------------------
    override fun renderJsonResponse(jsonObject: JsonObject, additionalInfo: String?) {
    }

    override fun downloadManagerResult(link: SectionItem) {

    }
}
