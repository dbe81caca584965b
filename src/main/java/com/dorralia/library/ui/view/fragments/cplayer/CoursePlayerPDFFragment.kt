/*
 * Shows a course PDF in an embedded viewer, either from the downloaded copy or from a copy cached
 * in cacheDir. renderMaterial rebuilds the preview layout. It then renders the downloaded file
 * directly, or, when online, forces an https URL and hands off to runDownload. runDownload reuses
 * a cached file named after the material id, and fetches it on a single-thread executor when it is
 * missing or fails to render. A finished download is rendered back on the main thread. The
 * progress view shown in runDownload is hidden in loadComplete. stopTrack shuts the executor down,
 * and onDestroyView calls it first.
 */
package com.dorralia.library.ui.view.fragments.cplayer

import android.net.Uri
import android.os.Bundle
import android.os.Handler
import android.os.Looper
import android.view.LayoutInflater
import com.github.barteksc.pdfviewer.listener.OnErrorListener
import com.github.barteksc.pdfviewer.listener.OnLoadCompleteListener
import com.github.barteksc.pdfviewer.listener.OnPageScrollListener
import com.github.barteksc.pdfviewer.util.FitPolicy
import com.dorralia.library.database.DataManager
import com.dorralia.library.databinding.ItemPreviewPdfBinding
import com.dorralia.library.utils.NetworkUtil
import com.dorralia.library.utils.gone
import com.dorralia.library.utils.visible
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

class CoursePlayerPDFFragment : CoursePlayerFragment(), OnLoadCompleteListener, OnErrorListener,
    OnPageScrollListener {

    /**
     * Replaced on every renderMaterial call; renderPages always draws into the latest inflated
     * viewer.
     */
    private var prBinding: ItemPreviewPdfBinding? = null
    /**
     * Holds the executor from the most recent runDownloadFile call; stopTrack interrupts it with
     * shutdownNow.
     */
    private var myExecutor: ExecutorService? = null

    override val itemPosition: Int
        get() = arguments?.getInt("data", 0) ?: 0

    override fun getSetupUI(): Boolean =
        false

    override fun setData() {
        super.setData()
        renderMaterial()
    }

    override fun onDestroyView() {
        // Runs before super so the download is stopped while the view still exists.
        this.stopTrack()
        super.onDestroyView()
    }

    /**
     * Besides the parent's work, interrupts any running download.
     */
    override fun stopTrack() {
        super.stopTrack()
        myExecutor?.shutdownNow()
    }

    override fun pageShown() {
        // Re-renders on page display only when viewBinding is set.
        if (viewBinding != null) {
            renderMaterial()
        }
    }

    private fun renderMaterial() {
        try {
            // Clears the container because the new preview is attached to it, which would
            // otherwise stack viewers.
            binding?.cpContainerPdf?.removeAllViews()

            prBinding = ItemPreviewPdfBinding.inflate(
                LayoutInflater.from(activity), binding?.cpContainerPdf, true
            )
            prBinding?.pdfTitle?.text = currentObject?.name

            if (courseViewModel?.course != null) {
                // The downloaded branch skips the network check. If getDownloadSource yields null,
                // nothing is rendered.
                if (currentObject?.isDownloaded == true) {
                    val pdf = currentObject?.material?.getDownloadSource(
                        baseActivity, DataManager.getUserAccount()?.id,
                        courseViewModel?.course?.id
                    ) ?: return

                    renderPages(pdf)

                } else if (currentObject?.material != null) {

                    if (!NetworkUtil.isConnected(baseActivity)) {
                        binding?.let { it.cpNotAvailable.visible() }
                    } else {
                        binding?.let { it.cpNotAvailable.gone() }
                        currentObject?.source = currentObject?.material?.source
                        val path = currentObject?.material?.source ?: ""

                        // force https for the download
                        val filteredUrl = if (path.contains("http:")) path.replace(
                            "http:",
                            "https:"
                        ) else if (!path.contains("https:")) "https:$path" else path

                        val tempFolder = baseActivity.cacheDir.absolutePath
                        // Naming the file by material id lets later calls for the same material
                        // find the cached copy.
                        runDownload(tempFolder, filteredUrl, "${currentObject?.material?.id}.pdf")
                    }
                }
            }
        } catch (e: Exception) {
        }
    }

    private fun runDownload(tempFolder: String, fileUrl: String, targetFileName: String) {
        showMaterialProgress()
        val pdf = File("$tempFolder/$targetFileName")
        if (!pdf.exists()) {
            runDownloadFile(pdf, fileUrl)
        } else {
            // a cached file that fails to render is downloaded again
            val isRenderPDF = renderPages(pdf)
            if (!isRenderPDF) {
                runDownloadFile(pdf, fileUrl)
            }
        }
    }

    private fun runDownloadFile(zipFile: File, fileUrl: String) {
        // Created on the calling main thread so the render, which touches views, can be posted
        // back to it.
        val handler = Handler(Looper.getMainLooper())
        myExecutor = Executors.newSingleThreadExecutor()
        myExecutor?.execute {
            var output: OutputStream? = null
            var urlConnection: HttpURLConnection? = null
            var input: InputStream? = null
            try {
                val url = URL(fileUrl)
                urlConnection = url.openConnection() as HttpURLConnection
                urlConnection.connect()
                // Any response other than 200 neither writes the file nor triggers a render.
                if (urlConnection.responseCode == HttpURLConnection.HTTP_OK) {
                    val fileLength = urlConnection.contentLength
                    // download the file
                    input = urlConnection.inputStream
                    zipFile.createNewFile()
                    output = FileOutputStream(zipFile.absoluteFile)

                    val data = ByteArray(4096)
                    var count: Int
                    // Copies in 4096-byte chunks until read returns -1 at end of stream.
                    // FileOutputStream overwrites any earlier content.
                    while (true) {
                        count = input!!.read(data)
                        if (count == -1) break
                        output.write(data, 0, count)
                    }
                    System.gc()

                    // Rendering is posted to the main looper because this block runs on the
                    // executor thread.
                    handler.post {
                        renderPages(zipFile)
                    }
                }
            } catch (e: Exception) {
                // Removes a partial file so the next runDownload does not treat it as a cached
                // copy.
                zipFile.delete()
            } finally {
                // Each stream is closed separately so a failing close does not skip the
                // disconnect.
                if (output != null) {
                    try {
                        output!!.close()
                    } catch (ignored: IOException) {
                    }

                }
                if (input != null) {
                    try {
                        input!!.close()
                    } catch (ignored: IOException) {
                    }

                }
                if (urlConnection != null) {
                    urlConnection!!.disconnect()
                }
            }
        }
    }

    /**
     * Returns true as soon as load() is reached.
     */
    private fun renderPages(pdf: File): Boolean {
        try {
            prBinding?.pdfView?.fromUri(Uri.fromFile(pdf))
                ?.pageFitPolicy(FitPolicy.WIDTH)
                ?.scrollHandle(PDFScrollHandler(baseActivity))
                ?.enableDoubletap(true)
                ?.onPageScroll(this)
                ?.onLoad(this)
                ?.onError(this)
                ?.load()
            return true
        } catch (e: Exception) {
            return false
        }
    }

    override fun loadComplete(nbPages: Int) {
        // Ends the progress started in runDownload once the viewer reports its page count.
        hideMaterialProgress()
    }

    override fun onError(t: Throwable?) {

    }

    override fun onPageScrolled(page: Int, positionOffset: Float) {
        // Forwards every viewer scroll to the parent's onScrollChanged.
        onScrollChanged()
    }


    companion object {

        /**
         * Stores the position under "data", the key itemPosition reads.
         */
        fun getInstance(position: Int): CoursePlayerPDFFragment {
            val fragment = CoursePlayerPDFFragment()
            val bundle = Bundle()
            bundle.putInt("data", position)
            fragment.arguments = bundle
            return fragment
        }

    }
}
