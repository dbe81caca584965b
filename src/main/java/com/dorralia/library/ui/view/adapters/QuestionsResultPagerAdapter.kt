/*
 * Serves prebuilt result fragments to a ViewPager2. Pages appear in the order addFragment was
 * called, and createFragment returns the stored instance at that index instead of building a new
 * one.
 */
package com.dorralia.library.ui.view.adapters

import androidx.fragment.app.FragmentActivity
import androidx.viewpager2.adapter.FragmentStateAdapter
import com.dorralia.library.ui.view.fragments.qresults.QuestionResultItemFragment

class QuestionsResultPagerAdapter(
    fa: FragmentActivity,
    private val fragmentList: MutableList<QuestionResultItemFragment> = mutableListOf()
) : FragmentStateAdapter(fa) {

    fun addFragment(fragment: QuestionResultItemFragment) {
        fragmentList.add(fragment)
    }

    override fun getItemCount(): Int = fragmentList.size

    override fun createFragment(position: Int): QuestionResultItemFragment {
        return fragmentList[position]
    }
}
