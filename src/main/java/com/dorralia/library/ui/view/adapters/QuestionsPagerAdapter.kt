/*
 * Builds one question-player fragment per Question for a ViewPager2. The fragment class is chosen
 * from the question type and from whether the question has images, and any type not named falls to
 * QuestionTextFragment. Each created fragment is also stored by position, so a caller can reach
 * the live page through getFragment, and release drops those references. Fragments receive only
 * their position index.
 */
package com.dorralia.library.ui.view.adapters

import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentActivity
import androidx.viewpager2.adapter.FragmentStateAdapter
import com.dorralia.library.models.Question
import com.dorralia.library.models.QuestionType
import com.dorralia.library.ui.view.fragments.qplayer.QuestionImageChoiceFragment
import com.dorralia.library.ui.view.fragments.qplayer.QuestionImagePointFragment
import com.dorralia.library.ui.view.fragments.qplayer.QuestionImagePositionFragment
import com.dorralia.library.ui.view.fragments.qplayer.QuestionItemFragment
import com.dorralia.library.ui.view.fragments.qplayer.QuestionLabelsFragment
import com.dorralia.library.ui.view.fragments.qplayer.QuestionMultiChoiceFragment
import com.dorralia.library.ui.view.fragments.qplayer.QuestionNPSFragment
import com.dorralia.library.ui.view.fragments.qplayer.QuestionNumericFragment
import com.dorralia.library.ui.view.fragments.qplayer.QuestionPositionFragment
import com.dorralia.library.ui.view.fragments.qplayer.QuestionSingleChoiceFragment
import com.dorralia.library.ui.view.fragments.qplayer.QuestionTextFragment

class QuestionsPagerAdapter(
    fa: FragmentActivity,
    private val fragmentList: List<Question>
) : FragmentStateAdapter(fa) {

    /**
     * The last fragment made for each page, so getFragment can reach it; it holds them until
     * release is called.
     */
    private val fragments = mutableMapOf<Int, QuestionItemFragment>()// хранение фрагментов

    override fun getItemCount(): Int = fragmentList.size

    /**
     * A new fragment is made on every call, as the pager may not be given a removed instance again.
     */
    override fun createFragment(position: Int): Fragment =
        when (fragmentList[position].type) {
            // Choice questions with images share QuestionImageChoiceFragment. Without images,
            // whether the list is null or empty, they use the single or multi choice fragment. So
            // a MULTIPLE_CHOICE question with two images gets QuestionImageChoiceFragment, and
            // TRUE_FALSE takes the same path as SINGLE_CHOICE.
            QuestionType.SINGLE_CHOICE, QuestionType.TRUE_FALSE -> if (fragmentList[position].questionImages.isNullOrEmpty()) QuestionSingleChoiceFragment.getInstance(
                position
            ) else QuestionImageChoiceFragment.getInstance(position)
            QuestionType.MULTIPLE_CHOICE -> if (fragmentList[position].questionImages.isNullOrEmpty()) QuestionMultiChoiceFragment.getInstance(
                position
            ) else QuestionImageChoiceFragment.getInstance(position)
            QuestionType.NUMERIC -> QuestionNumericFragment.getInstance(position)
            QuestionType.NPS -> QuestionNPSFragment.getInstance(position)
            // MATCH and POSITION share the position fragments, again split on whether images
            // exist.
            QuestionType.MATCH, QuestionType.POSITION -> if (fragmentList[position].questionImages.isNullOrEmpty()) QuestionPositionFragment.getInstance(
                position
            ) else QuestionImagePositionFragment.getInstance(position)
            QuestionType.PLACE_OF_PICTURE -> QuestionImagePointFragment.getInstance(position)
            QuestionType.LABELS -> QuestionLabelsFragment.getInstance(position)
            else -> QuestionTextFragment.getInstance(position)
        }.also { fragment ->
            fragments[position] = fragment
        }


    /**
     * Returns null for a page the pager has not created yet, or after release. A later
     * createFragment for the same position replaces the stored entry.
     */
    fun getFragment(position: Int): QuestionItemFragment? = fragments.get(position)

    /**
     * Clears the map, so getFragment returns null until the pages are made again.
     */
    fun release() {
        fragments.clear()
    }
}
