package com.dorralia.library.ui.view.dialog

import android.content.res.ColorStateList
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import com.google.android.material.bottomsheet.BottomSheetDialogFragment
import com.dorralia.library.database.ColorManager
import com.dorralia.library.databinding.BottomSheetEventLocationDialogBinding
import com.dorralia.library.ui.view.activities.BaseActivity
import com.dorralia.library.utils.ui.education.EditorJSHelper

/**
 * Bottom sheet that shows a location title and, when editorJS is not null, its rendered
 * description. Constructor arguments are not saved in a Bundle, so a restored sheet closes.
 */
class EventLocationDialog(
    private val title: String? = null,
    private val editorJS: Any? = null,
) : BottomSheetDialogFragment() {
    private lateinit var binding: BottomSheetEventLocationDialogBinding

    private var editorJSHelper: EditorJSHelper? = null

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // What the sheet was made with is not kept over a recreation, so a restored sheet closes.
        if (savedInstanceState != null) dismiss()
    }

    override fun onDestroyView() {
        // Release the helper before the view goes away, since it holds binding.jsContainer. Stays
        // null when the host is not a BaseActivity.
        editorJSHelper?.release()
        super.onDestroyView()
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {
        binding = BottomSheetEventLocationDialogBinding.inflate(inflater, container, false)
        return binding.root
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        binding.btnOk.setOnClickListener {
            dialog?.dismiss()
        }

        binding.locationName.text = title
        // A null editorJS hides the description block entirely instead of leaving an empty area.
        binding.locationDesc.visibility = if (editorJS == null) View.GONE else View.VISIBLE
        (context as? BaseActivity)?.let {
            editorJSHelper = EditorJSHelper(
                it,
                binding.jsContainer,
                editorJS
            )

            ColorManager.setupUIColors(binding.jsContainer)
            binding.root.backgroundTintList = ColorStateList.valueOf(ColorManager.colorWhite(it))
        }
    }
}
