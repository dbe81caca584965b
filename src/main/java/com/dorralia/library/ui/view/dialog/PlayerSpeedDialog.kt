/*
 * Bottom sheet with a radio group of playback speeds: the caller's listener is attached to
 * speedGroup and only then is the button with id selectedId checked, so the listener can also hear
 * that first selection; closeSpeed dismisses the sheet.
 */
package com.dorralia.library.ui.view.dialog

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.RadioGroup
import com.google.android.material.bottomsheet.BottomSheetDialogFragment
import com.dorralia.library.databinding.BottomSheetPlayerSpeedBinding

class PlayerSpeedDialog(
    private val listener: RadioGroup.OnCheckedChangeListener = RadioGroup.OnCheckedChangeListener { _, _ -> },
    private val selectedId: Int = 0
) : BottomSheetDialogFragment() {
    private lateinit var binding: BottomSheetPlayerSpeedBinding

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
        binding = BottomSheetPlayerSpeedBinding.inflate(inflater, container, false)
        return binding.root
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // Set before check below, so the preselection can reach the caller's listener; in the
        // other order that first change would go unreported.
        binding.speedGroup.setOnCheckedChangeListener(listener)
        // selectedId must be the view id of one of the group's radio buttons for a choice to show
        // as selected.
        binding.speedGroup.check(selectedId)
        binding.closeSpeed.setOnClickListener {
            dialog?.dismiss()
        }
    }
}
