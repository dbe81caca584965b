/*
 * Uploads a file in two steps: it posts the file's name, size, Base64 MD5 checksum and MIME type
 * to get a signed id plus an upload URL and headers, then sends the raw file body to that URL with
 * those headers. runUploadFileRequest stores the file and starts the token check, and
 * readyForRequest then runs the chain. On success the signed id from the first step goes to
 * fileUploaded, which subclasses implement; on failure the view hides loading and shows the error.
 */
package com.dorralia.library.ui.presenter

import android.util.Base64
import android.webkit.MimeTypeMap
import com.dorralia.library.TbApp
import com.dorralia.library.models.ApiError
import com.dorralia.library.models.UploadTestFile
import com.dorralia.library.models.UploadTestFileModel
import com.dorralia.library.ui.view.activities.BaseActivity
import com.dorralia.library.ui.view.loaddata.LoadDataView
import io.reactivex.rxjava3.android.schedulers.AndroidSchedulers
import io.reactivex.rxjava3.schedulers.Schedulers
import java.io.File
import java.security.MessageDigest
import okhttp3.RequestBody.Companion.asRequestBody

abstract class UploadTestFilePresenter(
    private var fileDataView: LoadDataView?
) : BaseTokenPresenter() {

    private var uploadFile: File? = null

    fun runUploadFileRequest(file: File) {
        fileDataView?.showLoading()
        uploadFile = file
        checkToken(false)
    }

    override fun readyForRequest() {
        super.readyForRequest()
        runUploadRequest()
    }

    private fun runUploadRequest() {
        val file = uploadFile ?: return
        // Filled in flatMap from the first response, so the id reported on success comes from the
        // metadata step, not from the upload response.
        var signedId = ""
        observer = TbApp.app.apiService
            .getWebS3Params(
                prepareRequestFile(file)
            )
            .observeOn(AndroidSchedulers.mainThread())
            .subscribeOn(Schedulers.io())
            .flatMap { uploadFileModel ->
                signedId = uploadFileModel.signed_id
                // Uses the URL and headers exactly as returned, with the whole file as an untyped
                // body.
                TbApp.app.apiService.sendTestFile(
                    uploadFileModel.direct_upload.headers,
                    uploadFileModel.direct_upload.url,
                    file.asRequestBody()
                )
            }
            .subscribe({
                uploadFile = null
                (fileDataView?.context() as? BaseActivity)?.runOnUiThread {
                    fileUploaded(signedId)
                } ?: kotlin.run {
                    fileUploaded(signedId)
                }
            }, {
                (fileDataView?.context() as? BaseActivity)?.runOnUiThread {
                    fileDataView?.hideLoading()
                    fileDataView?.showError(ApiError(it))
                }
            })
    }

    /**
     * Builds the request body for getWebS3Params; size is the file length in bytes.
     */
    private fun prepareRequestFile(file: File) =
        UploadTestFileModel(
            UploadTestFile(
                file.name,
                file.length(),
                getCheckSum(file),
                getMimeType(file)
            )
        )

    /**
     * Takes the extension from the path through getFileExtensionFromUrl; a path with no known
     * extension gives null.
     */
    private fun getMimeType(file: File) = MimeTypeMap.getSingleton()
        .getMimeTypeFromExtension(MimeTypeMap.getFileExtensionFromUrl(file.path))

    /**
     * Reads the whole file into memory before hashing. The 16-byte MD5 digest becomes a
     * 24-character Base64 string, and NO_WRAP keeps it free of line breaks.
     */
    private fun getCheckSum(file: File): String {
        val digest = MessageDigest.getInstance("MD5").digest(file.inputStream().readBytes())
        return Base64.encodeToString(digest, Base64.NO_WRAP)
    }

    abstract fun fileUploaded(signedId: String)

    override fun destroyPresenter() {
        observer?.dispose()
        fileDataView = null
    }
}
