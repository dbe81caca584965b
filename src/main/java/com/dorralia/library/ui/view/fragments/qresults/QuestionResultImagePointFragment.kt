/*
 * Shows a place-on-picture question in the results screen. The first question image is loaded into
 * touchImage and the user's answer point is drawn on it. In ANSWERS or CORRECT_ONLY mode the
 * correct rectangle is drawn too, and the point is green when the attempt succeeded and red when
 * it did not. Any other mode shows only a grey point.
 */
package com.dorralia.library.ui.view.fragments.qresults

import android.os.Bundle
import com.dorralia.library.R
import com.dorralia.library.database.ColorManager
import com.dorralia.library.databinding.ItemQuestionResultImagePointBinding
import com.dorralia.library.models.ResultMode
import com.dorralia.library.utils.loadImage

class QuestionResultImagePointFragment : QuestionResultItemFragment() {

    private var imageBinding: ItemQuestionResultImagePointBinding? = null

    override val itemPosition: Int get() = arguments?.getInt("data", 0) ?: 0

    override val mode: ResultMode get() = arguments?.getSerializable("mode") as ResultMode

    override fun setData() {
        super.setData()
        binding.cpContainer.removeAllViews()
        if (!checkCorrectsOnlyFalse()) {
            currentObject?.apply {
                // The binding is attached to cpContainer directly, and that container was cleared
                // just above.
                imageBinding = ItemQuestionResultImagePointBinding.inflate(baseActivity.layoutInflater, binding.cpContainer, true)

                imageBinding?.touchImage?.apply {
                    loadImage(questionImages.firstOrNull()?.imageUrl, this)
                }

                drawAndColorAnswer()
            }
        }
        blockViews()
        ColorManager.setupUIColors(binding.cpContainer)
    }

    private fun drawAndColorAnswer() {
        // The answer must hold placeOfPictureQuestion data, because the point is read with !! and
        // a null value throws.
        val point = currentObject?.quizAnswer?.placeOfPictureQuestion?.questionData!!
        imageBinding?.touchImage?.apply {
            if (mode == ResultMode.ANSWERS || mode == ResultMode.CORRECT_ONLY) {
                // Only the first polygon of the first questionData entry is drawn. Its values are
                // passed in the order height, width, x, y.
                val polygon = currentObject?.questionData?.firstOrNull()?.correct?.placeOfPictureQuestion?.firstOrNull()!!
                drawRectangle(polygon.height, polygon.width, polygon.x, polygon.y)
                setPointWithColor(point.x.toFloat(), point.y.toFloat(), if (currentObject?.quizAnswer?.result?.success == true) R.color.green else R.color.red)
            } else {
                setPointWithColor(point.x.toFloat(), point.y.toFloat(), R.color.grey)
            }
        }
    }

    companion object {

        fun getInstance(position: Int, mode: ResultMode): QuestionResultImagePointFragment {
            val fragment = QuestionResultImagePointFragment()
            val bundle = Bundle()
            bundle.putInt("data", position)
            bundle.putSerializable("mode", mode)
            fragment.arguments = bundle
            return fragment
        }
    }
}
