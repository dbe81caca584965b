/*
 * Feeds a ViewPager2 hosted inside a fragment, with fragment instances added in order. Its id
 * handling is the same as for the activity pager: frId gives item ids, and containsItem checks the
 * current list. Two helpers refresh the page at a position, but only when that page has the
 * expected section type. As with adding and clearing, the caller must notify the adapter after
 * list changes.
 */
package com.dorralia.library.ui.view.adapters

import androidx.fragment.app.Fragment
import androidx.viewpager2.adapter.FragmentStateAdapter
import com.dorralia.library.ui.view.fragments.BaseFragment
import com.dorralia.library.ui.view.fragments.EducationSectionFragment
import com.dorralia.library.ui.view.fragments.LibrarySectionFragment

class ViewPagerAdapter(fragment: BaseFragment) : FragmentStateAdapter(fragment) {

    private val fragmentList: MutableList<BaseFragment> = mutableListOf()

    fun addFragment(fragment: BaseFragment) {
        fragmentList.add(fragment)
    }

    fun getFragment(position: Int): Fragment {
        return fragmentList[position]
    }

    fun clear() {
        fragmentList.clear()
    }

    /**
     * A position outside the list throws IndexOutOfBoundsException. A page of another type, for
     * example a LibrarySectionFragment at that position, is left untouched.
     */
    fun updateFragment(position: Int) {
        val fr = fragmentList[position]
        if (fr is EducationSectionFragment) {
            fr.updateFragment()
        }
    }

    /**
     * The same position rule applies as in updateFragment, but only LibrarySectionFragment pages
     * are refreshed.
     */
    fun updateLibraryFragment(position: Int) {
        val fr = fragmentList[position]
        if (fr is LibrarySectionFragment) {
            fr.updateFragment()
        }
    }

    override fun getItemCount(): Int {
        return fragmentList.size
    }

    override fun createFragment(position: Int): Fragment {
        return fragmentList[position]
    }

    override fun getItemId(position: Int): Long {
        return fragmentList[position].frId
    }

    /**
     * Answers true for any listed fragment with the given frId. After clear, it is false for all
     * ids.
     */
    override fun containsItem(itemId: Long): Boolean {
        return fragmentList.any { it.frId == itemId }
    }

    /**
     * Returns the live backing list, not a copy.
     */
    fun getAllFragments(): List<BaseFragment> {
        return fragmentList
    }

}
