/*
 * Shows one education section as a vertical stack of section views, chosen by the EducationType
 * stored in the fragment's arguments. setData reads that type, fetches a view model keyed by the
 * type name from the activity, fills the container with a recommendations view and an "all" view,
 * then routes search events and scroll paging to the LibrarySectionLayoutView children. getData
 * asks each such child for a new request, and onDestroyView lets each one tear down before the
 * base class runs. Instances come from getInstance, which stores the type under the key setData
 * reads.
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
import com.dorralia.library.databinding.FragmentEducationSectionBinding
import com.dorralia.library.models.EducationType
import com.dorralia.library.ui.view.viewmodels.EducationViewModel
import com.dorralia.library.utils.ui.education.LibraryCourseSmallView
import com.dorralia.library.utils.ui.education.LibraryEventSmallView
import com.dorralia.library.utils.ui.education.LibraryMeetingSmallView
import com.dorralia.library.utils.ui.education.LibraryProgramSmallView
import com.dorralia.library.utils.ui.education.LibrarySectionLayoutView
import com.dorralia.library.utils.ui.education.LibraryTasksSmallView
import com.dorralia.library.utils.ui.education.LibraryTestsSmallView
import com.dorralia.library.utils.ui.education.SectionActionListener

class LibrarySectionFragment : BaseMainFragment(),
    SectionActionListener {

    /**
     * Reads the base class's viewBinding with a non-null assertion, so using it while that value
     * is null throws; the cast holds because setViewBinding returns this binding type.
     */
    private val binding: FragmentEducationSectionBinding
        get() = viewBinding!! as FragmentEducationSectionBinding

    override fun setViewBinding(
        inflater: LayoutInflater,
        container: ViewGroup?
    ): ViewBinding {
        // Passes false so the inflated root is not attached to the container here.
        return FragmentEducationSectionBinding.inflate(inflater, container, false)
    }

    override fun setSwipeRefreshLayout(): SwipeRefreshLayout {
        return binding.swipeRefreshLayout
    }

    /**
     * Assigned only in setData, so reading it earlier throws an uninitialized-property exception.
     */
    private lateinit var type: EducationType


    override fun onClick(v: View?) {}

    override fun getData() {

        // Only children that are LibrarySectionLayoutView are refreshed; other children are
        // skipped, and an empty container makes this a no-op.
        for (v in binding.mainRecyclerContainer.children) {
            if (v is LibrarySectionLayoutView) {
                v.newRequest()
            }
        }
    }

    /**
     * Public hook for refreshing from outside; it simply repeats the getData pass over the section
     * views.
     */
    fun updateFragment() {
        getData()
    }

    /**
     * Each section is told to tear down while the binding is still reachable, before the base
     * class finishes destroying the view.
     */
    override fun onDestroyView() {
        for (v in binding.mainRecyclerContainer.children) {
            if (v is LibrarySectionLayoutView) {
                v.runDestroy()
            }
        }
        super.onDestroyView()
    }

    override fun setOnClickListener(onClickListener: View.OnClickListener?) {}

    /**
     * Left empty, so section views asking to open a section get no response from this fragment.
     */
    override fun openSection(type: EducationType) {}

    private lateinit var educationViewModel: EducationViewModel

    override fun setData() {
        // If arguments are missing or lack "data", null is cast to a non-null type and this
        // throws, which is why creation goes through getInstance.
        type = arguments?.getSerializable("data") as EducationType
        // Scoped to the activity and keyed by the enum name, so fragments showing the same type
        // share one view model, while different types get separate ones.
        educationViewModel = ViewModelProvider(baseActivity)
            .get(
                type.name,
                EducationViewModel::class.java
            )
        // Clearing first means a repeated setData rebuilds the two sections instead of stacking
        // duplicates.
        binding.mainRecyclerContainer.removeAllViews()
        // Each branch adds a view with the recommendations title and the true flag, then a second
        // view with the matching "all" title. For any other type the container stays empty, so
        // refresh, search and paging reach nothing.
        when (type) {
            EducationType.COURSE -> {
                binding.mainRecyclerContainer.addView(
                    LibraryCourseSmallView(
                        baseActivity, R.string.lib_recommendations, this, true
                    )
                )
                binding.mainRecyclerContainer.addView(
                    LibraryCourseSmallView(
                        baseActivity,
                        R.string.lib_all_courses, this
                    )
                )
            }

            EducationType.PROGRAMS -> {
                binding.mainRecyclerContainer.addView(
                    LibraryProgramSmallView(
                        baseActivity,
                        R.string.lib_recommendations, this, true
                    )
                )
                binding.mainRecyclerContainer.addView(
                    LibraryProgramSmallView(
                        baseActivity,
                        R.string.lib_all_programms, this
                    )
                )
            }

            EducationType.MEETINGS -> {
                binding.mainRecyclerContainer.addView(
                    LibraryMeetingSmallView(
                        baseActivity,
                        R.string.lib_recommendations, this, true
                    )
                )
                binding.mainRecyclerContainer.addView(
                    LibraryMeetingSmallView(
                        baseActivity,
                        R.string.lib_all_webinars, this
                    )
                )
            }

            EducationType.EVENTS -> {
                binding.mainRecyclerContainer.addView(
                    LibraryEventSmallView(
                        baseActivity,
                        R.string.lib_recommendations, this, true
                    )
                )
                binding.mainRecyclerContainer.addView(
                    LibraryEventSmallView(
                        baseActivity,
                        R.string.lib_all_meetings, this
                    )
                )
            }

            EducationType.TESTS -> {
                binding.mainRecyclerContainer.addView(
                    LibraryTestsSmallView(
                        baseActivity,
                        R.string.lib_recommendations, this, true
                    )
                )
                binding.mainRecyclerContainer.addView(
                    LibraryTestsSmallView(
                        baseActivity,
                        R.string.lib_all_tests, this
                    )
                )
            }

            EducationType.TASKS -> {
                binding.mainRecyclerContainer.addView(
                    LibraryTasksSmallView(
                        baseActivity,
                        R.string.lib_recommendations, this, true
                    )
                )
                binding.mainRecyclerContainer.addView(
                    LibraryTasksSmallView(
                        baseActivity,
                        R.string.lib_all_tasks, this
                    )
                )
            }

            else -> {}
        }

        // Bound to viewLifecycleOwner, so the observer goes away with the view. Each emitted
        // event's data is handed to every section view, and the event is then marked handled.
        educationViewModel.searchEvent.observe(viewLifecycleOwner, {
            for (v in binding.mainRecyclerContainer.children) {
                if (v is LibrarySectionLayoutView) {
                    v.runSearch(it.getData())
                }
            }
            it.setHandled(true)
        })
        // Load the next page of the last section once the scroll view reaches its bottom
        binding.scrollView.setOnScrollChangeListener(NestedScrollView.OnScrollChangeListener { _, _, _, _, _ ->
            try {
                // Fires only on exact equality. For example, a content bottom of 2400 with height
                // 1000 and scrollY 1400 gives 0 and loads the next page; at scrollY 1399 it does
                // not. Only the last container child gets the call, and only if it is a section
                // view. Any exception here is caught and ignored.
                if (binding.scrollView.getChildAt(binding.scrollView.childCount - 1).bottom - (binding.scrollView.height + binding.scrollView.scrollY) == 0) {
                    (binding.mainRecyclerContainer.children.lastOrNull() as? LibrarySectionLayoutView)?.loadNexPage()
                }
            } catch (exception: Exception) {

            }
        })
    }

    companion object {
        /**
         * Stores the type under "data", the key that setData reads back.
         */
        fun getInstance(type: EducationType): LibrarySectionFragment {
            val libraryFragment = LibrarySectionFragment()
            val args = Bundle()
            args.putSerializable("data", type)
            libraryFragment.arguments = args
            return libraryFragment
        }
    }

    override fun setAccountColors() {
        super.setAccountColors()
        // Runs after the base colors are applied, so this root background takes effect last.
        binding.root.setBackgroundColor(ColorManager.colorWhite(baseActivity))
    }

    /**
     * Opens the full list by replacing this fragment, forwarding the section's type, title and
     * filter plus a true flag.
     */
    override fun showAll(type: EducationType, title: String, filter: String) {
        baseActivity.replaceFragment(
            EducationAllFragment.getInstance(
                type,
                title,
                filter, true
            )
        )
    }
}
