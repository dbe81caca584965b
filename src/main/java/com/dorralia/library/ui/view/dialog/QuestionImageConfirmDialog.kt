/*
 * Bottom sheet that asks to confirm an image, inflating a portrait or landscape layout depending
 * on isVertical. Both layouts are reached only through the shared ids btnOk and btnCancel. OK sets
 * positiveClicked and runs onPositiveClick before closing; any other close leaves the flag false,
 * so onNegativeClick runs from onDestroyView. When shown, the sheet's peek height is set to its
 * measured height so the whole sheet is visible.
 */
package com.dorralia.library.ui.view.dialog

import android.content.DialogInterface
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.FrameLayout
import androidx.coordinatorlayout.widget.CoordinatorLayout
import androidx.viewbinding.ViewBinding
import com.google.android.material.bottomsheet.BottomSheetBehavior
import com.google.android.material.bottomsheet.BottomSheetDialog
import com.google.android.material.bottomsheet.BottomSheetDialogFragment
import com.dorralia.library.R
import com.dorralia.library.databinding.BottomSheetImageConfirmDialogBinding
import com.dorralia.library.databinding.BottomSheetImageConfirmDialogLandBinding

class QuestionImageConfirmDialog(
    private val onPositiveClick: () -> Unit = {},
    private val onNegativeClick: () -> Unit = {},
    private val isVertical: Boolean = true,
) : BottomSheetDialogFragment() {
    // Typed as ViewBinding because either of two generated bindings is stored here; only root is
    // used, so buttons are found by id.
    private lateinit var binding: ViewBinding
    // Stays false unless OK is pressed; read in onDestroyView to decide whether the negative
    // callback runs.
    private var positiveClicked = false

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // What the sheet was made with is not kept over a recreation, so a restored sheet closes.
        if (savedInstanceState != null) dismiss()
    }

    override fun onDestroyView() {
        // Any close without OK lands here, so Cancel and every other way out count as negative.
        if (!positiveClicked) onNegativeClick()
        super.onDestroyView()
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? {
        binding = if (isVertical) {
            BottomSheetImageConfirmDialogBinding.inflate(inflater, container, false)
        } else {
            BottomSheetImageConfirmDialogLandBinding.inflate(inflater, container, false)
        }
        // The dialog already exists when the view is created, and the sheet's height is only known
        // once it is shown.
        dialog?.setOnShowListener {
            val parentLayout = (it as BottomSheetDialog).findViewById<FrameLayout>(R.id.design_bottom_sheet)
            parentLayout?.let { bottomSheet ->
                val coordinator = bottomSheet.parent as? CoordinatorLayout?
                val behavior = BottomSheetBehavior.from(bottomSheet)
                // Example: a sheet laid out 600 px tall gets peekHeight 600, so its collapsed
                // state shows all of it.
                val height = bottomSheet.height
                behavior.peekHeight = height
                // Layout is requested again so the new peek height takes effect.
                coordinator?.parent?.requestLayout()
            }
        }

        return binding.root
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        binding.root.findViewById<View>(R.id.btnCancel).setOnClickListener {
            // onNegativeClick runs once, from onDestroyView, since positiveClicked stays false.
            positiveClicked = false
            dialog?.dismiss()
        }
        binding.root.findViewById<View>(R.id.btnOk).setOnClickListener {
            positiveClicked = true
            onPositiveClick()
            dialog?.dismiss()
        }
    }
}
