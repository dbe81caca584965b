/*
 * Shows a preview of one document chosen by its position in DataManager.selectedFolder. An image
 * is loaded fit-centred and stays static, an audio item gets a grey background and a placeholder
 * icon, and any other type loads a preview picture. Audio and other types open VideoPlayerActivity
 * when tapped. The source is the document's url when NetworkUtil reports a connection, otherwise a
 * file in the public Downloads directory. getInstance stores the position in the arguments that
 * setData reads back. setData also picks documentPath, which the tap handler later passes on
 * through openMedia.
 */
package com.dorralia.library.ui.view.fragments.docplayer

import android.os.Bundle
import android.os.Environment
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.viewbinding.ViewBinding
import com.bumptech.glide.load.resource.bitmap.FitCenter
import com.dorralia.library.R
import com.dorralia.library.database.ColorManager
import com.dorralia.library.database.DataManager
import com.dorralia.library.databinding.DocumentPreviewMediaBinding
import com.dorralia.library.models.Document
import com.dorralia.library.models.DocumentType
import com.dorralia.library.ui.view.activities.DocumentActivity
import com.dorralia.library.ui.view.activities.VideoPlayerActivity
import com.dorralia.library.ui.view.fragments.BaseProgressFragment
import com.dorralia.library.utils.NetworkUtil
import com.dorralia.library.utils.gone
import com.dorralia.library.utils.loadImage

class DocumentMediaPlayerFragment : BaseProgressFragment(),
    DocumentActivity.LoadingStatus {
    /**
     * Casts the base class's viewBinding and throws while it is null, so only touch it once the
     * view has been inflated.
     */
    private val binding: DocumentPreviewMediaBinding
        get() = viewBinding!! as DocumentPreviewMediaBinding

    private var document: Document? = null
    /**
     * Either the remote url or a local Downloads path, chosen once in setData; openMedia forwards
     * it as "source".
     */
    private var documentPath: String? = null

    /**
     * The bar is made visible on every update, so progress reappears even after setOnComplete has
     * hidden it.
     */
    override fun setPercent(percent: Int) {
        binding.progress.apply {
            visibility = View.VISIBLE
            setProgress(percent)
        }
    }

    override fun setOnComplete() {
        binding.progress.visibility = View.GONE
    }

    override fun setViewBinding(inflater: LayoutInflater, container: ViewGroup?): ViewBinding {
        return DocumentPreviewMediaBinding.inflate(inflater, container, false)
    }

    override fun setData() {
        val baseActivity = baseActivity
        if (baseActivity is DocumentActivity) {
            baseActivity.loadingListener = this
        }
        val args = arguments
        // Without arguments, or with no selected folder, document stays null and all of the setup
        // below is skipped, leaving the layout as inflated.
        document = if (args != null) {
            val position = args.getInt(LIST_POSITION)
            DataManager.selectedFolder?.get(position)
        } else {
            null
        }
        // Connectivity is sampled only here, so documentPath is not recomputed if the network
        // changes later.
        val isNetwork = NetworkUtil.isConnected(baseActivity)
        // Offline, a document whose fileName is a.mp3 resolves to the Downloads directory's
        // absolute path followed by /a.mp3; online, a null url leaves documentPath null.
        document?.let { requireDocument ->
            documentPath = if (isNetwork) requireDocument.url else Environment.getExternalStoragePublicDirectory(
                Environment.DIRECTORY_DOWNLOADS).absolutePath + "/" + requireDocument.fileName
            when (requireDocument.type) {
                DocumentType.AUDIO -> {
                    binding.mediaImage.setBackgroundColor(ColorManager.colorGrey(baseActivity))
                    binding.mediaImage.setImageResource(R.drawable.ic_media_placeholder)
                }
                DocumentType.IMAGE -> {
                    // Images get no play button, and the click handler below ignores them too.
                    binding.mediaPlayBtn.gone()
                    loadImage(documentPath, binding.mediaImage, transform = FitCenter())
                }
                else -> {
                    loadImage(documentPath, binding.mediaImage, transform = FitCenter())
                }
            }

            // The listener is bound to the preview image itself, so tapping anywhere on it starts
            // playback for non-image types.
            binding.mediaImage.setOnClickListener {
                if (requireDocument.type != DocumentType.IMAGE) {
                    openMedia()
                }
            }
        }
    }

    override fun setOnClickListener(listener: View.OnClickListener?) {

    }

    override fun onClick(view: View?) {

    }

    override fun getData() {

    }

    override fun setAccountColors() {
        super.setAccountColors()
        binding.root.setBackgroundColor(ColorManager.colorWhite(baseActivity))
    }

    override fun onLoadingStarted() {

    }

    override fun onLoadingEnded() {

    }

    /**
     * Sends the fixed index 0, course_sessions false, the path chosen in setData and the document
     * name; nothing happens if document is null.
     */
    private fun openMedia() {
        document?.let {
            val bundle = Bundle()
            val index = 0
            bundle.putInt("data", index)
            bundle.putBoolean("course_sessions", false)
            bundle.putString("source", documentPath)
            bundle.putString("title", it.name)
            startActivity(VideoPlayerActivity.newIntent(baseActivity, bundle))
        }
    }

    companion object {
        private const val LIST_POSITION = "LIST_POSITION"

        /**
         * The position is the only argument; setData uses it to look the document up again in
         * DataManager.selectedFolder.
         */
        fun getInstance(position: Int): DocumentMediaPlayerFragment {
            return DocumentMediaPlayerFragment().apply {
                arguments = Bundle().apply {
                    putInt(LIST_POSITION, position)
                }
            }
        }
    }
}
