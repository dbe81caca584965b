/*
 * Shows a task's comments, one per row in a single layout, and passes no click listener to
 * BaseAdapter.
 */
package com.dorralia.library.ui.view.adapters

import android.view.LayoutInflater
import android.view.ViewGroup

import com.dorralia.library.databinding.NewTaskCommentBinding
import com.dorralia.library.models.TaskComment

internal class NewTaskCommentAdapter(private val dataList: List<TaskComment>): BaseAdapter<TaskComment, ViewHolderTaskComment>(dataList){
    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): ViewHolderTaskComment {
        val binding = NewTaskCommentBinding
            .inflate(LayoutInflater.from(parent.context), parent, false)
        return ViewHolderTaskComment(binding)
    }

    /**
     * Binds the comment at position from the constructor list, which BaseAdapter also holds.
     */
    override fun setHolderData(viewHolder: ViewHolderTaskComment, position: Int) {
        viewHolder.bind(dataList[position])
    }
}
