/*
 * Shows a bottom sheet with a document's details: creator, last edit date and time, file size and
 * evaluation count. onCreateView inflates the binding, and onViewCreated fills it from the
 * document passed to the constructor. When the document or a field is null, the creator falls back
 * to empty text and the date and size fall back to zero.
 */
package com.dorralia.library.ui.view.dialog

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import com.google.android.material.bottomsheet.BottomSheetDialogFragment
import com.dorralia.library.R
import com.dorralia.library.databinding.BottomSheetDocumentInfoBinding
import com.dorralia.library.models.Document
import com.dorralia.library.utils.getFormattedDate
import com.dorralia.library.utils.humanReadableByteCountSI

class DocumentInfoDialog(private val document: Document? = null) :
    BottomSheetDialogFragment() {

    /**
     * Set in onCreateView and read only in onViewCreated.
     */
    private lateinit var binding: BottomSheetDocumentInfoBinding

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? {
        binding = BottomSheetDocumentInfoBinding.inflate(inflater, container, false)
        return binding.root
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // What the sheet was made with is not kept over a recreation, so a restored sheet closes.
        if (savedInstanceState != null) dismiss()
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        binding.apply {
            creatorTV.text = document?.user?.fullname?:""
            // updatedAt is multiplied by 1000 before formatting, so 90 becomes 90000. The same
            // value is formatted twice, once as the date and once as the time, and the two parts
            // are joined with the R.string.at text.
            editDateTV.text =  (document?.updatedAt?:0).let {
                 getFormattedDate(
                    it.times(
                        1000
                    ), "dd.MM.yyyy"
                )
            }+ view.context.getString(R.string.at)+
                    (document?.updatedAt?:0).let {
            getFormattedDate(
                it.times(
                    1000
                ), "HH:mm"
            )
        }
            // A missing size is shown as the formatted value of 0.
            sizeTV.text = humanReadableByteCountSI((document?.fileSize?:0))
            viewCountTV.text = document?.evaluationCount.toString()
        }
    }

    companion object {
        const val TAG = "ModalBottomSheet"
    }
}
