/*
 * Holds the answer rows of an image-matching question, each a TestQuestionOption whose image and
 * key are set or cleared in place. leftData is the paired list that holders receive at creation
 * and that getLeftKey and getLeftItems expose. A single showAccent flag highlights all rows at
 * once; showCellAccent sets it and placeAnswer clears it.
 */
package com.dorralia.library.ui.view.adapters

import android.view.LayoutInflater
import android.view.ViewGroup
import com.dorralia.library.databinding.ItemImageMatchBinding
import com.dorralia.library.models.TestQuestionOption

internal class TestImageMatchAdapter(
    private val dataList: List<TestQuestionOption>,
    private val leftData: List<TestQuestionOption>?,
    private var listener: TestImageChoiceAdapter.TestChoiceImageListener?
) : BaseAdapter<TestQuestionOption, TestViewHolderImageMatch>(dataList) {

    // Цвет для фона ячейки
    private var showAccent = false

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): TestViewHolderImageMatch {
        val binding = ItemImageMatchBinding.inflate(
            LayoutInflater.from(parent.context),
            parent,
            false
        )
        // Every holder shares the same leftData and the listener held at creation time, so
        // removeListener does not reach holders that already exist.
        return TestViewHolderImageMatch(binding, leftData, listener)
    }

    override fun setHolderData(viewHolder: TestViewHolderImageMatch, position: Int) {
        viewHolder.bind(dataList[position], position, showAccent)
    }

    /**
     * Подсветка ячеек ответов
     */
    fun showCellAccent() {
        showAccent = true
        notifyDataSetChanged()
    }

    private fun hideCellAccent() {
        showAccent = false
        notifyDataSetChanged()
    }

    /**
     * Добавление/замена ответа на заданную позицию
     */
    fun placeAnswer(item: TestQuestionOption, position: Int) {
        // Only image and key are copied into the existing option. A position outside the list is
        // ignored, but the accent is still switched off.
        dataList.getOrNull(position)?.let { option ->
            option.image = item.image
            option.key = item.key
        }
        hideCellAccent()
    }

    /**
     * Убирает выбранное изображение в рядах для ответов
     */
    fun clearPosition(index: Int) {
        dataList.getOrNull(index)?.let {
            it.image = null
            it.key = null
        }

        notifyItemChanged(index)
    }

    /**
     * Returns null when leftData is null or index has no entry; for example, index 3 with three
     * left items gives null.
     */
    fun getLeftKey(index: Int): String? = leftData?.getOrNull(index)?.key

    /**
     * Проверка на то, что все строки заполнены
     */
    fun checkIsEmpty(): Boolean = dataList.any { it.image?.viewUrl.isNullOrBlank() }

    fun getLeftItems(): List<TestQuestionOption>? = leftData

    /**
     * Удаляет ссылку на интерфейс
     */
    fun removeListener() {
        listener = null
    }
}
