/*
 * Feeds a ViewPager2 in an activity with fragment instances added in order. Page ids come from
 * each fragment's frId, so ViewPager2 can tell which of its saved pages still exist. addFragment
 * and clear do not notify the adapter, so the caller must call a notify method after changing the
 * list.
 */
package com.dorralia.library.ui.view.adapters

import androidx.fragment.app.Fragment
import androidx.viewpager2.adapter.FragmentStateAdapter
import com.dorralia.library.ui.view.activities.BaseActivity
import com.dorralia.library.ui.view.fragments.BaseFragment

class ViewPagerActivityAdapter(activity: BaseActivity) : FragmentStateAdapter(activity) {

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
    override fun getItemCount(): Int {
        return fragmentList.size
    }

    /**
     * Returns the stored instance instead of creating a new one.
     */
    override fun createFragment(position: Int): Fragment {
        return fragmentList[position]
    }

    override fun getItemId(position: Int): Long {
        return fragmentList[position].frId
    }

    /**
     * Must agree with getItemId. After clear, every id returns false, so ViewPager2 treats all
     * earlier pages as removed.
     */
    override fun containsItem(itemId: Long): Boolean {
        return fragmentList.any { it.frId == itemId }
    }

    /**
     * Returns the live list, so later adds and clears show through it.
     */
    fun getAllFragments(): List<BaseFragment> {
        return fragmentList
    }
}
