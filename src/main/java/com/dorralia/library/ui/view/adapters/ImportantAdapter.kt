/*
 * Shows a mixed list of trainings as small cards, choosing the layout and holder by each item's
 * kind. getItemViewType maps the item's class to a number, and onCreateViewHolder turns that
 * number into a holder. setHolderData then checks the holder's class and casts the item back to
 * the matching kind before binding it. The two mappings must stay in step: a number added in one
 * place but not the other falls through to the meeting card.
 */
package com.dorralia.library.ui.view.adapters

import android.view.LayoutInflater
import android.view.ViewGroup

import androidx.recyclerview.widget.RecyclerView

import com.dorralia.library.databinding.ItemCourseSmallBinding
import com.dorralia.library.databinding.ItemEventSmallBinding
import com.dorralia.library.databinding.ItemMeetingSmallBinding
import com.dorralia.library.databinding.ItemProgramSmallBinding
import com.dorralia.library.databinding.ItemTaskSmallBinding
import com.dorralia.library.databinding.ItemTestSmallBinding
import com.dorralia.library.models.BaseTraining
import com.dorralia.library.models.Course
import com.dorralia.library.models.Event
import com.dorralia.library.models.Meeting
import com.dorralia.library.models.Program
import com.dorralia.library.models.Task
import com.dorralia.library.models.Test

internal class ImportantAdapter(
    private val dataList: List<BaseTraining>,
    private val screenWidth: Int,
    private val isOpen: Boolean = false,
    listener: BaseItemClicked<BaseTraining>,
    private val isPending: Boolean = false
) : BaseAdapter<BaseTraining, RecyclerView.ViewHolder>(dataList, listener) {
    // View types: 0 course, 1 program, 2 event, 3 meeting, 4 test, 5 task
    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder {
        return when (viewType) {
            0 -> {
                val binding = ItemCourseSmallBinding
                    .inflate(LayoutInflater.from(parent.context), parent, false)
                ViewHolderCourseSmall(binding, isOpen)
            }
            1 -> {
                val binding = ItemProgramSmallBinding
                    .inflate(LayoutInflater.from(parent.context), parent, false)
                ViewHolderProgramSmall(binding, isOpen)
            }
            2 -> {
                val binding = ItemEventSmallBinding
                    .inflate(LayoutInflater.from(parent.context), parent, false)
                ViewHolderEventSmall(binding)
            }
            4 -> {
                val binding = ItemTestSmallBinding
                    .inflate(LayoutInflater.from(parent.context), parent, false)
                ViewHolderTestSmall(binding)
            }
            5 -> {
                val binding = ItemTaskSmallBinding
                    .inflate(LayoutInflater.from(parent.context), parent, false)
                ViewHolderTaskSmall(binding)
            }
            else -> {
                val binding = ItemMeetingSmallBinding
                    .inflate(LayoutInflater.from(parent.context), parent, false)
                ViewHolderMeetingSmall(binding)
            }
        }
    }

    override fun setHolderData(viewHolder: RecyclerView.ViewHolder, position: Int) {
        val item = dataList[position]

        // Width is set again on every bind because recycled holders keep their earlier params; for
        // example, screenWidth 1080 gives 1080 / 1.8 = 600, so about 1.8 cards fit across. Zero or
        // less leaves the layout's own width.
        if (screenWidth > 0) {
            viewHolder.itemView.layoutParams.width = (screenWidth / 1.8f).toInt()
        }
        // When the item is not the kind the holder expects, castTo gives null, bind is skipped,
        // and the holder keeps whatever it showed before.
        if (viewHolder is ViewHolderCourseSmall) {
            item.castTo<Course>()?.let { viewHolder.bind(it) }
        } else if (viewHolder is ViewHolderProgramSmall) {
            // Only program cards receive isPending; isOpen reached course and program holders when
            // they were created.
            item.castTo<Program>()?.let { viewHolder.bind(it, isPending) }
        } else if (viewHolder is ViewHolderEventSmall) {
            item.castTo<Event>()?.let { viewHolder.bind(it) }
        } else if (viewHolder is ViewHolderMeetingSmall) {
            item.castTo<Meeting>()?.let { viewHolder.bind(it) }
        } else if (viewHolder is ViewHolderTestSmall) {
            item.castTo<Test>()?.let { viewHolder.bind(it) }
        } else if (viewHolder is ViewHolderTaskSmall) {
            item.castTo<Task>()?.let { viewHolder.bind(it) }
        }
    }

    override fun getItemViewType(position: Int): Int {
        return when (dataList[position]) {
            is Course -> 0
            is Program -> 1
            is Event -> 2
            is Test -> 4
            is Task -> 5
            else -> 3
        }
    }
}

/** The item as the given kind of training, or null when it is another kind. */
internal inline fun <reified T : BaseTraining> BaseTraining.castTo(): T? = this as? T
