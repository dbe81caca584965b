/*
 * Shows a bottom sheet with a title, a message and one or two buttons, all taken from the
 * constructor arguments. onCreateView inflates the binding, and onViewCreated fills it and wires
 * the buttons. Every close goes through onDismiss, which runs the optional dismiss callback before
 * the fragment's own handling.
 */
package com.dorralia.library.ui.view.dialog

import android.content.DialogInterface
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.core.view.isVisible
import com.google.android.material.bottomsheet.BottomSheetDialogFragment
import com.dorralia.library.R
import com.dorralia.library.databinding.BottomSheetCustomDialogBinding

class CustomDialog(
    private val title: String = "",
    private val text: String = "",
    private val posBtn: Int = R.string.ok,
    private val negBtn: Int = R.string.cancel,
    private val showNegativeBtn: Boolean = false,
    private val onPositiveClick: () -> Unit = {},
    private val onDismissDialog: (() -> Unit)? = null
) :
    BottomSheetDialogFragment() {

    // Set in onCreateView and first read in onViewCreated, so it must not be touched before the
    // view exists.
    private lateinit var binding: BottomSheetCustomDialogBinding

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // What the sheet was made with is not kept over a recreation, so a restored sheet closes.
        if (savedInstanceState != null) dismiss()
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {
        binding = BottomSheetCustomDialogBinding.inflate(inflater, container, false)
        return binding.root
    }

    override fun onDismiss(dialog: DialogInterface) {
        // Runs on every close: the cancel button, the positive button and any other way the sheet
        // is dismissed.
        onDismissDialog?.invoke()
        super.onDismiss(dialog)
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        binding.apply {
            alertTitle.text = title
            alertText.text = text

            btnCancel.setText(negBtn)
            // The label is set even when the button is hidden, so showNegativeBtn alone decides
            // whether it appears.
            btnCancel.isVisible = showNegativeBtn

            btnCancel.setOnClickListener {
                dialog?.dismiss()
            }

            btnOk.setText(posBtn)

            btnOk.setOnClickListener {
                // The callback runs before the dismiss, so for this button onPositiveClick fires
                // before onDismissDialog.
                onPositiveClick()
                dialog?.dismiss()
            }
        }
    }
}
