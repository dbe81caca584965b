/*
 * Uploads a file in two requests: it first asks the API for form fields and a target URL for the
 * file's name and MIME type, then posts those fields plus the file as multipart form data to that
 * URL. runUploadFileRequest stores the file and starts the token check, and the base presenter's
 * readyForRequest callback then starts the request chain. On success the "key" field from the
 * first response is split into parts of a FileRequestModel and passed to fileUploaded, which
 * subclasses implement. On failure the view hides loading and shows the error, and
 * destroyPresenter cancels the chain and drops the view.
 */
package com.dorralia.library.ui.presenter

import android.webkit.MimeTypeMap
import com.google.gson.JsonObject
import com.dorralia.library.TbApp
import com.dorralia.library.api.Factory
import com.dorralia.library.models.ApiError
import com.dorralia.library.models.FileData
import com.dorralia.library.models.FileRequestModel
import com.dorralia.library.ui.view.activities.BaseActivity
import com.dorralia.library.ui.view.loaddata.LoadDataView
import io.reactivex.rxjava3.android.schedulers.AndroidSchedulers
import io.reactivex.rxjava3.schedulers.Schedulers
import java.io.File
import okhttp3.MultipartBody
import okhttp3.RequestBody.Companion.asRequestBody

abstract class UploadFilePresenter(
    private var fileDataView: LoadDataView?
) : BaseTokenPresenter() {

    /**
     * Holds the file between runUploadFileRequest and the token callback; runUploadRequest does
     * nothing while it is null, and it is cleared after a successful upload.
     */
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
        // Set inside flatMap so the success handler can read the "key" field that the first
        // response returned.
        var fileObj: JsonObject? = null
        observer = TbApp.app.apiService
            .getS3Params(file.name, file.getMimeType())
            .observeOn(AndroidSchedulers.mainThread())
            .subscribeOn(Schedulers.io())
            .flatMap { uploadFileModel ->
                fileObj = uploadFileModel.fields
                val modelUrl = uploadFileModel.url
                // Adds a trailing slash when missing before the URL becomes the factory's base
                // URL, e.g. "…/upload" becomes "…/upload/" while "…/upload/" is kept as is.
                val url = if (modelUrl != null && modelUrl.endsWith("/")) modelUrl else modelUrl + "/"
                Factory.createFactory(url).sendAvatarPhoto(
                    *uploadFileModel.fields.getBodyParts(),
                    file.createFilePart()
                )
            }
            .subscribe({
                val fileData =
                    FileData(file.name, file.getMimeType(), file.length())
                // For a key "avatars/123/photo.jpg" the split gives "avatars" as first and
                // "photo.jpg" as last; with no key both stay null.
                val split = fileObj?.get("key")?.asString?.split("/")
                val fileRequest = FileRequestModel(
                    split?.last(),
                    fileData, split?.first()
                )
                uploadFile = null
                (fileDataView?.context() as? BaseActivity)?.runOnUiThread {
                    fileUploaded(fileRequest)
                } ?: kotlin.run {
                    fileUploaded(fileRequest)
                }
            }, {
                (fileDataView?.context() as? BaseActivity)?.runOnUiThread {
                    fileDataView?.hideLoading()
                    fileDataView?.showError(ApiError(it))
                }
            })
    }

    /**
     * Looks up the type by extension only, so an unknown extension gives null.
     */
    private fun File.getMimeType() =
        MimeTypeMap.getSingleton()
            .getMimeTypeFromExtension(
                extension
            )


    /**
     * Sends the file under the form field "file" with its own name as filename.
     */
    private fun File.createFilePart(): MultipartBody.Part {
        val body = asRequestBody()
        return MultipartBody.Part.createFormData("file", name, body)
    }

    /**
     * Turns each key of the JSON object into a form field carrying its string value, in keySet
     * order; a null object gives an empty array.
     */
    private fun JsonObject?.getBodyParts(): Array<MultipartBody.Part> {
        val list = mutableListOf<MultipartBody.Part>()
        this?.let { obj ->
            obj.keySet().forEach {
                val value = obj.get(it).asString
                list.add(MultipartBody.Part.createFormData(it, value))
                obj.get(it).asString
            }
        }
        return list.toTypedArray()
    }


    abstract fun fileUploaded(fileRequestModel: FileRequestModel)

    /**
     * Disposing cancels an upload in flight; with the view nulled, later callbacks skip all view
     * calls.
     */
    override fun destroyPresenter() {
        observer?.dispose()
        fileDataView = null
    }
}
