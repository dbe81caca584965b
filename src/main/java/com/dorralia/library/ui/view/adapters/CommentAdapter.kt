/*
 * Shows the comments of an answer, each row bound with its comment and the listener for its
 * attachments.
 */
package com.dorralia.library.ui.view.adapters

import android.view.LayoutInflater
import android.view.ViewGroup
import com.dorralia.library.databinding.ItemCommentBinding
import com.dorralia.library.models.Comment
import com.dorralia.library.models.Document

/**
 * Comments of a course task answer; a tapped attachment goes to attachmentListener.
 */
class CommentAdapter(
    private val dataList: List<Comment>,
    private val attachmentListener: BaseAdapter.BaseItemClicked<Document>
) : BaseAdapter<Comment, ViewHolderComment>(dataList) {

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): ViewHolderComment =
        ViewHolderComment(ItemCommentBinding.inflate(LayoutInflater.from(parent.context), parent, false))

    override fun setHolderData(viewHolder: ViewHolderComment, position: Int) {
        viewHolder.bind(dataList[position], attachmentListener)
    }
}
