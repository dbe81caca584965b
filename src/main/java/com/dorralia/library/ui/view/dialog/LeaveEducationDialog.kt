/*
 * Bottom sheet that asks the user to confirm leaving: OK runs onPositiveClick and then closes the
 * sheet, Cancel only closes it, and onDismiss runs onDismissDialog whenever the dialog closes, so
 * after OK both callbacks run, positive first.
 */
package com.dorralia.library.ui.view.dialog

import android.content.DialogInterface
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import com.google.android.material.bottomsheet.BottomSheetDialogFragment
import com.dorralia.library.databinding.BottomSheetLeaveEduDialogBinding

class LeaveEducationDialog(
    private val onPositiveClick: () -> Unit = {},
    private val onDismissDialog: (() -> Unit)? = null,
) : BottomSheetDialogFragment() {
    private lateinit var binding: BottomSheetLeaveEduDialogBinding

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
        binding = BottomSheetLeaveEduDialogBinding.inflate(inflater, container, false)
        return binding.root
    }

    // Called however the dialog closes, not only from the two buttons, so onDismissDialog is the
    // one hook for every exit; it runs before the base class handles the dismissal.
    override fun onDismiss(dialog: DialogInterface) {
        onDismissDialog?.let { it() }
        super.onDismiss(dialog)
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        binding.btnCancel.setOnClickListener {
            dialog?.dismiss()
        }
        // onPositiveClick runs before dismiss, so it fires ahead of onDismissDialog.
        binding.btnOk.setOnClickListener {
            onPositiveClick()
            dialog?.dismiss()
        }
    }
}
