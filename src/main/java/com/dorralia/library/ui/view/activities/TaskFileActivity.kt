/*
 * Shows the documents of the folder stored in DataManager as swipeable pages in a ViewPager2,
 * opening on the page that matches DataManager.selectedDocumentId. Each page change updates the
 * toolbar title and decides whether the download button is shown. The download button asks for
 * storage permission, and when permission is granted the current document is queued in the system
 * DownloadManager. The download id is then stored in DataManager.documentsKeyPair and passed to
 * the current page's fragment. DataManager's selection must be set before this activity starts,
 * and it is cleared when the activity finishes for good.
 */
package com.dorralia.library.ui.view.activities

import android.app.DownloadManager
import android.content.Context
import android.content.Intent
import android.os.Bundle
import android.view.View
import androidx.viewpager2.widget.ViewPager2
import com.dorralia.library.database.ColorManager
import com.dorralia.library.database.DataManager
import com.dorralia.library.databinding.ActivityTaskFileBinding
import com.dorralia.library.models.Document
import com.dorralia.library.models.SectionItem
import com.dorralia.library.ui.view.activities.helper.StoragePermissionListener
import com.dorralia.library.ui.view.adapters.DocumentPagerAdapter
import com.dorralia.library.utils.disableForASecond
import com.dorralia.library.utils.fileDownloaded
import com.dorralia.library.utils.gone
import com.dorralia.library.utils.reduceDragSensitivity

class TaskFileActivity : BaseActivity(), StoragePermissionListener {
    lateinit var binding: ActivityTaskFileBinding
    var pagerAdapter: DocumentPagerAdapter? = null

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        binding = ActivityTaskFileBinding.inflate(layoutInflater)
        setContentView(binding.root)
        setStoragePermissionListener(this)

        // With no selected folder the adapter stays null and the pager shows nothing; the cast
        // expects the folder list to be an ArrayList.
        pagerAdapter = DataManager.selectedFolder
            ?.let {
                DocumentPagerAdapter(this, it as ArrayList<Document>)
            }

        binding.viewPager.adapter = pagerAdapter
        binding.viewPager.reduceDragSensitivity()
        binding.viewPager.registerOnPageChangeCallback(listener)
        // When no position is returned for the selected id, the pager stays on its first page.
        pagerAdapter
            ?.getItemPositionByItemID(DataManager.selectedDocumentId)
            ?.let {
                binding.viewPager.setCurrentItem(it, false)
            }
        setAccountColors()
    }

    private fun setAccountColors() {
        binding.root.setBackgroundColor(ColorManager.colorWhite(this))
        binding.toolbar.setBackgroundColor(ColorManager.colorHeader(this))
    }

    override fun setClickListeners(clickListener: View.OnClickListener?) {
        binding.backBtn.setOnClickListener(clickListener)
        binding.downloadBtn.setOnClickListener(clickListener)
    }

    override fun onClick(v: View?) {
        when (v?.id) {
            binding.backBtn.id -> onBackPressed()
            binding.downloadBtn.id ->
                binding.downloadBtn.apply {
                    // The button is disabled briefly before the permission request.
                    disableForASecond()
                    requestStoragePermission()
                }
        }
    }

    private fun selectedPosition(): Int {
        return binding.viewPager.currentItem
    }

    override fun onDestroy() {
        setStoragePermissionListener(null)
        // A configuration change keeps the shared selection so that the recreated activity can
        // rebuild the same pager; only a real finish clears it.
        if (!isChangingConfigurations) cleanDocumentsData()
        binding.viewPager.unregisterOnPageChangeCallback(listener)
        super.onDestroy()
    }

    private fun cleanDocumentsData() {
        DataManager.selectedFolder = null
        DataManager.selectedDocumentId = null
    }

    private fun startDownload() {
        // The document is looked up by pager index, so DataManager.getDocument must use the same
        // order as selectedFolder. A missing url, name or fileName is passed on as an empty
        // string. If the download service is unavailable, id is null and nothing is recorded.
        DataManager.getDocument(selectedPosition())?.let { document ->
            val downloadManager = getSystemService(Context.DOWNLOAD_SERVICE) as? DownloadManager
            val id = prepareDownloadManager(
                document.url ?: "",
                document.name ?: "",
                document.fileName ?: ""
            )
                .let {
                    downloadManager?.enqueue(it)
                }

            id?.let {
                // Remember which document belongs to this download id
                DataManager.documentsKeyPair[it] = document

                (binding.viewPager.adapter as DocumentPagerAdapter)
                    .getCurrentFragment(selectedPosition())?.get()
                    ?.receiveDownloadResult(it)
            }
        }
        // The button is hidden even when no document was found or nothing was queued.
        binding.downloadBtn.gone()
    }

    override fun downloadManagerResult(link: SectionItem) {
    }

    override fun storagePermissionGranted() {
        startDownload()
    }

    override fun storagePermissionFail() {
    }

    /**
     * Created lazily so that the same callback instance is registered in onCreate and unregistered
     * in onDestroy.
     */
    private val listener by lazy {
        object : ViewPager2.OnPageChangeCallback() {
            override fun onPageSelected(position: Int) {
                super.onPageSelected(position)
                pagerAdapter?.setItemTrack(position)
                DataManager.selectedFolder?.get(position)?.let { document ->
                    binding.title.text = document.fileName
                    // Download button only for documents with a link that are not yet downloaded
                    binding.downloadBtn.visibility =
                        if (document.url.isNullOrBlank() || document.fileDownloaded()) {
                            View.GONE
                        } else {
                            View.VISIBLE
                        }
                }
            }
        }
    }

    companion object {
        /**
         * The intent carries no extras; the activity reads its folder and document only from
         * DataManager.
         */
        fun newIntent(context: Context): Intent {
            return Intent(context, TaskFileActivity::class.java)
        }
    }
}
