/*
 * Shows a preview card for a course section's media material and opens a player screen when the
 * preview is tapped. setData clears the container and retags a YouTube-hosted IFRAME material as
 * YOUTUBE. renderMaterial then shows the not-available view, or inflates a preview whose thumbnail
 * depends on the material type. openMedia builds a Bundle with the title, the source path and a
 * type code, and starts VideoPlayerActivity with it.
 */
package com.dorralia.library.ui.view.fragments.cplayer

import android.os.Bundle
import android.view.LayoutInflater
import com.bumptech.glide.load.resource.bitmap.CenterCrop
import com.dorralia.library.R
import com.dorralia.library.database.DataManager
import com.dorralia.library.databinding.ItemPreviewMediaBinding
import com.dorralia.library.models.Material
import com.dorralia.library.models.MaterialType
import com.dorralia.library.ui.view.activities.VideoPlayerActivity
import com.dorralia.library.utils.NetworkUtil
import com.dorralia.library.utils.YouTubeHelper
import com.dorralia.library.utils.gone
import com.dorralia.library.utils.loadImage
import com.dorralia.library.utils.visible

class CoursePlayerMediaFragment : CoursePlayerFragment() {

    /**
     * Reads the position that getInstance stored under "data", falling back to 0 when there are no
     * arguments.
     */
    override val itemPosition: Int
        get() = arguments?.getInt("data", 0) ?: 0

    override fun setData() {
        super.setData()
        // The preview is inflated with attachToRoot true, so clearing first keeps repeated setData
        // calls from stacking cards.
        binding.cpContainer.removeAllViews()

        if (courseViewModel?.course != null) {
            val sectionItem = currentObject?.material

            // IFRAME materials pointing to YouTube are handled as YouTube
            if (sectionItem?.type == MaterialType.IFRAME && sectionItem.source?.contains("youtube") == true) {
                // This changes the shared material object itself, so openMedia later reads YOUTUBE
                // as well and takes the same branch.
                sectionItem.type = MaterialType.YOUTUBE
            }

            sectionItem?.let { renderMaterial(it) }
        }
    }

    private fun renderMaterial(sectionItem: Material) {
        currentObject?.source = sectionItem.source

        // Only the combination of not downloaded and offline hides the preview, so a downloaded
        // item still renders without a network.
        if (currentObject?.isDownloaded == false && !NetworkUtil.isConnected(baseActivity)) {
            binding.cpNotAvailable.visible()

        } else {
            binding.cpNotAvailable.gone()

            val itemBinding = ItemPreviewMediaBinding.inflate(
                LayoutInflater.from(activity), binding.cpContainer, true
            )
            itemBinding.mediaTitle.setText(sectionItem.name)

            when (sectionItem.type) {
                MaterialType.AUDIO -> itemBinding.mediaImage.setImageResource(R.drawable.ic_media_placeholder)
                MaterialType.YOUTUBE -> {
                    // A source containing "http" is treated as a full URL and reduced to its video
                    // ID. Any other source, such as "abc123", is used as the ID unchanged.
                    val videoId: String? = if (sectionItem.source?.contains("http") == true) {
                        YouTubeHelper.extractVideoIdFromUrl(sectionItem.source ?: "")
                    } else {
                        sectionItem.source
                    }
                    // A null ID leaves the URL segment empty rather than failing.
                    val thumbnailURL = "https://img.youtube.com/vi/#0#/0.jpg".replace("#0#", videoId ?: "")
                    loadImage(thumbnailURL, itemBinding.mediaImage, 0, CenterCrop())
                }
                else -> {
                    // For all other types the image is loaded from the media itself: the local
                    // file path when downloaded, otherwise the remote source.
                    val thumbnailURL = if (currentObject?.isDownloaded == true) {
                        sectionItem.getDownloadSource(
                            baseActivity, DataManager.getUserAccount()?.id,
                            courseViewModel?.course?.id
                        ).absolutePath
                    } else {
                        sectionItem.source
                    }
                    loadImage(thumbnailURL, itemBinding.mediaImage, 0, CenterCrop())
                }
            }

            itemBinding.mediaImage.setOnClickListener { openMedia() }
        }

    }

    private fun openMedia() {
        val sectionItem = currentObject?.material ?: return
        val bundle = Bundle()
        bundle.putInt("data", 0)
        bundle.putBoolean("course_sessions", true)

        // Uses the same local-or-remote choice as renderMaterial, so the player gets the file that
        // was previewed.
        var path = if (currentObject?.isDownloaded == true) sectionItem.getDownloadSource(
            baseActivity, DataManager.getUserAccount()?.id,
            courseViewModel?.course?.id
        ).absolutePath else sectionItem.source

        bundle.putString("title", sectionItem.name)

        // Each material type maps to an integer code passed as "type". Types not listed share the
        // AUDIO code.
        val playerType = when (sectionItem.type) {
            MaterialType.AUDIO -> 3
            MaterialType.YOUTUBE ->  {
                if (path?.contains("http") == true) {
                    // Only URLs are reduced to an ID here. A bare ID is passed through unchanged.
                    path = YouTubeHelper.extractVideoIdFromUrl(path)
                }
                2
            }
            MaterialType.VIDEO -> 0
            MaterialType.VIMEO -> 1
            else -> 3
        }

        bundle.putInt("type", playerType)
        bundle.putString("source", path)

        startActivity(VideoPlayerActivity.newIntent(baseActivity, bundle))
    }

    companion object {

        /**
         * Stores the position under "data", the key itemPosition reads.
         */
        fun getInstance(position: Int): CoursePlayerMediaFragment {
            val fragment = CoursePlayerMediaFragment()
            val bundle = Bundle()
            bundle.putInt("data", position)
            fragment.arguments = bundle
            return fragment
        }

    }

}
