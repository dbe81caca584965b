/*
 * Binds a Document to one row of a download list and routes taps back to a DownloadListener. bind
 * fills the row from the document and stores the document and its adapter position in fields.
 * onClick later reads those fields to report either a download tap or a tap on the row itself.
 * Because holders are recycled, bind sets every view state, colour and listener again on each call
 * rather than relying on what a previous item left behind.
 */
package com.dorralia.library.ui.view.adapters

import android.view.View
import androidx.core.content.res.ResourcesCompat
import androidx.recyclerview.widget.RecyclerView
import com.dorralia.library.R
import com.dorralia.library.database.ColorManager
import com.dorralia.library.databinding.ItemCourseDownloadBinding
import com.dorralia.library.models.Document
import com.dorralia.library.utils.fileDownloaded
import com.dorralia.library.utils.gone
import com.dorralia.library.utils.humanReadableByteCountSI
import com.dorralia.library.utils.setTextViewDrawableColor

class ViewHolderDownload(
    private val itemBinding: ItemCourseDownloadBinding,
    private val listener: DocumentsDownloadAdapter.DownloadListener
) : RecyclerView.ViewHolder(itemBinding.root), View.OnClickListener {

    /**
     * Set by bind; onClick does nothing while it is still null.
     */
    private var link: Document? = null
    /**
     * Position as of the last bind, passed along with download clicks.
     */
    private var itemPosition = 0

    fun bind(item: Document, showDownload: Boolean, position: Int) {
        itemBinding.root.setBackgroundColor(ColorManager.colorWhite(itemBinding.root.context))
        itemBinding.linkName.setTextViewDrawableColor(ColorManager.colorDark(itemBinding.root.context))
        itemPosition = position

        link = item

        itemBinding.fileTypeContainer.visibility = (if (item.isFolder) View.GONE else View.VISIBLE)

        if (!item.isFolder) {
            itemBinding.docType.text = item.fileFormat
            itemBinding.docSize.text = item.fileSize.toString()
        }

        itemBinding.icon.setImageResource(item.icon)
        itemBinding.linkName.text = item.name
        // Unseen files (seen null or false) get the bold font; folders and seen files get the
        // regular one.
        if (item.seen != true && item.isFolder == false) {
            itemBinding.linkName.typeface =
                ResourcesCompat.getFont(itemBinding.linkName.context, R.font.font_bold)
        } else {
            itemBinding.linkName.typeface =
                ResourcesCompat.getFont(itemBinding.linkName.context, R.font.font_regular)
        }
        // A null size counts as 0, which hides the size view; the formatted text set next replaces
        // the raw number written earlier.
        itemBinding.docSize.visibility = if ((item.fileSize ?: 0) > 0) View.VISIBLE else View.GONE
        itemBinding.docSize.text = humanReadableByteCountSI(item.fileSize ?: 0)
        itemBinding.root.setOnClickListener(this)
        // Disabled downloads get no listener, so taps on the button never reach onClick.
        itemBinding.linkDownload.setOnClickListener(if (item.disableDownload) null else this)

        if (link?.rating?.enable == true) {
            itemBinding.docRating.visibility = View.VISIBLE
            itemBinding.docRatingIcon.visibility = View.VISIBLE
            with(link?.avgEvaluation) evaluation@{
                // A missing or negative average shows the no-rating text and the disabled star; 0
                // and above show the number with the enabled star.
                if (this == null || this < 0)
                    with(itemBinding) {
                        docRating.text = docRating.context.getString(R.string.no_rating)
                        docRatingIcon.setBackgroundResource(R.drawable.ic_star_small_disable)
                    }
                else {
                    with(itemBinding) {
                        docRating.text = this@evaluation.toString()
                        docRatingIcon.setBackgroundResource(R.drawable.ic_star_small_enable)
                    }
                }
            }
        } else {
            // Rating views are hidden here and made visible again when rating is enabled.
            itemBinding.docRating.gone()
            itemBinding.docRatingIcon.gone()
        }
        itemBinding.linkDownload.visibility =
            if (showDownload && !link?.url.isNullOrBlank()) View.VISIBLE else View.GONE

        // Runs after setOnClickListener because that call makes the view clickable again; a
        // downloaded file ends up with a non-clickable button.
        itemBinding.linkDownload.isClickable = !item.fileDownloaded()
        itemBinding.linkDownload.setImageResource(
            if (item.fileDownloaded()) R.drawable.ic_status_item_success
            else {
                if (item.disableDownload)
                    R.drawable.ic_download_disabled
                else
                    R.drawable.ic_download_certificate
            }
        )
    }

    override fun onClick(view: View?) {
        link?.let { document ->
            if (view?.id == R.id.linkDownload) {
                listener.onDownloadClicked(document, itemPosition)
            } else {
                listener.onLinkClicked(document)
            }
        }
    }

}
