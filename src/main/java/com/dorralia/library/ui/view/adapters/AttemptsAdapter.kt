/*
 * Lists quiz attempts through a ListAdapter diffed by id and equality, and keeps the attempt
 * tapped last so that its row is drawn in bold. A tap first updates the bold row and then tells
 * the listener.
 */
package com.dorralia.library.ui.view.adapters

import android.content.Context
import android.graphics.Typeface
import android.view.ViewGroup
import android.widget.TextView
import androidx.recyclerview.widget.DiffUtil
import androidx.recyclerview.widget.ListAdapter
import androidx.recyclerview.widget.RecyclerView
import com.dorralia.library.R
import com.dorralia.library.database.ColorManager
import com.dorralia.library.models.Attempt

/**
 * Attempts of a quiz to choose from; the attempt shown last is set in bold.
 */
class AttemptsAdapter(
    private val context: Context,
    private val listener: AttemptsClickListener
) : ListAdapter<Attempt, AttemptsAdapter.AttemptViewHolder>(object : DiffUtil.ItemCallback<Attempt>() {
    /**
     * Rows are matched by attempt id and redrawn only when the attempt objects differ.
     */
    override fun areItemsTheSame(oldItem: Attempt, newItem: Attempt) = oldItem.id == newItem.id
    override fun areContentsTheSame(oldItem: Attempt, newItem: Attempt) = oldItem == newItem
}) {

    // Compared by id, so an equal attempt from a new list still shows as the last one.
    private var lastClicked: Attempt? = null

    fun setLastClicked(attempt: Attempt) {
        lastClicked = attempt
        // Every row is rebound, which also turns the row that was bold before back to normal.
        notifyDataSetChanged()
    }

    class AttemptViewHolder(val textView: TextView) : RecyclerView.ViewHolder(textView)

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): AttemptViewHolder {
        /**
         * The same margin on all four sides of each row.
         */
        val padding = context.resources.getDimensionPixelOffset(R.dimen.base_margin)
        return AttemptViewHolder(TextView(context).apply {
            layoutParams = RecyclerView.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT)
            setPadding(padding, padding, padding, padding)
            setTextColor(ColorManager.colorDark(context))
        })
    }

    override fun onBindViewHolder(holder: AttemptViewHolder, position: Int) {
        val attempt = getItem(position)
        // Attempt 2 with a finished text of "x" shows the formatted attemt_number text for "2",
        // then " · x"; with no finished text only the number shows.
        holder.textView.text = context.getString(R.string.attemt_number, attempt.attempt.toString())
            .plus(attempt.finishedText(context)?.let { " · $it" } ?: "")
        holder.textView.setTypeface(null, if (attempt.id == lastClicked?.id) Typeface.BOLD else Typeface.NORMAL)
        holder.textView.setOnClickListener {
            // The bold state changes before the listener runs, so the listener already sees the
            // new selection.
            setLastClicked(attempt)
            listener.attemptClicked(attempt)
        }
    }

    interface AttemptsClickListener {
        fun attemptClicked(attempt: Attempt)
    }
}
