/*
 * Shows each question of the list as one ViewPager2 page and picks the page's fragment from the
 * question's type and from whether it has question images. FragmentStateAdapter asks getItemCount
 * for the number of pages and calls createFragment once for each page it needs. Each fragment
 * receives only the page index, not the question object.
 */
package com.dorralia.library.ui.view.adapters

import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentActivity
import androidx.viewpager2.adapter.FragmentStateAdapter
import com.dorralia.library.models.TestQuestion
import com.dorralia.library.models.TestQuestionType
import com.dorralia.library.ui.view.fragments.testplayer.TestQuestionImageChoiceFragment
import com.dorralia.library.ui.view.fragments.testplayer.TestQuestionImagePositionFragment
import com.dorralia.library.ui.view.fragments.testplayer.TestQuestionItemFragment
import com.dorralia.library.ui.view.fragments.testplayer.TestQuestionMultiChoiceFragment
import com.dorralia.library.ui.view.fragments.testplayer.TestQuestionNumericFragment
import com.dorralia.library.ui.view.fragments.testplayer.TestQuestionPositionFragment
import com.dorralia.library.ui.view.fragments.testplayer.TestQuestionSingleChoiceFragment
import com.dorralia.library.ui.view.fragments.testplayer.TestQuestionTextFragment

class TestQuestionsPagerAdapter(
    fa: FragmentActivity,
    private val fragmentList: List<TestQuestion>,
) : FragmentStateAdapter(fa) {

    override fun getItemCount(): Int = fragmentList.size

    override fun createFragment(position: Int): Fragment {
        // The first matching branch decides. For example, SINGLE_CHOICE with images gives the
        // image choice fragment, and TRUE_FALSE without images gives the single choice fragment.
        // NUMERIC ignores images. Every type not listed here falls through to the text fragment.
        val fragment: TestQuestionItemFragment = when (fragmentList[position].type) {
            TestQuestionType.MULTIPLE_CHOICE -> if (isImageType(position)) {
                TestQuestionImageChoiceFragment.getInstance(position)
            } else {
                TestQuestionMultiChoiceFragment.getInstance(position)
            }
            TestQuestionType.SINGLE_CHOICE, TestQuestionType.TRUE_FALSE -> if (isImageType(position)) {
                TestQuestionImageChoiceFragment.getInstance(position)
            } else {
                TestQuestionSingleChoiceFragment.getInstance(position)
            }
            TestQuestionType.NUMERIC -> TestQuestionNumericFragment.getInstance(position)
            // MATCH and POSITION share the same fragments, so both are shown as an ordering
            // layout.
            TestQuestionType.MATCH, TestQuestionType.POSITION -> if (isImageType(position)) {
                TestQuestionImagePositionFragment.getInstance(position)
            } else {
                TestQuestionPositionFragment.getInstance(position)
            }
            else -> TestQuestionTextFragment.getInstance(position)
        }
        return fragment
    }

    /**
     * This is true only when questionImages is non-null and holds at least one element, so null
     * and an empty list both select the non-image fragments.
     */
    private fun isImageType(position: Int): Boolean {
        return !fragmentList[position].questionImages.isNullOrEmpty()
    }
}
