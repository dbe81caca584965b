/*
 * Shows downloaded courses. Each holder gets the update and delete listener when it is created,
 * and the row position at every bind.
 */
package com.dorralia.library.ui.view.adapters

import android.view.LayoutInflater
import android.view.ViewGroup
import com.dorralia.library.databinding.ItemCourseOfflineBinding
import com.dorralia.library.models.Course

/**
 * List of downloaded courses on the offline-access screen; update and delete clicks go through
 * CourseOfflineListener, not the base click listener.
 */
class CourseOfflineAccessAdapter(
    private val dataList: MutableList<Course>,
    private val listener: CourseOfflineListener
) : BaseAdapter<Course, ViewHolderCourseOffline>(dataList) {

    interface CourseOfflineListener {
        fun onUpdateClicked(course: Course, position: Int)
        fun onDeleteClicked(course: Course, position: Int)
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): ViewHolderCourseOffline =
        ViewHolderCourseOffline(
            ItemCourseOfflineBinding.inflate(LayoutInflater.from(parent.context), parent, false),
            listener
        )

    override fun setHolderData(viewHolder: ViewHolderCourseOffline, position: Int) {
        // The position is re-sent on every bind; after removeAt the following rows are rebound and
        // get their new positions.
        viewHolder.bind(dataList[position], position)
    }
}
