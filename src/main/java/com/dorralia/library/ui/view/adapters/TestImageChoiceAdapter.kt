/*
 * Drives an image-choice test question in which each row is one TestQuestionOption, and two
 * adapter-wide values, showAccent and selectedAnswer, go to every bind. Callers change options in
 * place through placeAnswer and clearPosition, and the adapter then redraws the rows; placeAnswer
 * also clears both highlights. Holders receive the listener when they are created, while
 * performClick calls it directly. checkIsEmpty returns true while any row still lacks an image
 * URL, and false for an empty list.
 */
package com.dorralia.library.ui.view.adapters

import android.view.LayoutInflater
import android.view.ViewGroup
import androidx.recyclerview.widget.RecyclerView
import com.dorralia.library.databinding.ItemImageChoiceBinding
import com.dorralia.library.models.TestQuestionOption

/**
 * Адаптер для вопроса с тэгом imageChoice - "Выбор изображения"
 * < List<TestQuestionOption>
 */
class TestImageChoiceAdapter(
    private val dataList: List<TestQuestionOption>,
    private var listener: TestChoiceImageListener?,
    private val isPosition: Boolean = false,
    private val isAnswer: Boolean = false
) : BaseAdapter<TestQuestionOption, TestViewHolderImageChoice>(dataList) {

    // Цвет для фона ячейки
    private var showAccent = false

    // Позиция для цвета курсора
    private var selectedAnswer = RecyclerView.NO_POSITION

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): TestViewHolderImageChoice {
        val binding = ItemImageChoiceBinding.inflate(
            LayoutInflater.from(parent.context),
            parent,
            false
        )
        // Each holder keeps the listener reference passed here, so removeListener later affects
        // only performClick and holders created after that call.
        return TestViewHolderImageChoice(binding, listener, isPosition)
    }

    override fun setHolderData(viewHolder: TestViewHolderImageChoice, position: Int) {
        viewHolder.bind(dataList[position], position, isAnswer, selectedAnswer, showAccent)
    }

    /**
     * Метод для обработки повторного нажатия на установленное изображение
     */
    fun performClick(url: String?) {
        // If nothing matches, indexOfFirst gives -1, getOrNull returns null and no callback fires.
        // A null url matches the first option whose image or viewUrl is null.
        val index = dataList.indexOfFirst { it.image?.viewUrl == url }
        val item = dataList.getOrNull(index)
        if (item != null) listener?.onImageSelected(item, index)
    }

    /**
     * Подсветка курсора позиции
     */
    fun showAnswerAccent(position: Int) {
        selectedAnswer = position
        // Only the new position is stored, so both the old and the new highlighted rows need
        // redrawing, and a full refresh covers both.
        notifyDataSetChanged()
    }

    /**
     * Подсветка ячеек ответов
     */
    fun showCellAccent() {
        showAccent = true
        notifyDataSetChanged()
    }

    /**
     * Сброс подсветок в нижней части
     */
    fun dropSelection() {
        selectedAnswer = RecyclerView.NO_POSITION
        notifyDataSetChanged()
    }

    private fun hideCellAccent() {
        showAccent = false
        selectedAnswer = RecyclerView.NO_POSITION
        notifyDataSetChanged()
    }

    /**
     * Добавление/замена ответа на заданную позицию
     */
    fun placeAnswer(item: TestQuestionOption, position: Int) {
        // An out-of-range position changes no option, but hideCellAccent below still clears both
        // highlights.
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
            // With image null, checkIsEmpty counts this row as unfilled again.
            it.key = null
        }

        notifyItemChanged(index)
    }

    /**
     * Проверка на то, что все строки заполнены
     */
    fun checkIsEmpty(): Boolean = dataList.any { it.image?.viewUrl.isNullOrBlank() }

    interface TestChoiceImageListener {
        fun onImageRemoveClicked(item: TestQuestionOption, position: Int)
        fun onImageZoomClicked(item: TestQuestionOption, position: Int)
        fun onImageSelected(item: TestQuestionOption, position: Int, answerSelected: Boolean = false)
    }

    /**
     * Удаляет ссылку на интерфейс
     */
    fun removeListener() {
        listener = null
    }
}
