/*
 * Supplies document viewer pages for a ViewPager2, with the fragment class chosen from each
 * Document's type. Built fragments go into a weak cache keyed by position, and createFragment
 * reuses a live one. setItemTrack hides every cached page before showing the chosen one,
 * preferring the fragment the pager restored under its own tag.
 */
package com.dorralia.library.ui.view.adapters

import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentActivity
import androidx.viewpager2.adapter.FragmentStateAdapter

import com.dorralia.library.models.Document
import com.dorralia.library.models.DocumentType
import com.dorralia.library.ui.view.fragments.BaseProgressFragment
import com.dorralia.library.ui.view.fragments.docplayer.DocumentMediaPlayerFragment
import com.dorralia.library.ui.view.fragments.docplayer.DocumentOtherFragment
import com.dorralia.library.ui.view.fragments.docplayer.DocumentPlayerPDFFragment
import com.dorralia.library.ui.view.fragments.docplayer.DocumentUnreadableFragment

import java.lang.ref.WeakReference
import java.util.ArrayList

class DocumentPagerAdapter(fa: FragmentActivity, private val items: ArrayList<Document>) :
    FragmentStateAdapter(fa) {
    private val fragmentCache = mutableMapOf<Int, WeakReference<BaseProgressFragment>>()
    private val fragmentManager = fa.supportFragmentManager

    override fun getItemCount(): Int = items.size

    /**
     * Linear scan that returns the first matching index, or -1 when id is null or absent. With ids
     * 10, 20, 30, id 20 gives 1.
     */
    fun getItemPositionByItemID(id: Long?): Int {
        items.forEachIndexed { index, document ->
            if (id != null && document.id == id) {
                return index
            }
        }
        return -1
    }

    /**
     * Returns null when nothing was cached at this position. Callers must still check get(), since
     * the fragment may have been collected.
     */
    fun getCurrentFragment(position: Int): WeakReference<BaseProgressFragment>? = fragmentCache[position]

    fun setItemTrack(position: Int) {
        fragmentCache.forEach { (_, fragmentWeakReference) -> fragmentWeakReference.get()?.pageHide() }
        // The pager tags its fragments "f" plus the item id, so this finds the instance it
        // attached itself. That instance is then cached, so later broadcasts reach it.
        val restored = fragmentManager.findFragmentByTag("f${getItemId(position)}") as? BaseProgressFragment
        restored?.let { fragmentCache[position] = WeakReference(it) }
        (restored ?: createFragment(position) as? BaseProgressFragment)?.pageShown()
    }

    override fun createFragment(position: Int): Fragment {
        fragmentCache[position]?.let { weakReference -> weakReference.get()?.let { return it } }
        val fragment =
            items[position].type.run {
                // OTHER builds DocumentOtherFragment without a position, and any unlisted type
                // gets DocumentUnreadableFragment. Every branch must yield a BaseProgressFragment,
                // or the cast below throws.
                when (this) {
                    DocumentType.DOCUMENT -> DocumentPlayerPDFFragment.getInstance(position)
                    DocumentType.AUDIO, DocumentType.IMAGE, DocumentType.VIDEO ->
                        DocumentMediaPlayerFragment
                            .getInstance(position)
                    DocumentType.OTHER ->
                        DocumentOtherFragment.getInstance()
                    else -> DocumentUnreadableFragment.getInstance(position)
                }
            }
        fragmentCache[position] = WeakReference(fragment as BaseProgressFragment)
        return fragment
    }
}
