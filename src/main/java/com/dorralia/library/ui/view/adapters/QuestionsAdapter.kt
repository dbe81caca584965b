/*
 * Lists attempt questions with their title, time spent and points, and reports taps through
 * QuestionsClickListener. BaseAdapter gets only the list. The listener, context and ResultMode go
 * into each holder when it is created and are read on bind.
 */
package com.dorralia.library.ui.view.adapters

import android.content.Context
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.recyclerview.widget.RecyclerView
import com.dorralia.library.databinding.ItemQuestionLayoutBinding
import com.dorralia.library.models.AttemptQuestion
import com.dorralia.library.models.ResultMode

class QuestionsAdapter(
    private val context: Context,
    private val questionsList: List<AttemptQuestion>,
    private val listener: QuestionsClickListener,
    private val mode: ResultMode
) : BaseAdapter<AttemptQuestion, QuestionsAdapter.QuestionViewHolder>(
    questionsList
) {

    class QuestionViewHolder(
        private val context: Context,
        private val binding: ItemQuestionLayoutBinding,
        private val listener: QuestionsClickListener,
        private val mode: ResultMode
    ) : RecyclerView.ViewHolder(binding.root) {
        fun bind(question: AttemptQuestion, position: Int) {
            binding.apply {
                // In RESULTS mode the parameter block is hidden and the result mark text is not
                // set, so only the title, time and points show.
                questionParams.visibility = if (mode != ResultMode.RESULTS)
                    View.VISIBLE
                else
                    View.GONE
                questionText.text = question.formattedTitle
                if (mode != ResultMode.RESULTS)
                    question.resultMarkTextAndColor(context, result)
                spendTime.text = question.time
                // Points are set in every mode, unlike the result mark.
                question.resultMarkPoints(context, mark)
                // The tap reports the position given at bind time, not a value read when the row
                // is tapped.
                root.setOnClickListener { listener.questionClicked(position) }
            }
        }
    }

    override fun setHolderData(viewHolder: QuestionViewHolder, position: Int) {
        viewHolder.bind(questionsList[position], position)
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): QuestionViewHolder {
        return QuestionViewHolder(
            context,
            ItemQuestionLayoutBinding.inflate(LayoutInflater.from(parent.context), parent, false),
            listener, mode
        )
    }

    /**
     * Receives the index of the tapped row in questionsList.
     */
    interface QuestionsClickListener {
        fun questionClicked(position: Int)
    }
}
