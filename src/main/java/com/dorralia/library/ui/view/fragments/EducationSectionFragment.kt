/*
 * Shows a vertical stack of education sections for one EducationType, which is passed in the
 * fragment arguments. setData reads the type, fills mainRecyclerContainer with section views
 * chosen by that type, and wires search and scroll handling. After that, getData, search events
 * and scroll events all reach the sections the same way: they loop over the container's children
 * and act only on those that are SectionLayoutView. Clicks coming from a section are routed back
 * through this fragment as SectionActionListener, either to a new EducationAllFragment or to the
 * parent fragment. onDestroyView tells every section to tear down before the base class runs.
 */
package com.dorralia.library.ui.view.fragments

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.core.view.children
import androidx.core.widget.NestedScrollView
import androidx.lifecycle.ViewModelProvider
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout
import androidx.viewbinding.ViewBinding
import com.dorralia.library.R
import com.dorralia.library.database.ColorManager
import com.dorralia.library.database.DataManager
import com.dorralia.library.databinding.FragmentEducationSectionBinding
import com.dorralia.library.models.EducationType
import com.dorralia.library.ui.view.viewmodels.EducationViewModel
import com.dorralia.library.utils.ui.education.SectionActionListener
import com.dorralia.library.utils.ui.education.SectionCourseSmallView
import com.dorralia.library.utils.ui.education.SectionCourseView
import com.dorralia.library.utils.ui.education.SectionEventSmallView
import com.dorralia.library.utils.ui.education.SectionEventView
import com.dorralia.library.utils.ui.education.SectionLayoutView
import com.dorralia.library.utils.ui.education.SectionMeetingSmallView
import com.dorralia.library.utils.ui.education.SectionMeetingView
import com.dorralia.library.utils.ui.education.SectionProgramSmallView
import com.dorralia.library.utils.ui.education.SectionProgramView
import com.dorralia.library.utils.ui.education.SectionTasksSmallView
import com.dorralia.library.utils.ui.education.SectionTasksView
import com.dorralia.library.utils.ui.education.SectionTestsSmallView
import com.dorralia.library.utils.ui.education.SectionTestsView

class EducationSectionFragment : BaseMainFragment(), SectionActionListener {
    /**
     * Valid only while viewBinding is set; at any other time the !! throws a NullPointerException.
     */
    private val binding: FragmentEducationSectionBinding
        get() = viewBinding!! as FragmentEducationSectionBinding

    override fun setViewBinding(inflater: LayoutInflater, container: ViewGroup?): ViewBinding =
        FragmentEducationSectionBinding.inflate(inflater, container, false)

    override fun setSwipeRefreshLayout(): SwipeRefreshLayout =
        binding.swipeRefreshLayout

    /**
     * Each SectionLayoutView child starts its own request, and children of any other type are
     * skipped by the safe cast. If setData has not filled the container yet, there is nothing to
     * load.
     */
    override fun getData() {
        binding.mainRecyclerContainer.children.forEach {
            (it as? SectionLayoutView)?.newRequest()
        }
    }

    /**
     * A public entry point that repeats the same per-section request as getData.
     */
    fun updateFragment() {
        getData()
    }

    override fun onDestroyView() {
        // Sections are destroyed while the container is still reached through binding, which is
        // why this runs before the call to super.
        binding.mainRecyclerContainer.children.forEach {
            (it as? SectionLayoutView)?.runDestroy()
        }
        super.onDestroyView()
    }

    /**
     * Assigned only in setData. Reading it earlier throws UninitializedPropertyAccessException.
     */
    private lateinit var type: EducationType
    private lateinit var educationViewModel: EducationViewModel

    override fun setData() {
        // The cast is to a non-null EducationType, so a missing "data" argument throws here
        // instead of yielding null.
        type = arguments?.getSerializable("data") as EducationType

        // The ViewModel is scoped to the activity and keyed by type.name. Every fragment of the
        // same type in that activity therefore shares one instance and its searchEvent, while
        // different types get separate instances.
        educationViewModel =
            ViewModelProvider(baseActivity).get(type.name, EducationViewModel::class.java)

        // Clears any earlier sections so that calling setData again does not add duplicates.
        binding.mainRecyclerContainer.removeAllViews()

        // Each section is given a filter string such as "active", "pending" or "archived", along
        // with a title resource. The small views for archived and completed items take no title.
        when (type) {
            // In ALL, the course, program, webinar and event sections appear only when the
            // matching menuVisibility flag is exactly true. A null userAccount or null flags hide
            // them. Tests and tasks are always added, and only this branch passes the trailing
            // true.
            EducationType.ALL -> {
                if (DataManager.userAccount?.menuVisibility?.courses == true)
                    binding.mainRecyclerContainer.addView(SectionCourseView(baseActivity, "active", R.string.section_courses, this, true))
                if (DataManager.userAccount?.menuVisibility?.programs == true)
                    binding.mainRecyclerContainer.addView(SectionProgramView(baseActivity, "active", R.string.section_programs, this, true))
                if (DataManager.userAccount?.menuVisibility?.webinars == true)
                    binding.mainRecyclerContainer.addView(SectionMeetingView(baseActivity, "active", R.string.section_webinars, this, true))
                if (DataManager.userAccount?.menuVisibility?.meetings == true)
                    binding.mainRecyclerContainer.addView(SectionEventView(baseActivity, "active", R.string.section_events, this, true))
                binding.mainRecyclerContainer.addView(SectionTestsView(baseActivity, "active", R.string.section_tests, this, true))
                binding.mainRecyclerContainer.addView(SectionTasksView(baseActivity, "active", R.string.section_tasks, this, true))
            }
            EducationType.COURSE -> {
                binding.mainRecyclerContainer.addView(SectionCourseView(baseActivity, "active", R.string.sub_section_study, this))
                binding.mainRecyclerContainer.addView(SectionCourseView(baseActivity, "open/pending", R.string.sub_section_pending, this))
                binding.mainRecyclerContainer.addView(SectionCourseSmallView(baseActivity, "archived", this))
            }
            EducationType.PROGRAMS -> {
                binding.mainRecyclerContainer.addView(SectionProgramView(baseActivity, "active", R.string.sub_section_study, this))
                binding.mainRecyclerContainer.addView(SectionProgramView(baseActivity, "pending", R.string.sub_section_pending, this))
                binding.mainRecyclerContainer.addView(SectionProgramSmallView(baseActivity, "archived", this))
            }
            // MEETINGS builds five sections, four full ones and one small archived one. COURSE,
            // PROGRAMS, TESTS and TASKS build three each, and EVENTS builds four.
            EducationType.MEETINGS -> {
                binding.mainRecyclerContainer.addView(SectionMeetingView(baseActivity, "permanent", R.string.meeting_permanent, this))
                binding.mainRecyclerContainer.addView(SectionMeetingView(baseActivity, "for_today", R.string.meeting_today, this))
                binding.mainRecyclerContainer.addView(SectionMeetingView(baseActivity, "planned", R.string.meeting_planned, this))
                binding.mainRecyclerContainer.addView(SectionMeetingView(baseActivity, "pending", R.string.sub_section_pending, this))
                binding.mainRecyclerContainer.addView(SectionMeetingSmallView(baseActivity, "archived", this))
            }
            EducationType.EVENTS -> {
                binding.mainRecyclerContainer.addView(SectionEventView(baseActivity, "for_today", R.string.meeting_today, this))
                binding.mainRecyclerContainer.addView(SectionEventView(baseActivity, "planned", R.string.meeting_planned, this))
                binding.mainRecyclerContainer.addView(SectionEventView(baseActivity, "pending", R.string.sub_section_pending, this))
                binding.mainRecyclerContainer.addView(SectionEventSmallView(baseActivity, "archived", this))
            }
            EducationType.TESTS -> {
                binding.mainRecyclerContainer.addView(SectionTestsView(baseActivity, "active", R.string.sub_section_study, this))
                binding.mainRecyclerContainer.addView(SectionTestsView(baseActivity, "pending", R.string.sub_section_pending, this))
                binding.mainRecyclerContainer.addView(SectionTestsSmallView(baseActivity, "completed", this))
            }
            EducationType.TASKS -> {
                binding.mainRecyclerContainer.addView(SectionTasksView(baseActivity, "active", R.string.sub_section_study, this))
                binding.mainRecyclerContainer.addView(SectionTasksView(baseActivity, "pending", R.string.sub_section_pending, this))
                binding.mainRecyclerContainer.addView(SectionTasksSmallView(baseActivity, "completed", this))
            }
            else -> {}
        }

        // The observer is tied to viewLifecycleOwner, so it stops with the view. Each event's data
        // goes to every section, and the event is then marked handled.
        educationViewModel.searchEvent.observe(viewLifecycleOwner) {
            binding.mainRecyclerContainer.children.forEach { view ->
                (view as? SectionLayoutView)?.runSearch(it.data)
            }
            it.handled = true
        }

        // Load the next page of the last section once the scroll view reaches its bottom
        binding.scrollView.setOnScrollChangeListener(NestedScrollView.OnScrollChangeListener { _, _, _, _, _ ->
            try {
                // diff is the distance from the visible bottom to the bottom of the scroll
                // content. For example, with a child bottom of 2400, a height of 800 and a scrollY
                // of 1600, diff is 0.
                val view: View = binding.scrollView.getChildAt(binding.scrollView.childCount - 1)
                val diff: Int = view.bottom - (binding.scrollView.height + binding.scrollView.scrollY)
                // Only an exact zero triggers paging, and only the last child of the container
                // gets loadNexPage. Any exception thrown in this listener is swallowed.
                if (diff == 0) {
                    ((binding.mainRecyclerContainer.children.lastOrNull()) as? SectionLayoutView)?.loadNexPage()
                }
            }catch (ex: Exception){

            }
        })
    }

    override fun setAccountColors() {
        super.setAccountColors()
        // The base colors are applied first, and then the root background is overridden with the
        // account's white.
        binding.root.setBackgroundColor(ColorManager.colorWhite(baseActivity))
    }

    /**
     * Replaces this fragment through the activity with a full list for the given type, title and
     * filter.
     */
    override fun showAll(type: EducationType, title: String, filter: String) {
        baseActivity.replaceFragment(EducationAllFragment.getInstance(type, title, filter))
    }

    /**
     * Passes the request on only when the parent fragment implements SectionActionListener;
     * otherwise the call does nothing.
     */
    override fun openSection(type: EducationType) {
        (parentFragment as? SectionActionListener)?.openSection(type)
    }

    override fun onClick(view: View?) {}

    override fun setOnClickListener(listener: View.OnClickListener?) {}

    companion object{
        /**
         * Stores the type under the "data" key, which is the key setData reads.
         */
        fun getInstance(type: EducationType): EducationSectionFragment =
            EducationSectionFragment().apply {
                val args = Bundle()
                args.putSerializable("data", type)
                arguments = args
            }
    }
}
