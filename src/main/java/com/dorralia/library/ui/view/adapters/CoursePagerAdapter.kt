/*
 * Supplies the course player pages for a ViewPager2, one fragment per SectionItem, with the
 * fragment class chosen from the section type and the material type. Built fragments go into a
 * weak cache keyed by position. The cache is seeded at construction from fragments the pager
 * restored, so createFragment can return a live instance and the broadcast methods reach every
 * page still alive. setItemTrack stops tracking everywhere, then starts it on the chosen page. The
 * other methods push upload results, status refreshes, SCORM resets and button state into the
 * cached fragments.
 */
package com.dorralia.library.ui.view.adapters

import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentActivity
import androidx.viewpager2.adapter.FragmentStateAdapter

import com.dorralia.library.models.MaterialType
import com.dorralia.library.models.SectionItem
import com.dorralia.library.models.SectionType
import com.dorralia.library.ui.view.fragments.cplayer.CoursePlayerEditorJsFragment
import com.dorralia.library.ui.view.fragments.cplayer.CoursePlayerFragment
import com.dorralia.library.ui.view.fragments.cplayer.CoursePlayerMaterialFragment
import com.dorralia.library.ui.view.fragments.cplayer.CoursePlayerMediaFragment
import com.dorralia.library.ui.view.fragments.cplayer.CoursePlayerPDFFragment
import com.dorralia.library.ui.view.fragments.cplayer.CoursePlayerPollFragment
import com.dorralia.library.ui.view.fragments.cplayer.CoursePlayerQuizzesFragment
import com.dorralia.library.ui.view.fragments.cplayer.CoursePlayerScormFragment
import com.dorralia.library.ui.view.fragments.cplayer.CoursePlayerTaskFragment
import com.dorralia.library.ui.view.fragments.cplayer.CoursePlayerXApiFragment

import java.lang.ref.WeakReference
import java.util.ArrayList

class CoursePagerAdapter(fa: FragmentActivity, private val sections: ArrayList<SectionItem>) :
    FragmentStateAdapter(fa) {
    /**
     * Weak references let the fragment manager drop pages without this map keeping them alive. A
     * cleared reference returns null, and every user of the map skips it. Entries are only
     * overwritten, never removed.
     */
    private val fragmentCache = mutableMapOf<Int, WeakReference<Fragment>>()

    init {
        // After a recreation the pager shows the fragments that it restored itself, tagged "f"
        // and their position; they are cached as if made here, so tracking and updates reach them.
        fa.supportFragmentManager.fragments.forEach { fragment ->
            fragment.tag?.removePrefix("f")?.toIntOrNull()?.let { fragmentCache[it] = WeakReference(fragment) }
        }
    }

    override fun getItemCount(): Int = sections.size

    /**
     * Reaches every live cached player fragment, not only the visible one. Fragments of other
     * types and cleared references are skipped.
     */
    fun stopTrack() {
        fragmentCache.forEach { (_, fragmentWeakReference) ->
            (fragmentWeakReference.get() as? CoursePlayerFragment)?.stopTrack()
        }
    }

    fun setItemTrack(position: Int) {
        // Every cached page is stopped first, this one included, so the chosen page is the only
        // cached one left tracking.
        stopTrack()
        // Reuses the cached fragment when it is still alive; otherwise a new instance is built and
        // cached, and the pager attaches it when it shows the page.
        createFragment(position).apply {
            (this as? CoursePlayerFragment)?.let {
                it.pageShown()
                it.startTrack()
            }
        }
    }

    /**
     * Forwards materialId and timeSpent unchanged to every live cached player fragment, whatever
     * page it holds.
     */
    fun uploadResultComplete(materialId: Long, timeSpent: Float) {
        fragmentCache.forEach { (_, fragmentWeakReference) ->
            (fragmentWeakReference.get() as? CoursePlayerFragment)?.uploadResultComplete(
                materialId,
                timeSpent,
            )
        }
    }

    fun updateStatus() {
        fragmentCache.forEach { (_, fragmentWeakReference) ->
            (fragmentWeakReference.get() as? CoursePlayerFragment)?.updateStatus()
        }
    }

    /**
     * Only SCORM player fragments receive the reset. Other cached pages are left untouched.
     */
    fun resetPreviousOfflineScorm(materialId: Long) {
        fragmentCache.forEach { (_, fragmentWeakReference) ->
            (fragmentWeakReference.get() as? CoursePlayerScormFragment)?.resetView(materialId)
        }
    }

    /**
     * Refills the existing list in place, so the same list instance that getItemCount and
     * createFragment read now holds the new sections.
     */
    fun updateSections(newSections: ArrayList<SectionItem>) {
        sections.clear()
        for (sec in newSections) {
            sections.add(sec)
        }
    }

    /**
     * Passes true only for the last page: with 5 sections, position 4 gets true and positions 0 to
     * 3 get false. Nothing happens when the page at this position is not cached or has been
     * collected.
     */
    fun updateViewPagerButtons(position: Int) {
        fragmentCache[position]?.run {
            get()?.let {
                (it as? CoursePlayerFragment)
                    ?.updateUI(position == sections.size - 1)
            }
        }
    }

    override fun createFragment(position: Int): Fragment {
        // When a live fragment is cached, it is returned as is, so setItemTrack reaches the
        // instance already known here instead of building a second one.
        fragmentCache[position]?.let {
            it.get()?.let {
                return it
            }
        }

        val fragment =
            sections[position].run {
                // Branches are tried in order, so a VIMEO or PDF material is routed before
                // isMediaContent() is consulted. A MATERIAL that matches none of the four material
                // branches falls to CoursePlayerMaterialFragment, as does any unlisted section
                // type.
                when {
                    type == SectionType.MATERIAL && material?.type == MaterialType.VIMEO -> {
                        CoursePlayerMaterialFragment.getInstance(position)
                    }
                    type == SectionType.MATERIAL && material?.type == MaterialType.PDF ->
                        CoursePlayerPDFFragment.getInstance(position)
                    type == SectionType.MATERIAL && isMediaContent() ->
                        CoursePlayerMediaFragment.getInstance(position)
                    type == SectionType.MATERIAL && material?.type == MaterialType.TEXT -> {
                        CoursePlayerEditorJsFragment.getInstance(position)
                    }
                    type == SectionType.SCORM -> CoursePlayerScormFragment.getInstance(position)
                    type == SectionType.XAPI -> CoursePlayerXApiFragment.getInstance(position)
                    type == SectionType.TASK -> CoursePlayerTaskFragment.getInstance(position)
                    type == SectionType.QUIZZES -> CoursePlayerQuizzesFragment.getInstance(position)
                    type == SectionType.POLL -> CoursePlayerPollFragment.getInstance(position)
                    else -> CoursePlayerMaterialFragment.getInstance(position)
                }
            }
        // The cast requires every branch to yield a CoursePlayerFragment, otherwise it throws
        // ClassCastException. The new instance replaces whatever was cached at this position.
        fragmentCache[position] = WeakReference(fragment as CoursePlayerFragment)
        return fragment
    }
}
