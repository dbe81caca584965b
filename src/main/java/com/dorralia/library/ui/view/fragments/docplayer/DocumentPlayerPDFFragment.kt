/*
 * Renders a PDF document picked by list position from DataManager.selectedFolder. renderMaterial
 * rewrites the url to https and hands it to runDownload, which first tries a copy named after the
 * document id in the app's files directory. Without that copy, runDownload downloads it on a
 * single background thread when online, or opens the file with the document's fileName in the
 * public Downloads directory when offline. loadComplete hides the loading overlay, and onError
 * uses cachedPdf and cachedUrl, set by runDownload, to discard a broken cached copy and fetch it
 * again. pageHide and onDestroyView stop the running download with shutdownNow.
 */
package com.dorralia.library.ui.view.fragments.docplayer

import android.annotation.SuppressLint
import android.net.Uri
import android.os.Bundle
import android.os.Environment
import android.os.Handler
import android.os.Looper
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.viewbinding.ViewBinding
import com.github.barteksc.pdfviewer.listener.OnErrorListener
import com.github.barteksc.pdfviewer.listener.OnLoadCompleteListener
import com.github.barteksc.pdfviewer.util.FitPolicy
import com.dorralia.library.database.ColorManager
import com.dorralia.library.database.DataManager
import com.dorralia.library.databinding.DocumentPreviewPdfBinding
import com.dorralia.library.models.Document
import com.dorralia.library.ui.view.activities.DocumentActivity
import com.dorralia.library.ui.view.fragments.BaseProgressFragment
import com.dorralia.library.utils.NetworkUtil
import com.dorralia.library.utils.ui.PDFScrollHandler
import java.io.File
import java.io.FileOutputStream
import java.io.IOException
import java.io.InputStream
import java.io.OutputStream
import java.net.HttpURLConnection
import java.net.URL
import java.util.concurrent.ExecutorService
import java.util.concurrent.Executors

class DocumentPlayerPDFFragment : BaseProgressFragment(), OnLoadCompleteListener,
        OnErrorListener, DocumentActivity.LoadingStatus {

    private val binding: DocumentPreviewPdfBinding
        get() = viewBinding!! as DocumentPreviewPdfBinding

    /**
     * Each download replaces this with a new single-thread executor, so pageHide can only stop the
     * most recent one.
     */
    private var myExecutor: ExecutorService? = null

    /**
     * Non-null only when runDownload found an existing local copy; onError relies on this to tell
     * a stale cache from a fresh failure.
     */
    private var cachedPdf: File? = null

    private var cachedUrl: String? = null

    override fun pageHide() {
        myExecutor?.shutdownNow()
    }

    /**
     * Re-renders whenever the page becomes visible, but only after inflation, since binding would
     * throw before it.
     */
    override fun pageShown() {
        if (viewBinding != null) {
            renderMaterial()
        }
    }

    override fun setPercent(percent: Int) {
        binding.progress.apply {
            visibility = View.VISIBLE
            setProgress(percent)
        }
    }

    override fun setOnComplete() {
        binding.progress.visibility = View.GONE
    }

    /**
     * Stops the download thread before the view and its binding go away.
     */
    override fun onDestroyView() {
        pageHide()
        super.onDestroyView()
    }

    override fun setViewBinding(inflater: LayoutInflater, container: ViewGroup?): ViewBinding {
        return DocumentPreviewPdfBinding.inflate(inflater, container, false)
    }

    override fun getSetupUI(): Boolean {
        return false
    }

    override fun setOnClickListener(listener: View.OnClickListener?) {

    }

    override fun onClick(view: View?) {

    }

    override fun getData() {

    }

    /**
     * The listener is registered before rendering starts, so the activity can report progress for
     * this page from the first load.
     */
    override fun setData() {
        if (baseActivity is DocumentActivity) {
            (baseActivity as DocumentActivity).loadingListener = this
        }
        renderMaterial()
    }

    override fun setAccountColors() {
        super.setAccountColors()
        binding.root.setBackgroundColor(ColorManager.colorWhite(baseActivity))
    }

    override fun onLoadingStarted() {

    }

    override fun onLoadingEnded() {

    }

    @SuppressLint("CheckResult")
    private fun renderMaterial() {
        arguments?.let {
            val position = it.getInt(DP_ARG_LIST_POSITION)
            val document = DataManager.selectedFolder?.get(position)
            document?.let {
                var urlPath = document.url ?: ""
                // Always load over HTTPS
                if (urlPath.contains("http:")) {
                    urlPath = urlPath.replace("http:", "https:")
                }
                if (!urlPath.contains("https:")) {
                    urlPath = "https:$urlPath"
                }
                val path = baseActivity.filesDir.absolutePath
                runDownload(path, urlPath, document)
            }
        }
    }

    private fun runDownload(path: String, urlPath: String, document: Document) {
        binding.loadingLayout.progressLayout.visibility = View.VISIBLE
        // For document id 42 this is <filesDir>/42.pdf, the same path that a download writes to
        // and that later visits reuse.
        val pdf = File("$path/" + document.id + ".pdf")
        cachedPdf = pdf.takeIf { it.exists() }
        cachedUrl = urlPath
        if (pdf.exists()) {
            // A true result only means the load chain was built without throwing; failures found
            // while loading arrive later through onError.
            val result = renderPages(pdf)
            if (!result) {
                runDownloadFile(pdf, urlPath)
            }
        } else {
            if (NetworkUtil.isConnected(baseActivity)) {
                runDownloadFile(pdf, urlPath)
            } else {
                // The result is ignored here, and cachedPdf is null, so a failure on this file
                // only hides the overlay in onError.
                val offlineFile = File(Environment.getExternalStoragePublicDirectory(
                        Environment.DIRECTORY_DOWNLOADS).absolutePath + "/" + document.fileName)
                renderPages(offlineFile)
            }
        }
    }

    private fun runDownloadFile(pdf: File, urlPath: String) {
        // Bound to the main looper so that renderPages, posted after the download, runs on the UI
        // thread.
        val handler = Handler(Looper.getMainLooper())
        myExecutor = Executors.newSingleThreadExecutor()
        myExecutor?.execute {
            var urlConnection: HttpURLConnection? = null
            var fos: OutputStream? = null
            var inputStream: InputStream? = null
            try {
                val url = URL(urlPath)
                urlConnection = url.openConnection() as HttpURLConnection
                urlConnection.connect()
                // Only a 200 response is saved and rendered; any other code ends the task without
                // writing the file or changing the overlay.
                if (urlConnection.responseCode == HttpURLConnection.HTTP_OK) {
                    urlConnection.contentLength
                    inputStream = urlConnection.inputStream
                    pdf.createNewFile()
                    fos = FileOutputStream(pdf.absoluteFile)
                    // Copies in 4096-byte chunks until read returns -1, so the file is complete
                    // before rendering is posted.
                    val buffer = ByteArray(4096)
                    var bufferLength: Int
                    while (inputStream.read(buffer).also { bufferLength = it } != -1) {
                        fos.write(buffer, 0, bufferLength)
                    }
                    System.gc()
                    handler.post { renderPages(pdf) }
                }
            } catch (e: Exception) {
                // Any failure removes the partial file, so a later runDownload won't treat a
                // truncated download as a cached copy.
                pdf.delete()
            } finally {
                // Close errors are swallowed; the connection is disconnected in every case.
                try {
                    fos?.close()
                    inputStream?.close()
                } catch (e1: IOException) {
                }
                urlConnection?.disconnect()
            }
        }
    }

    /**
     * Returns false only when building the load chain throws synchronously, which makes
     * runDownload download the file again.
     */
    private fun renderPages(file: File?): Boolean {
        try {
            binding.pdfView.fromUri(Uri.fromFile(file))
                    ?.pageFitPolicy(FitPolicy.WIDTH)
                    ?.scrollHandle(PDFScrollHandler(baseActivity))
                    ?.enableDoubletap(true)
                    ?.onLoad(this)
                    ?.onError(this)
                    ?.load()
        } catch (e: Exception) {
            e.toString()
            return false
        }
        return true
    }

    /**
     * nbPages is unused; a successful load only clears the overlay that runDownload showed.
     */
    override fun loadComplete(nbPages: Int) {
        binding.loadingLayout.progressLayout.visibility = View.GONE
    }

    /**
     * A broken cached PDF is removed and, when online, downloaded again once; otherwise the
     * overlay is hidden without showing anything, so the page stays empty.
     */
    override fun onError(t: Throwable?) {
        val cached = cachedPdf
        val url = cachedUrl
        // Clearing the field before retrying means a second error finds null and just hides the
        // overlay, which is what limits the retry to once.
        cachedPdf = null
        if (cached != null) {
            cached.delete()
            if (url != null && NetworkUtil.isConnected(baseActivity)) {
                // The download rewrites the same file path, and the overlay stays up until the new
                // copy loads or fails.
                runDownloadFile(cached, url)
                return
            }
        }
        binding.loadingLayout.progressLayout.visibility = View.GONE
    }

    companion object {
        /**
         * The position is stored under the key "data".
         */
        private const val DP_ARG_LIST_POSITION = "data"

        fun getInstance(position: Int): DocumentPlayerPDFFragment {
            val arguments = Bundle().apply {
                putInt(DP_ARG_LIST_POSITION, position)
            }

            return DocumentPlayerPDFFragment().apply {
                setArguments(arguments)
            }
        }
    }
}
