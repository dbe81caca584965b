/*
 * Lists the course's sections for the material at the position passed in the "data" argument, and
 * routes taps from that list. setData marks that position on the activity's progress strip and
 * fills the list. It closes the activity when the position has no material. Choosing an item asks
 * CoursePlayerActivity to open it and then pops this list. Downloads are replaced by
 * CourseDownloadsFragment, and the back button goes back.
 */
package com.dorralia.library.ui.view.fragments.cplayer

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.core.content.ContextCompat
import androidx.viewbinding.ViewBinding
import com.dorralia.library.R
import com.dorralia.library.database.ColorManager
import com.dorralia.library.databinding.FragmentCoursePlayerContentBinding
import com.dorralia.library.models.Section
import com.dorralia.library.models.SectionItem
import com.dorralia.library.ui.view.activities.CoursePlayerActivity
import com.dorralia.library.ui.view.adapters.SectionContentAdapter
import com.dorralia.library.ui.view.fragments.CourseDownloadsFragment

class CoursePlayerContentFragment: BaseCoursePlayerFragment(), SectionContentAdapter.SectionContentListener {
    private val binding get() = viewBinding as FragmentCoursePlayerContentBinding

    override fun setViewBinding(inflater: LayoutInflater, container: ViewGroup?): ViewBinding {
        return FragmentCoursePlayerContentBinding.inflate(inflater, container, false)
    }

    override fun setData() {
        // Falls back to 0 when there are no arguments or no "data" key.
        val index = arguments?.getInt("data", 0) ?: 0
        (baseActivity as? CoursePlayerActivity)?.prepareProgressView(binding.contentProgress)
        // getChildAt returns null past the last child, so with index 3 and two children nothing is
        // coloured.
        binding.contentProgress.getChildAt(index)?.setBackgroundColor(ContextCompat.getColor(baseActivity, R.color.black))
        binding.courseName.text = courseViewModel?.course?.name
        // Without a material at this position there is nothing to show, so the player is closed
        courseViewModel?.course?.allMaterials?.getOrNull(index)?.let {
            // A missing sections list gives an empty adapter rather than closing the screen.
            binding.recyclerView.adapter = SectionContentAdapter(courseViewModel?.course?.sections ?: arrayListOf(), this, it)
        } ?: kotlin.run { baseActivity.finish() }
    }

    override fun setAccountColors() {
        super.setAccountColors()

        binding.root.setBackgroundColor(ColorManager.colorWhite(baseActivity))
        (binding.contentBack.parent as? ViewGroup)?.setBackgroundColor(ColorManager.colorWhite(baseActivity))
    }

    override fun setOnClickListener(listener: View.OnClickListener?) {
        super.setOnClickListener(listener)
        binding.contentBack.setOnClickListener(listener)
    }

    override fun getData() {}

    companion object {
        fun getInstance(index: Int): CoursePlayerContentFragment {
            val fragment = CoursePlayerContentFragment()
            val args = Bundle()
            args.putInt("data", index)
            fragment.arguments = args
            return fragment
        }
    }

    /**
     * Every click that reaches this fragment goes back, whichever view sent it.
     */
    override fun onClick(v: View?) {
        baseActivity.onBackPressed()
    }

    override fun onDownloadsClicked(section: Section) {
        baseActivity.replaceFragment(CourseDownloadsFragment.getInstance(courseViewModel?.course?.id, section.id))
    }

    override fun onSectionItemClicked(sectionItem: SectionItem) {
        (baseActivity as? CoursePlayerActivity)?.openById(sectionItem.id, sectionItem.type)
        // Popped after openById so this list does not stay on the back stack.
        baseActivity.popBackStack()
    }
}
