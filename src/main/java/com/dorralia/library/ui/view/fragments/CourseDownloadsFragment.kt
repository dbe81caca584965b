/*
 * Lists course documents and hands a chosen one to Android's DownloadManager once storage
 * permission is granted. It works in two modes: with a course or section id it asks
 * DocumentsPresenter for the list, and with both ids at -1 it shows the documents held in the
 * activity-scoped DetailViewModel. A download runs in order: onDownloadClicked stores the pending
 * document and asks the activity for permission, then storagePermissionGranted enqueues it and
 * clears it. onReceiveServiceResult shows a completion alert and redraws the list.
 */
package com.dorralia.library.ui.view.fragments

import android.app.DownloadManager
import android.content.Context
import android.content.Intent
import android.net.Uri
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.lifecycle.ViewModelProvider
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout
import androidx.viewbinding.ViewBinding
import com.dorralia.library.R
import com.dorralia.library.databinding.FragmentCoursePlayerContentBinding
import com.dorralia.library.models.Document
import com.dorralia.library.models.SectionItem
import com.dorralia.library.ui.presenter.DocumentsPresenter
import com.dorralia.library.ui.view.activities.helper.StoragePermissionListener
import com.dorralia.library.ui.view.adapters.DocumentsDownloadAdapter
import com.dorralia.library.ui.view.loaddata.DocumentsDataView
import com.dorralia.library.ui.view.viewmodels.DetailViewModel
import com.dorralia.library.utils.showErrorAlert
import com.dorralia.library.utils.ui.AlertView

/**
 * Course downloads fragment
 */
class CourseDownloadsFragment : BaseFragment(),
        DocumentsDataView, DocumentsDownloadAdapter.DownloadListener,
        StoragePermissionListener {

    private var presenter: DocumentsPresenter? = null
    private var courseId = -1L
    private var sectionId = -1L
    /**
     * Holds the document chosen for download between the click and the permission result.
     */
    private var document: Document? = null
    /**
     * Assigned only in renderDocumentsList, so onReceiveServiceResult must not run before a list
     * has been rendered, or the lateinit access throws.
     */
    private lateinit var documentsAdapter: DocumentsDownloadAdapter

    private val binding: FragmentCoursePlayerContentBinding
        get() = viewBinding as FragmentCoursePlayerContentBinding

    companion object {
        /**
         * Creates a new instance for the given course and section
         */
        fun getInstance(courseId: Long?, sectionId: Long): CourseDownloadsFragment {
            val fragment = CourseDownloadsFragment()
            val bundle = Bundle()
            // A null courseId leaves "id" out, so setData reads the default -1L.
            courseId?.apply {
                bundle.putLong("id", this)
            }
            // The section id is always stored, so the missing-key default of 0 in setData does not
            // apply to instances made here.
            bundle.putLong("section_id", sectionId)
            fragment.arguments = bundle
            return fragment
        }
    }

    override fun setViewBinding(inflater: LayoutInflater, container: ViewGroup?): ViewBinding
            = FragmentCoursePlayerContentBinding.inflate(inflater, container, false)

    override fun getData() {
        presenter?.getCourseDocuments(courseId, sectionId)
    }

    override fun getDestroyView(): Boolean {
        return true
    }

    override fun onDestroyView() {
        presenter?.destroyPresenter()
        // Unregisters from the activity so permission results no longer reach this fragment after
        // its view is gone.
        baseActivity.setStoragePermissionListener(null)
        super.onDestroyView()
    }

    override fun getSetupUI(): Boolean {
        return true
    }

    override fun setSwipeRefreshLayout(): SwipeRefreshLayout? {
        return null
    }

    override fun setData() {
        arguments?.let {
            courseId = it.getLong("id", -1L)
            // With no arguments at all, both ids stay at their initial -1L, which selects the
            // view-model mode below.
            sectionId = it.getLong("section_id")
        }
        presenter = DocumentsPresenter(this@CourseDownloadsFragment)
        binding.contentProgress.visibility = View.GONE
        binding.courseName.visibility = View.GONE
        binding.contentTitle.setText(R.string.downloads)
        // Without course and section, show the documents held by the shared view model
        if (courseId == -1L && sectionId == -1L) {
            // The fragment registers as the permission listener only in this mode.
            baseActivity.setStoragePermissionListener(this@CourseDownloadsFragment)
            // The list comes from the activity's DetailViewModel, so it is the same instance other
            // fragments of this activity see.
            renderDocumentsList(ViewModelProvider(baseActivity).get(DetailViewModel::class.java).documents)
        } else {
            getData()
        }
    }

    override fun setOnClickListener(listener: View.OnClickListener?) {
        // Only the back button gets the listener, and super is not called, so onClick sees only
        // back-button clicks.
        binding.contentBack.setOnClickListener(listener)
    }

    override fun onClick(p0: View?) {
        // Every click is treated as back, since the back button is the only registered view.
        baseActivity.onBackPressed()
    }

    override fun onDownloadClicked(document: Document, itemPosition: Int) {
        this.document = document
        baseActivity.requestStoragePermission()
    }

    override fun onLinkClicked(document: Document) {
        document.url?.apply {
            // Any exception, such as no app able to open the URL, is caught and ignored, so
            // nothing is shown.
            try {
                startActivity(Intent(Intent.ACTION_VIEW, Uri.parse(this)))
            } catch (e: Exception) {
            }
        }
    }

    override fun downloadManagerResult(link: SectionItem) {
        // Not in use
    }

    override fun renderDocumentsList(list: ArrayList<Document>?) {
        documentsAdapter = DocumentsDownloadAdapter(list
                ?: ArrayList(), this@CourseDownloadsFragment, courseId == -1L && sectionId == -1L)
        binding.recyclerView.adapter = documentsAdapter
    }

    override fun storagePermissionGranted() {
        document?.apply {
            // A null url leaves the document pending, because it is cleared only after enqueue.
            url?.let { url ->
                val manager = baseActivity.getSystemService(Context.DOWNLOAD_SERVICE) as DownloadManager?
                val request = baseActivity.prepareDownloadManager(url, name
                        ?: "", fileName ?: "")
                manager?.enqueue(request)
                document = null
            }
        }
    }

    override fun storagePermissionFail() {

    }

    /**
     * Called when a download has completed
     */
    fun onReceiveServiceResult() {
        // The success message goes through showErrorAlert with the ALERT_INFO type.
        showErrorAlert(baseActivity, baseActivity.getString(R.string.file_successfully_downloaded), null, AlertView.AlertTypes.ALERT_INFO)
        // Redraws every row so the adapter can reflect the finished download.
        documentsAdapter.notifyDataSetChanged()
    }

}
