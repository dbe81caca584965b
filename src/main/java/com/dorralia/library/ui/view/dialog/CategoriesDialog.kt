/*
 * Bottom sheet that turns two optional string lists into rows of grey tag labels: the first list
 * fills the categories container and the second the competencies container. onViewCreated calls
 * addTags once per list, and a null or empty list hides that whole section instead.
 */
package com.dorralia.library.ui.view.dialog

import android.os.Bundle
import android.util.TypedValue
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import com.google.android.material.bottomsheet.BottomSheetDialogFragment
import com.dorralia.library.R
import com.dorralia.library.databinding.BottomSheetCategoriesDialogBinding
import com.dorralia.library.ui.view.activities.BaseActivity
import com.dorralia.library.utils.gone

class CategoriesDialog(private val listTags: Pair<List<String>?, List<String>?> = Pair(null, null)
): BottomSheetDialogFragment() {
    /**
     * Resolved on each use; requireActivity throws if the sheet is detached, and the cast fails if
     * the host is not a BaseActivity.
     */
    private val baseActivity get() = requireActivity() as BaseActivity
    private lateinit var binding: BottomSheetCategoriesDialogBinding

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // What the sheet was made with is not kept over a recreation, so a restored sheet closes.
        if (savedInstanceState != null) dismiss()
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
        binding = BottomSheetCategoriesDialogBinding.inflate(inflater, container, false)
        return binding.root
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        addTags(binding.categoriesLayout, binding.categories, listTags.first)
        addTags(binding.competenciesLayout, binding.competencies, listTags.second)
        binding.btnOk.setOnClickListener { dialog?.dismiss() }
    }

    /**
     * Clears lagList first so a re-created view does not stack old tags beside new ones; layout is
     * the section wrapper that is hidden when there is nothing to show.
     */
    private fun addTags(layout: ViewGroup, lagList: ViewGroup, list: List<String?>?) {
        lagList.removeAllViews()
        if (!list.isNullOrEmpty()) list.forEach { text ->
            val textView = TextView(baseActivity)
            textView.setPadding(
                baseActivity.resources.getDimensionPixelOffset(R.dimen.question_position_padding),
                baseActivity.resources.getDimensionPixelOffset(R.dimen.question_position_padding),
                baseActivity.resources.getDimensionPixelOffset(R.dimen.question_position_padding),
                baseActivity.resources.getDimensionPixelOffset(R.dimen.question_position_padding)
            )
            textView.text = text
            // getDimension already returns pixels, so the size is set in PX units to avoid scaling
            // it a second time.
            textView.setTextSize(
                TypedValue.COMPLEX_UNIT_PX,
                resources.getDimension(R.dimen.text_size_11)
            )
            textView.setTextColor(baseActivity.getColor(R.color.dark_grey))
            textView.setBackgroundResource(R.drawable.background_grey_4)
            // Tags are plain labels, so a tap on one does nothing.
            textView.isClickable = false
            lagList.addView(textView)
        } else layout.gone()
    }
}
