/*
 * Bottom sheet that shows an email address in emailTV and closes when okButton is pressed; a null
 * email is shown as empty text.
 */
package com.dorralia.library.ui.view.dialog

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import com.google.android.material.bottomsheet.BottomSheetDialogFragment
import com.dorralia.library.databinding.BottomSheetEmailSuccessBinding

class NotificationSuccessDialog(private val email: String? = null) : BottomSheetDialogFragment() {
    private lateinit var binding: BottomSheetEmailSuccessBinding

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
        binding = BottomSheetEmailSuccessBinding.inflate(inflater, container, false)
        return binding.root
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // orEmpty gives the view an empty string when no email was passed, so the field is blank.
        binding.emailTV.text = email.orEmpty()
        binding.okButton.setOnClickListener {
            dialog?.dismiss()
        }
    }

    companion object {
        /**
         * Tag string that a caller can pass when showing the sheet; nothing in this class reads
         * it.
         */
        const val TAG = "ModalBottomSheet"
    }
}
