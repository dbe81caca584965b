/*
 * Shows a paged list of documents in one of three modes, chosen from the fragment arguments: the
 * root list, one folder's contents, or a search. setData reads those arguments, builds the
 * presenter and adapter, and calls newRequest. getData sends the current order and page to the
 * presenter method for the active mode, and renderDocumentsList appends each returned page and
 * advances the inherited page counter. The sort order comes back from FilterFragment as a fragment
 * result and survives state saving. A download tap stores the chosen document, asks for storage
 * permission, and enqueues a DownloadManager request once permission is granted.
 */
package com.dorralia.library.ui.view.fragments

import android.app.DownloadManager
import android.content.Context
import android.os.Bundle
import android.text.Editable
import android.text.TextWatcher
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.fragment.app.FragmentResultListener
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.viewbinding.ViewBinding
import com.dorralia.library.R
import com.dorralia.library.database.ColorManager
import com.dorralia.library.database.DataManager
import com.dorralia.library.database.EventsManager
import com.dorralia.library.databinding.FragmentDocumentsListBinding
import com.dorralia.library.models.ApiError
import com.dorralia.library.models.Document
import com.dorralia.library.models.SectionItem
import com.dorralia.library.models.SortDocument
import com.dorralia.library.ui.presenter.DocumentsPresenter
import com.dorralia.library.ui.presenter.NotificationsCountPresenter
import com.dorralia.library.ui.view.activities.helper.OpenDocumentContract
import com.dorralia.library.ui.view.activities.helper.StoragePermissionListener
import com.dorralia.library.ui.view.adapters.DocumentsDownloadAdapter
import com.dorralia.library.ui.view.loaddata.DocumentsDataView
import com.dorralia.library.ui.view.loaddata.NotificationsCountDataView
import com.dorralia.library.utils.gone
import com.dorralia.library.utils.openKeyboard
import com.dorralia.library.utils.showErrorAlert
import com.dorralia.library.utils.visible
import com.dorralia.library.utils.ui.AlertView
import io.reactivex.rxjava3.android.schedulers.AndroidSchedulers
import io.reactivex.rxjava3.schedulers.Schedulers
import io.reactivex.rxjava3.subjects.PublishSubject
import java.lang.ref.WeakReference
import java.util.concurrent.TimeUnit

class DocumentsListFragment : BaseMainFragment(), DocumentsDownloadAdapter.DownloadListener, DocumentsDataView, FragmentResultListener, StoragePermissionListener, NotificationsCountDataView {

    private var presenter: DocumentsPresenter? = null
    private var folderName: String? = null
    private var isFolder = false
    private var isSearch = false
    /**
     * A value of -1 means no folder. renderDocumentsList then keeps only items whose folderId is
     * null.
     */
    private var folderId: Long = -1
    /**
     * Only the debounced search subscriber changes this value, so it stays empty outside search
     * mode.
     */
    private var query: String = ""
    /**
     * An orderDirection of null counts as no active sort, which setUpFilterIcon shows as the grey
     * filter background.
     */
    private var order: SortDocument = SortDocument()
    private lateinit var documentsAdapter: DocumentsDownloadAdapter
    /**
     * This is non-null only after setUpSearch has run. In other modes the text watcher's safe call
     * drops every emission.
     */
    private var searchSubject: PublishSubject<String>? = null
    /**
     * Holds the tapped document between onDownloadClicked and the asynchronous
     * storagePermissionGranted callback.
     */
    private var selectedDocument: Document? = null
    private var notificationsCountPresenter: NotificationsCountPresenter? = null
    /**
     * Registered as a property initializer, so the launcher exists before the fragment starts. A
     * non-null result reloads the list, and a null result changes nothing.
     */
    private val runOpenDocument = registerForActivityResult(
        OpenDocumentContract()
    ) {
        it?.let {
            newRequest()
        }
    }

    /**
     * The cast is valid only while the base class holds this fragment's inflated view.
     */
    private val binding
        get() = viewBinding as FragmentDocumentsListBinding

    override fun setViewBinding(inflater: LayoutInflater, container: ViewGroup?): ViewBinding {
        // Inflates fragment layout
        return FragmentDocumentsListBinding.inflate(inflater, container, false)
    }

    override fun setOnClickListener(listener: View.OnClickListener?) {
        binding.backBtn.setOnClickListener(listener)
        binding.filter.setOnClickListener(listener)
        binding.appUser.setOnClickListener(listener)
        binding.searchClickHolder.setOnClickListener(listener)
        // The watcher is attached in every mode, but only search mode has a subject to receive the
        // text.
        binding.search.searchInputView.addTextChangedListener(object : TextWatcher {
            override fun afterTextChanged(s: Editable?) {
                searchSubject?.onNext(s.toString())
            }

            override fun beforeTextChanged(s: CharSequence?, start: Int, count: Int, after: Int) {
                //ignore
            }

            override fun onTextChanged(s: CharSequence?, start: Int, before: Int, count: Int) {
                //ignore
            }
        })
        binding.notification.root.setOnClickListener(listener)
    }

    /**
     * Search mode takes precedence over folder mode, and the search request does not send
     * folderId.
     */
    override fun getData() {
        if (isSearch)
            presenter?.getSearchDocuments(query, order, page)
        else {
            if (!isFolder)
                presenter?.getDocuments(order, page)
            else
                presenter?.getFolderDocuments(order, page, folderId)
        }
    }

    override fun onSaveInstanceState(outState: Bundle) {
        super.onSaveInstanceState(outState)
        outState.putSerializable(SAVED_ORDER, order)
    }

    /**
     * The filter icon is refreshed whenever the bundle holds the key, even when the stored value
     * is not a SortDocument.
     */
    override fun onViewStateRestored(savedInstanceState: Bundle?) {
        super.onViewStateRestored(savedInstanceState)
        savedInstanceState?.getSerializable(SAVED_ORDER)?.let {
            if (it is SortDocument) {
                order = it
            }
            setUpFilterIcon()
        }
    }

    /**
     * The analytics event is logged on every call made while a direction is set, including calls
     * from state restore and from filter results.
     */
    private fun setUpFilterIcon() {
        if (order.orderDirection != null) {
            EventsManager.logEvent("using_filter_in_docs")
            binding.filter.setBackgroundResource(R.drawable.background_green_small_corners_no_alpha)
        } else {
            binding.filter.setBackgroundResource(R.drawable.background_grey_20)
        }
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // Tied to viewLifecycleOwner, so the listener stops with the view. The key must match the
        // check in onFragmentResult.
        parentFragmentManager.setFragmentResultListener("filter_request_code", viewLifecycleOwner, this)
    }

    override fun onResume() {
        super.onResume()
        // documentsAdapter is lateinit and must already have been assigned in setData.
        documentsAdapter.notifyDataSetChanged()
    }

    override fun onDestroyView() {
        presenter?.destroyPresenter()
        notificationsCountPresenter?.destroyPresenter()
        super.onDestroyView()
    }

    /**
     * Arguments must be read before setUpSearch and setUpTitle, because both depend on isSearch
     * and isFolder. The presenter must also exist before newRequest calls getData.
     */
    override fun setData() {

        notificationsCountPresenter = NotificationsCountPresenter(this)
        notificationsCountPresenter?.notificationsCount()

        baseActivity.setStoragePermissionListener(this)

        binding.search.setHint(R.string.search_docs)

        setUpFilterIcon()

        arguments?.let {
            isFolder = it.getBoolean(IS_FOLDER)
            folderId = it.getLong(FOLDER_ID, -1L)
            folderName = it.getString(FOLDER_NAME)
            isSearch = it.getBoolean(IS_SEARCH)
        }

        if (isSearch) {
            setUpSearch()
        } else {
            binding.search.searchInputView.isEnabled = false
        }
        // In search mode the holder is hidden so taps reach the input. In other modes, tapping the
        // holder opens a new search fragment.
        binding.searchClickHolder.visibility = if (isSearch) View.GONE else View.VISIBLE

        setUpTitle()

        presenter = DocumentsPresenter(this)
        documentsAdapter = DocumentsDownloadAdapter(arrayListOf(), this, true)
        val layoutManager = LinearLayoutManager(binding.list.context)
        binding.list.layoutManager = layoutManager
        // The scroll listener gets only a weak reference, so it does not keep the fragment
        // strongly reachable.
        binding.list.addOnScrollListener(OnScrollStateChanged(WeakReference(this), layoutManager))
        binding.list.adapter = documentsAdapter
        newRequest()
    }

    override fun setAccountColors() {
        super.setAccountColors()
        binding.root.setBackgroundColor(ColorManager.colorWhite(baseActivity))
        binding.toolbar.setBackgroundColor(ColorManager.colorHeader(baseActivity))
        binding.searchContainer.setBackgroundColor(ColorManager.colorHeader(baseActivity))
    }

    private fun setUpSearch() {
        binding.search.searchInputView.isEnabled = true
        binding.search.openKeyboard()
        searchSubject = PublishSubject.create()
        // Only the last text after 1000 ms without changes is emitted. For example, typing "abc"
        // quickly produces one request with query "abc".
        searchSubject
            ?.debounce(1000, TimeUnit.MILLISECONDS)
            ?.subscribeOn(Schedulers.io())
            ?.observeOn(AndroidSchedulers.mainThread())
            ?.subscribe {
                query = it
                newRequest()
            }
    }

    private fun setUpTitle() {
        binding.title.text = if (isSearch)
            getString(R.string.search)
        else
            folderName ?: getString(R.string.documents)
        // The root list and search both show the user icon. Only folder mode shows the go-to-base
        // icon.
        binding.appUser.setImageResource(if (isSearch) {
            R.drawable.ic_user_title
        } else if (isFolder) {
            R.drawable.ic_go_to_base_folder
        } else {
            R.drawable.ic_user_title
        })
    }

    override fun onClick(p0: View?) {
        when (p0?.id) {
            // FilterFragment is told whether the list is a search or a folder, and it receives the
            // current order.
            binding.filter.id -> baseActivity.addFragment(FilterFragment.getInstance(isSearch || isFolder, order), false)
            binding.appUser.id -> onTitleIconClick()
            binding.backBtn.id -> baseActivity.onBackPressed()
            binding.searchClickHolder.id -> {
                // The search fragment receives this folderId. renderDocumentsList then filters
                // search results by it: with -1, only results whose folderId is null are kept.
                baseActivity.replaceFragment(getInstance(isSearch = true, folderId = folderId))
            }
            binding.notification.root.id -> baseActivity.replaceFragment(NotificationsFragment.getInstance())
        }
    }

    private fun sortEnable(sort: SortDocument) {
        order = sort
        newRequest()
    }

    private fun onTitleIconClick() {
        if (isFolder) {
            baseActivity.gotoDocsBase()
        } else {
            baseActivity.replaceFragment(ProfileDetailFragment.getInstance())
        }
    }

    override fun storagePermissionGranted() {
        startDownload()
    }

    override fun storagePermissionFail() {}

    /**
     * Does nothing when no document is selected. Null url, name or fileName values become empty
     * strings, and any exception from the service or the request is swallowed.
     */
    private fun startDownload() {

        this.selectedDocument?.let {

            try {
                val downloadManager = baseActivity.getSystemService(Context.DOWNLOAD_SERVICE) as DownloadManager?
                val request = baseActivity.prepareDownloadManager(it.url ?: "", it.name ?: "", it.fileName
                    ?: "")
                downloadManager?.enqueue(request)
            } catch (_: Exception) {
                //ignore
            }
        }

    }


    override fun downloadManagerResult(link: SectionItem) {
        //ignore
    }

    override fun onDownloadClicked(link: Document, itemPosition: Int) {
        this.selectedDocument = link
        // The download starts later, from storagePermissionGranted. storagePermissionFail leaves
        // selectedDocument as it is.
        baseActivity.requestStoragePermission()
    }

    override fun onLinkClicked(document: Document) {

        // A folder opens a new instance of this fragment in folder mode. A document sets the
        // shared DataManager fields before the open-document launcher starts.
        if (document.isFolder) {
            baseActivity.replaceFragment(getInstance(isFolder = true, folderId = document.id, folderName = document.name))
        } else {
            DataManager.selectedFolder = getDocumentsFromFolder()
            DataManager.selectedDocumentId = document.id
            presenter?.setViewMark(document.id)
            runOpenDocument.launch(Bundle())
        }
    }

    /**
     * Returns the adapter's non-folder items, or null when the list's adapter is not a
     * DocumentsDownloadAdapter.
     */
    private fun getDocumentsFromFolder(): List<Document>? {
        val adapter = binding.list.adapter as? DocumentsDownloadAdapter
        return adapter?.all?.filterNot { it.isFolder }
    }

    override fun renderNotificationsCount(count: Int) {
        binding.notification.badge.visibility = if (count > 0) View.VISIBLE else View.GONE
    }

    override fun showError(message: ApiError) {

        // Code 8888 swaps the list for the no-connection placeholder. Every other error goes to
        // the base handler.
        if (message.code == 8888) {
            binding.placeholderNoConnection.notAvailable.visible()
            binding.list.gone()
        } else {
            super.showError(message)
        }

    }

    /**
     * The adapter is cleared only for the first page, so later pages append. After each page, page
     * increases by one, even when list is null.
     */
    override fun renderDocumentsList(list: ArrayList<Document>?) {

        binding.placeholderNoConnection.notAvailable.gone()
        binding.list.visible()

        (binding.list.adapter as? DocumentsDownloadAdapter)?.let { adapter ->

            if (page == 1) {
                if (adapter.itemCount > 0) {
                    adapter.clear()
                }
            }

            // More pages are requested only when exactly 50 items arrive. For example, 50 items
            // keeps scrolling on, while 37 items stops it.
            isScroll = list?.size == 50
            page++

            list?.let {
                // Outside folder mode, items are kept only if their folderId matches this
                // fragment's folderId, with -1 matching null. Folder mode adds every item
                // unchanged.
                if (!isFolder) {
                    adapter.addAll(it.filter { item ->
                        if (folderId == -1L) {
                            item.folderId == null
                        } else {
                            item.folderId == folderId
                        }
                    })
                } else {
                    adapter.addAll(it)
                }
            }

            // Emptiness is checked after filtering, so a page whose items were all filtered out
            // still shows the empty-folder group.
            binding.emptyFolderGroup.visibility = if (adapter.isEmpty) View.VISIBLE else View.GONE
            binding.list.visibility = if (adapter.isEmpty) View.GONE else View.VISIBLE
        }
    }

    override fun onFragmentResult(requestKey: String, result: Bundle) {
        if (requestKey == "filter_request_code") {
            // The filter icon is refreshed whenever "filter_result" is present. Only a
            // SortDocument value changes the order and reloads the list.
            result.getSerializable("filter_result")?.let {
                if (it is SortDocument) {
                    sortEnable(it)
                }
                setUpFilterIcon()
            }
        }
    }

    /**
     * Shows an info alert confirming the download and rebinds every row. It uses documentsAdapter,
     * so it must run after setData.
     */
    fun onReceiveServiceResult() {
        showErrorAlert(
            baseActivity,
            baseActivity.getString(R.string.file_successfully_downloaded),
            alertType = AlertView.AlertTypes.ALERT_INFO
        )
        documentsAdapter.notifyDataSetChanged()
    }

    companion object {
        private const val FOLDER_ID = "folderId"
        private const val FOLDER_NAME = "folderName"
        private const val IS_SEARCH = "issearch"
        private const val IS_FOLDER = "isFolder"
        private const val SAVED_ORDER = "saved_order"

        /**
         * A null folderId is stored as -1, the same as the default, so it means no folder.
         */
        fun getInstance(isSearch: Boolean = false, isFolder: Boolean = false, folderId: Long? = -1, folderName: String? = null): DocumentsListFragment {
            val fragment = DocumentsListFragment()
            val arguments = Bundle()
            arguments.putBoolean(IS_SEARCH, isSearch)
            arguments.putBoolean(IS_FOLDER, isFolder)
            arguments.putLong(FOLDER_ID, folderId ?: -1)
            arguments.putString(FOLDER_NAME, folderName)
            fragment.arguments = arguments
            return fragment
        }
    }

}
