/*
 * Shows Course items as small rows in a RecyclerView through BaseAdapter, inflating one
 * ItemCourseSmallBinding per holder.
 */
package com.dorralia.library.ui.view.adapters

import android.view.LayoutInflater
import android.view.ViewGroup

import com.dorralia.library.databinding.ItemCourseSmallBinding
import com.dorralia.library.models.Course

class CourseSmallAdapter(
    private val dataList: MutableList<Course>,
    listener: BaseAdapter.BaseItemClicked<Course>,
    private val isOpenCourse: Boolean = false,
) : BaseAdapter<Course, ViewHolderCourseSmall>(dataList, listener) {
    /**
     * isOpenCourse is fixed for the adapter and handed to each holder when it is created, not at
     * bind time.
     */
    override fun onCreateViewHolder(
        parent: ViewGroup,
        viewType: Int,
    ): ViewHolderCourseSmall =
        ViewHolderCourseSmall(
            ItemCourseSmallBinding.inflate(LayoutInflater.from(parent.context), parent, false),
            isOpenCourse,
        )

    override fun setHolderData(
        viewHolder: ViewHolderCourseSmall,
        position: Int,
    ) {
        viewHolder.bind(dataList[position])
    }
}
