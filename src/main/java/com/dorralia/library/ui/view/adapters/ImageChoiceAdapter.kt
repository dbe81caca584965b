/*
 * Shows question options as image cells and hands every holder two shared marks: a flag that
 * highlights all cells, and the index of one highlighted answer. placeAnswer and clearPosition
 * write the image and key straight into the given QuestionOption objects, so whoever owns the list
 * sees each change.
 */
package com.dorralia.library.ui.view.adapters

import android.view.LayoutInflater
import android.view.ViewGroup

import com.dorralia.library.databinding.ItemImageChoiceBinding
import com.dorralia.library.models.QuestionOption

class ImageChoiceAdapter(
    private val dataList: List<QuestionOption>,
    private var listener: ChoiceImageListener?,
    private val isPosition: Boolean = false,
    private val isAnswer: Boolean = false
) : BaseAdapter<QuestionOption, ViewHolderImageChoice>(dataList) {
    private var showAccent = false
    /**
     * -1 means no answer is highlighted, because no position equals it.
     */
    private var selectedAnswer = -1

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): ViewHolderImageChoice {
        val binding = ItemImageChoiceBinding.inflate(
            LayoutInflater.from(parent.context), parent, false
        )
        return ViewHolderImageChoice(binding, listener, isPosition)
    }

    override fun setHolderData(viewHolder: ViewHolderImageChoice, position: Int) {
        viewHolder.bind(dataList[position], position, isAnswer, selectedAnswer, showAccent)
    }

    /**
     * Takes the first option whose image equals url, so a null url matches the first empty slot.
     * With no match, indexOfFirst gives -1, getOrNull yields null, and the listener is not called.
     */
    fun performClick(url: String?) {
        val position = dataList.indexOfFirst { it.imageUrl == url }
        dataList.getOrNull(position)?.let {
            listener?.onImageSelected(it, position)
        }
    }

    fun showAnswerAccent(position: Int) {
        selectedAnswer = position
        notifyDataSetChanged()
    }

    fun showCellAccent() {
        showAccent = true
        notifyDataSetChanged()
    }

    fun dropSelection() {
        selectedAnswer = -1
        notifyDataSetChanged()
    }

    private fun hideCellAccent() {
        showAccent = false
        selectedAnswer = -1
        notifyDataSetChanged()
    }

    /**
     * Both marks are cleared even when position is out of range and nothing is copied.
     */
    fun placeAnswer(item: QuestionOption, position: Int) {
        dataList.getOrNull(position)?.let {
            it.imageUrl = item.imageUrl
            it.key = item.key
        }
        hideCellAccent()
    }

    fun clearPosition(index: Int) {
        dataList.getOrNull(index)?.let {
            it.imageUrl = null
            it.key = null
        }
        notifyItemChanged(index)
    }

    /**
     * True when at least one slot still lacks an image; an empty list gives false.
     */
    fun checkIsEmpty(): Boolean {
        return dataList.any { it.imageUrl.isNullOrBlank() }
    }

    /**
     * Holders built before this call keep the listener they were given.
     */
    fun removeListener() {
        listener = null
    }

    interface ChoiceImageListener {
        fun onImageSelected(item: QuestionOption, position: Int, answerSelected: Boolean = false)
        fun onImageZoomClicked(item: QuestionOption, position: Int)
        fun onImageRemoveClicked(item: QuestionOption, position: Int)
    }
}
