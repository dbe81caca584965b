/*
 * Shows the answer slots of an image matching question, with leftData as the fixed items they pair
 * with by index. Placing or clearing an answer writes the image and key into the shared
 * QuestionOption objects. One flag highlights all cells until an answer is placed.
 */
package com.dorralia.library.ui.view.adapters

import android.view.LayoutInflater
import android.view.ViewGroup

import com.dorralia.library.databinding.ItemImageMatchBinding
import com.dorralia.library.models.QuestionOption

internal class ImageMatchAdapter(
    private val dataList: List<QuestionOption>,
    private val leftData: List<QuestionOption>?,
    private var listener: ImageChoiceAdapter.ChoiceImageListener?
) : BaseAdapter<QuestionOption, ViewHolderImageMatch>(dataList) {
    private var showAccent = false

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): ViewHolderImageMatch {
        val binding = ItemImageMatchBinding.inflate(
            LayoutInflater.from(parent.context), parent, false
        )
        return ViewHolderImageMatch(binding, leftData, listener)
    }

    override fun setHolderData(viewHolder: ViewHolderImageMatch, position: Int) {
        viewHolder.bind(dataList[position], position, showAccent)
    }

    fun showCellAccent() {
        showAccent = true
        notifyDataSetChanged()
    }

    private fun hideCellAccent() {
        showAccent = false
        notifyDataSetChanged()
    }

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
     * Null when there is no left list or when index falls outside it.
     */
    fun getLeftKey(index: Int): String? {
        return leftData?.getOrNull(index)?.key
    }

    fun getLeftItems(): List<QuestionOption>? = leftData

    /**
     * True while any slot has no image, so it is false once every slot is filled, or when the list
     * is empty.
     */
    fun checkIsEmpty(): Boolean {
        return dataList.any { it.imageUrl.isNullOrBlank() }
    }

    /**
     * Only holders created after this call lack a listener; earlier ones keep theirs.
     */
    fun removeListener() {
        listener = null
    }
}
