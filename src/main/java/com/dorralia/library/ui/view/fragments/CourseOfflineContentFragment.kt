/*
 * Shows the sections of the course held in the activity-scoped DetailViewModel as an offline list,
 * without loading anything itself, since getData is empty. setData reads the course, hides the
 * progress bar, sets the title and course name, and binds a SectionContentAdapter. Clicks on the
 * back button return to the previous screen.
 */
package com.dorralia.library.ui.view.fragments

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.lifecycle.ViewModelProvider
import androidx.viewbinding.ViewBinding
import com.dorralia.library.R
import com.dorralia.library.databinding.FragmentCoursePlayerContentBinding
import com.dorralia.library.ui.view.adapters.SectionContentAdapter
import com.dorralia.library.ui.view.viewmodels.DetailViewModel
import com.dorralia.library.utils.gone

/**
 * Fragment for list section downloads
 */
class CourseOfflineContentFragment : BaseMainFragment() {

    private var courseViewModel: DetailViewModel? = null

    private val binding: FragmentCoursePlayerContentBinding
        get() = viewBinding as FragmentCoursePlayerContentBinding

    companion object {
        fun getInstance(): CourseOfflineContentFragment {
            return CourseOfflineContentFragment()
        }
    }

    override fun setViewBinding(inflater: LayoutInflater, container: ViewGroup?): ViewBinding
            = FragmentCoursePlayerContentBinding.inflate(inflater, container, false)

    override fun getData() {
    }

    override fun setData() {
        // Scoping to the activity means this reads the course another screen of the same activity
        // has already placed in the view model.
        courseViewModel = baseActivity.run {
            ViewModelProvider(this).get(DetailViewModel::class.java)
        }
        binding.contentProgress.gone()
        binding.contentTitle.setText(R.string.available_in_offline)
        binding.courseName.text = courseViewModel?.course?.name
        // A missing course or missing sections gives an empty list; the two listeners passed are
        // null, so rows get no callbacks from here.
        binding.recyclerView.adapter = SectionContentAdapter(courseViewModel?.course?.sections
                ?: ArrayList(), null, null, true)
    }

    override fun setOnClickListener(listener: View.OnClickListener?) {
        super.setOnClickListener(listener)
        binding.contentBack.setOnClickListener(listener)
    }

    override fun onClick(p0: View?) {
        // Any click goes back, since only the back button is given the listener.
        baseActivity.onBackPressed()
    }

}
