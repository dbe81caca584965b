/*
 * Backs a matching question in which each answer row is a String slot, and an empty string means
 * the row is unfilled. setItem writes a slot and turns off the row highlight, while clearPosition
 * empties one slot. leftTitle supplies per-row keys and is passed to each holder together with the
 * listener.
 */
package com.dorralia.library.ui.view.adapters

import android.view.LayoutInflater
import android.view.ViewGroup
import com.dorralia.library.databinding.ItemPositionViewBinding
import com.dorralia.library.models.Left

/**
 * Адаптер для вопроса с тэгом position - "Вопрос на соответствие"
 * < String>
 */
class TestPositionAdapter(
    private val dataList: MutableList<String>,
    private val leftTitle: List<Left>?,
    private val isPosition: Boolean,
    private var listener: ClosePositionListener?
) : BaseAdapter<String, TestViewHolderPosition>(dataList) {

    // Цвет для фона ячейки
    private var showAccent = false

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): TestViewHolderPosition {
        val binding = ItemPositionViewBinding.inflate(
            LayoutInflater.from(parent.context),
            parent,
            false
        )
        return TestViewHolderPosition(binding, leftTitle, listener)
    }

    override fun setHolderData(viewHolder: TestViewHolderPosition, position: Int) {
        viewHolder.bind(dataList[position], isPosition, position, showAccent)
    }

    fun setItem(answer: String, position: Int) {
        // Unlike the option-based adapters, this uses direct list indexing, so a position outside
        // dataList throws IndexOutOfBoundsException.
        dataList[position] = answer
        hideAvailableRows()
    }

    /**
     * Подсветка рядов для ответов
     */
    fun showAvailableRows() {
        showAccent = true
        notifyDataSetChanged()
    }

    private fun hideAvailableRows() {
        showAccent = false
        notifyDataSetChanged()
    }

    /**
     * Убирает выбранную позицию в рядах для ответов
     */
    fun clearPosition(index: Int) {
        // Writing "" instead of removing the entry keeps the row count and indices unchanged.
        // checkIsEmpty treats blank strings, including whitespace-only ones, as unfilled.
        dataList[index] = ""
        notifyItemChanged(index)
    }

    /**
     * Returns null when leftTitle is null or has no entry at index.
     */
    fun getLeftKey(index: Int): String? = leftTitle?.getOrNull(index)?.key

    /**
     * Проверка на то, что все строки заполнены
     */
    fun checkIsEmpty(): Boolean = dataList.any { it.isBlank() }

    interface ClosePositionListener {
        fun onCloseClicked(item: String, position: Int)
        fun onRowClicked(item: String, position: Int)
    }

    /**
     * Удаляет ссылку на интерфейс
     */
    fun removeListener() {
        listener = null
    }
}
