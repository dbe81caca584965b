/*
 * Binds one task comment into a list row: the author's name in a bold font followed by the comment
 * text, the comment time, the author's avatar and a nested list of attached documents. The holder
 * passes itself to TaskFilesAdapter as the click listener, so a tap on an attachment comes back to
 * onBaseItemClicked. That method reads the adapter installed by bind, stores its `all` list and
 * the tapped document id in DataManager, and then starts TaskFileActivity, so bind must have run
 * before any click.
 */
package com.dorralia.library.ui.view.adapters

import android.graphics.Typeface
import android.text.Spannable
import android.text.SpannableStringBuilder
import android.text.style.TypefaceSpan
import androidx.core.content.res.ResourcesCompat
import androidx.recyclerview.widget.RecyclerView
import com.dorralia.library.R
import com.dorralia.library.database.DataManager
import com.dorralia.library.databinding.NewTaskCommentBinding
import com.dorralia.library.models.Document
import com.dorralia.library.models.TaskComment
import com.dorralia.library.ui.view.activities.TaskFileActivity
import com.dorralia.library.utils.loadCornersImage

class ViewHolderTaskComment(private val itemBinding: NewTaskCommentBinding) :
    RecyclerView.ViewHolder(itemBinding.root),
    BaseAdapter.BaseItemClicked<Document> {

    fun bind(
        item: TaskComment
    ) {
        // A comment with no user is labelled with the system string, and the bold span below
        // covers whichever name ends up here.
        val userName = item.user?.fullName ?: itemBinding.answerText.context.getString(R.string.task_system)
        val commentText = item.text ?: ""
        val spannable = SpannableStringBuilder("$userName $commentText")
        // If the font resource cannot be loaded and getFont returns null, the platform bold
        // typeface is used instead.
        val boldFont = ResourcesCompat.getFont(itemBinding.answerText.context, R.font.font_bold) ?: Typeface.DEFAULT_BOLD
        // The span runs from 0 to the name's length, so only the name is bold and the joining
        // space is not; for "Ann" and "ok" the text is "Ann ok" and indices 0 to 3 are bold.
        spannable.setSpan(TypefaceSpan(boldFont), 0, userName.length, Spannable.SPAN_INCLUSIVE_INCLUSIVE)

        itemBinding.answerTime.text = item.commentTime
        itemBinding.answerText.text = spannable

        val url = item.user?.avatarUrl
        url.loadCornersImage(
            itemBinding.answerImage,
            itemBinding.answerImage.resources.getDimensionPixelOffset(R.dimen.team_image_corner),
            placeholder = R.drawable.ic_placeholder_account
        )

        // With null attachments the adapter is cleared, so a recycled holder never shows
        // another comment's files.
        itemBinding.attachments.adapter = item.attachments?.let {
            TaskFilesAdapter(it, this)
        }
    }

    override fun onBaseItemClicked(item: Document, position: Int) {
        // The safe cast gives null when bind cleared the adapter, so selectedFolder is then set to
        // null rather than throwing.
        DataManager.selectedFolder = (itemBinding.attachments.adapter as? TaskFilesAdapter)?.all
        DataManager.selectedDocumentId = item.id
        itemBinding.root.context.startActivity(TaskFileActivity.newIntent(itemBinding.root.context))
    }
}
