/*
 * Binds an editable custom field: typed text is written back into the bound field, while a date
 * field is not typed into and passes taps on to the row. During bind the bound item is held as
 * null, because setting the text fires the watcher.
 */
package com.dorralia.library.ui.view.adapters

import android.text.Editable
import android.text.TextWatcher
import android.view.View
import android.widget.EditText
import androidx.recyclerview.widget.RecyclerView
import com.dorralia.library.R
import com.dorralia.library.databinding.ItemProfileAdditionalFieldEditBinding
import com.dorralia.library.models.CustomField
import com.dorralia.library.models.FieldType
import com.dorralia.library.utils.getCustomFieldDate

/**
 * An editable custom field: typed text goes back into the field's value. A date is picked, not
 * typed: a tap on it reaches the adapter's listener (the date picker).
 */
class ViewHolderEditAdditionalField(private val itemBinding: ItemProfileAdditionalFieldEditBinding) :
    RecyclerView.ViewHolder(itemBinding.root) {

    /**
     * The field that receives typed text; null while a bind is in progress.
     */
    private var item: CustomField? = null

    init {
        // Added once per holder in init, so recycling does not stack watchers.
        itemBinding.additionalFieldDescription.addTextChangedListener(object : TextWatcher {
            override fun beforeTextChanged(s: CharSequence?, start: Int, count: Int, after: Int) {}
            override fun onTextChanged(s: CharSequence?, start: Int, before: Int, count: Int) {}
            override fun afterTextChanged(s: Editable?) {
                // The write happens only for an editable, non-date field; date values are not
                // changed here.
                item?.takeIf { it.editable && it.fieldType != FieldType.date }?.value = s?.toString()
            }
        })
    }

    fun bind(item: CustomField) {
        // Without this, the text set below would fire the watcher and overwrite the previous row's
        // field that this recycled holder still points to.
        this.item = null
        val isDate = item.fieldType == FieldType.date
        with(itemBinding.additionalFieldDescription) {
            setTextHint(item.name ?: "")
            // A date is shown formatted, any other value raw, and a null value as empty.
            text = if (isDate) getCustomFieldDate(item.value) else item.value ?: ""
            isEnabled = item.editable
        }
        itemBinding.additionalFieldDescription.findViewById<EditText>(R.id.field).apply {
            // A date field takes no focus, so no keyboard opens for it.
            isFocusable = !isDate
            isFocusableInTouchMode = !isDate
            // The click goes to itemView, where BaseAdapter's row listener handles it; other
            // fields clear any click listener left from a date row.
            setOnClickListener(if (isDate) View.OnClickListener { itemView.performClick() } else null)
        }
        // Set only after the text is in place, so from now on only the user's typing reaches the
        // field.
        this.item = item
    }
}
