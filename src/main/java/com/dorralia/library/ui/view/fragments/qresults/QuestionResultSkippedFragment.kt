/*
 * Result page that reads its position and ResultMode from the arguments set in getInstance. It
 * leaves the answer container empty after the base page is built.
 */
package com.dorralia.library.ui.view.fragments.qresults

import android.os.Bundle
import com.dorralia.library.models.ResultMode

/**
 * A skipped question of any type: the base page shows its content and the skipped mark, with no
 * answer.
 */
class QuestionResultSkippedFragment : QuestionResultItemFragment() {

    override val itemPosition: Int
        get() = arguments?.getInt("data", 0) ?: 0

    override val mode: ResultMode
        get() = arguments?.getSerializable("mode") as ResultMode

    override fun setData() {
        super.setData()
        binding.cpContainer.removeAllViews()
    }

    companion object {
        fun getInstance(position: Int, mode: ResultMode) = QuestionResultSkippedFragment().apply {
            arguments = Bundle().apply {
                putInt("data", position)
                putSerializable("mode", mode)
            }
        }
    }
}
