/*
 * Shows an image-choice question in the results screen as a two-column grid of its images. The
 * grid marks the keys of the correct images and the keys the user picked. setData first lets
 * QuestionResultItemFragment fill in the shared views. The grid is built only when
 * checkCorrectsOnlyFalse() returns false, but blockViews and the UI colours are applied in both
 * cases.
 */
package com.dorralia.library.ui.view.fragments.qresults

import android.os.Bundle
import androidx.recyclerview.widget.GridLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.dorralia.library.database.ColorManager
import com.dorralia.library.models.QuestionType
import com.dorralia.library.models.ResultMode
import com.dorralia.library.ui.view.adapters.ResultImageChoiceAdapter

class QuestionResultImageChoiceFragment : QuestionResultItemFragment() {

    override val itemPosition: Int get() = arguments?.getInt("data", 0) ?: 0

    override val mode: ResultMode get() = arguments?.getSerializable("mode") as ResultMode

    override fun setData() {
        super.setData()
        // The container is cleared first, so calling setData again replaces the grid instead of
        // stacking a second one.
        binding.cpContainer.removeAllViews()
        if (!checkCorrectsOnlyFalse()) {
            currentObject?.let { cobj ->
                val rv = RecyclerView(baseActivity)
                rv.isNestedScrollingEnabled = false
                rv.layoutManager = GridLayoutManager(baseActivity, 2)
                // Images are keyed by their key, so for duplicate keys the last image wins.
                val imagesList = cobj.questionImages.map { it.key to it }.toMap()
                // In RESULTS mode the correct list passed to the adapter is empty, so no correct
                // answers are marked.
                val showCorrect = mode != ResultMode.RESULTS
                if (cobj.questionType == QuestionType.SINGLE_CHOICE) {
                    val lst = imagesList.map { it.value }.toMutableList()
                    // For example, with images A, B and C, where B has singleChoice == 1L and the
                    // user answered C, the adapter gets correct ["B"] and selected ["C"]. Keys
                    // missing from the map become "", and with no answer the selected list is
                    // [""].
                    rv.adapter = ResultImageChoiceAdapter(lst, if (showCorrect) cobj.questionData.filter { it.correct.singleChoice == 1L }.map { imagesList[it.key]?.key ?: "" } else listOf(), QuestionType.SINGLE_CHOICE, listOf(imagesList[cobj.quizAnswer?.singleChoice?.answerData]?.key ?: ""))
                } else {
                    // Here the correct list takes entries with multipleChoice == 1L, and the
                    // selected list maps each answered key through imagesList. With no answer it
                    // is empty.
                    rv.adapter = ResultImageChoiceAdapter(imagesList.map { it.value }.toMutableList(), if (showCorrect) cobj.questionData.filter { it.correct.multipleChoice == 1L }.map { imagesList[it.key]?.key ?: "" } else listOf(), QuestionType.MULTIPLE_CHOICE, cobj.quizAnswer?.multipleChoice?.data?.map { imagesList[it]?.key ?: "" } ?: listOf())
                }
                binding.cpContainer.addView(rv)
            }
        }
        blockViews()
        ColorManager.setupUIColors(binding.cpContainer)
    }

    companion object {

        fun getInstance(position: Int, mode: ResultMode): QuestionResultImageChoiceFragment {
            val fragment = QuestionResultImageChoiceFragment()
            val bundle = Bundle()
            bundle.putInt("data", position)
            bundle.putSerializable("mode", mode)
            fragment.arguments = bundle
            return fragment
        }
    }
}
