/*
 * Shows a slider whose range comes from the first option of the current question and submits the
 * slider position as the answer. setData builds the slider and its end labels and keeps the slider
 * in seekBar, which actionBtnClicked later reads.
 */
package com.dorralia.library.ui.view.fragments.qplayer

import android.os.Bundle
import com.dorralia.library.database.ColorManager
import com.dorralia.library.databinding.ItemQuestionNpsBinding
import com.dorralia.library.models.Question
import com.dorralia.library.models.RequestPollAnswers
import com.warkiz.widget.IndicatorSeekBar

class QuestionNPSFragment : QuestionItemFragment() {

    private var seekBar: IndicatorSeekBar? = null
    override fun getItemPosition(): Int = arguments?.getInt("data", 0) ?: 0

    override fun setData() {
        super.setData()
        binding.cpContainer.removeAllViews()
        currentObject?.let { q ->
            ItemQuestionNpsBinding.inflate(baseActivity.layoutInflater, binding.cpContainer, true).apply {
                seekBar = npsSeekBar
                // Missing min or max values fall back to 0 and 1.
                seekBar?.setMin(currentObject?.data?.firstOrNull()?.npsMin?.toFloat() ?: 0.0f)
                seekBar?.setMax(currentObject?.data?.firstOrNull()?.npsMax?.toFloat() ?: 1.0f)
                // Starts at half of max, not the middle of the range: min 2 and max 10 give 5.
                seekBar?.setProgress(npsSeekBar.max / 2f)
                minValue.text = (currentObject?.data?.firstOrNull()?.npsMin ?: 0).toString()
                maxValue.text = (currentObject?.data?.firstOrNull()?.npsMax ?: 1).toString()
                // The button is enabled at once because the slider always holds a value.
                setAnswerBtnEnabled(true)
            }
        }
        blockViews()
        ColorManager.setupUIColors(binding.cpContainer)
    }

    override fun actionBtnClicked(question: Question) {
        currentObject?.let { q ->
            val answer = RequestPollAnswers(
                q.id,
                seekBar?.progress
            )
            q.answer = answer
            applyAnswer(q)
        }
    }

    companion object {
        /**
         * Stores the position under "data", where getItemPosition reads it.
         */
        fun getInstance(position: Int) = QuestionNPSFragment().apply {
            arguments = Bundle().apply {
                putInt("data", position)
            }
        }
    }
}
