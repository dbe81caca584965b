/*
 * Inflates a search field layout into a RelativeLayout and passes text, hint and listener calls
 * through to its EditText. The view registers itself as a TextWatcher, so the close button is
 * visible only while the text is not blank. Tapping close clears the field, which fires the
 * watcher again and hides the button.
 */
package com.dorralia.library.utils.ui

import android.content.Context
import android.text.Editable
import android.text.TextWatcher
import android.util.AttributeSet
import android.view.LayoutInflater
import android.view.View
import android.widget.EditText
import android.widget.RelativeLayout
import android.widget.TextView
import com.dorralia.library.databinding.ItemSearchViewBinding

class CustomSearchView @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
    defStyle: Int = 0,
    defStyleRes: Int = 0
) : RelativeLayout(context, attrs, defStyle, defStyleRes),
    TextWatcher {

    /**
     * Inflating with this as the parent attaches the layout's views directly to this
     * RelativeLayout.
     */
    private val binding: ItemSearchViewBinding = ItemSearchViewBinding.inflate(
        LayoutInflater.from(context),
        this
    )

    init {
        binding.customSearch.addTextChangedListener(this)
        binding.customSearchClose.setOnClickListener {
            binding.customSearch.text.clear()
        }
    }

    /**
     * Returns the text trimmed, so "  cat " gives "cat".
     */
    val text: String
        get() = binding.customSearch.text.toString().trim()

    fun setText(value: String?) {
        binding.customSearch.setText(value)
    }

    fun setHint(value: Int) {
        binding.customSearch.setHint(value)
    }

    fun setHint(value: String?) {
        binding.customSearch.hint = value
    }

    /**
     * Listeners added here run alongside this view's own watcher, which stays registered.
     */
    fun addTextChangedListener(listener: TextWatcher) {
        binding.customSearch.addTextChangedListener(listener)
    }

    fun removeTextChangedListener(listener: TextWatcher?) {
        binding.customSearch.removeTextChangedListener(listener)
    }

    fun setOnEditorActionListener(listener: TextView.OnEditorActionListener) {
        binding.customSearch.setOnEditorActionListener(listener)
    }

    val searchInputView: EditText
        get() = binding.customSearch

    override fun onTextChanged(s: CharSequence?, start: Int, before: Int, count: Int) {
        // Text made only of whitespace counts as blank, so "   " hides the close button.
        val visible = s.isNullOrBlank().not()
        binding.customSearchClose.visibility = if (visible) View.VISIBLE else View.GONE
    }

    override fun beforeTextChanged(s: CharSequence?, start: Int, count: Int, after: Int) {}

    override fun afterTextChanged(s: Editable?) {}

}
