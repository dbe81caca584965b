/*
 * Lets the user pick a sort field and direction for documents from a radio group, and reports the
 * choice through onAcceptListener. onViewCreated hides the rating, size and time options and all
 * seven separators unless isNotBaseScreen is true. It then pre-checks the button that matches the
 * order passed in and wires three buttons. Sort maps the checked button back to a SortDocument,
 * clear reports a default SortDocument, and back only closes the sheet. The two mappings between
 * buttons and field/direction pairs must stay in step for all eight pairs.
 */
package com.dorralia.library.ui.view.dialog

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.core.view.isGone
import com.google.android.material.bottomsheet.BottomSheetDialogFragment
import com.dorralia.library.databinding.BottomSheetDocumentsFilterBinding
import com.dorralia.library.models.OrderBy
import com.dorralia.library.models.OrderDirection
import com.dorralia.library.models.SortDocument

class DocumentsFilterDialog(
    private var isNotBaseScreen: Boolean = false,
    private val order: SortDocument = SortDocument(),
    private val onAcceptListener: ((order: SortDocument) -> Unit) = {}
) :
    BottomSheetDialogFragment() {

    // Set in onCreateView and used throughout onViewCreated.
    private lateinit var binding: BottomSheetDocumentsFilterBinding


    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // What the sheet was made with is not kept over a recreation, so a restored sheet closes.
        if (savedInstanceState != null) dismiss()
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? {
        binding = BottomSheetDocumentsFilterBinding.inflate(inflater, container, false)
        return binding.root
    }


    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // On the base screen only nameAsk and nameDesk remain among the eight sort options.
        if (!isNotBaseScreen) {
            binding.apply {
                ratingAsk.isGone = true
                ratingDesk.isGone = true
                sizeAsk.isGone = true
                sizeDesk.isGone = true
                timeAsk.isGone = true
                timeDesk.isGone = true
                separator1.isGone = true
                separator2.isGone = true
                separator3.isGone = true
                separator4.isGone = true
                separator5.isGone = true
                separator6.isGone = true
                separator7.isGone = true
            }
        }
        // Back closes the sheet without calling onAcceptListener, so the caller's order is left
        // unchanged.
        binding.backBtn.setOnClickListener {
            dialog?.dismiss()
        }

        // With a null orderBy nothing is checked here, and the radio group keeps whatever state
        // the layout gives it.
        if (order.orderBy != null) {
            binding.group.check(
                when {
                    order.orderBy == OrderBy.NAME && order.orderDirection == OrderDirection.ASC -> binding.nameAsk.id
                    order.orderBy == OrderBy.NAME && order.orderDirection == OrderDirection.DESC -> binding.nameDesk.id
                    order.orderBy == OrderBy.ESTIMATION && order.orderDirection == OrderDirection.ASC -> binding.ratingAsk.id
                    order.orderBy == OrderBy.ESTIMATION && order.orderDirection == OrderDirection.DESC -> binding.ratingDesk.id
                    order.orderBy == OrderBy.UPDATED_AT && order.orderDirection == OrderDirection.ASC -> binding.timeAsk.id
                    order.orderBy == OrderBy.UPDATED_AT && order.orderDirection == OrderDirection.DESC -> binding.timeDesk.id
                    order.orderBy == OrderBy.SIZE && order.orderDirection == OrderDirection.ASC -> binding.sizeAsk.id
                    order.orderBy == OrderBy.SIZE && order.orderDirection == OrderDirection.DESC -> binding.sizeDesk.id
                    else -> binding.nameAsk.id
                }
            )

        }
        binding.apply {
            sort.setOnClickListener {
                onAcceptListener(
                    when (group.checkedRadioButtonId) {
                        nameAsk.id ->
                            SortDocument(OrderBy.NAME, OrderDirection.ASC)
                        nameDesk.id ->
                            SortDocument(OrderBy.NAME, OrderDirection.DESC)
                        timeAsk.id ->
                            SortDocument(OrderBy.UPDATED_AT, OrderDirection.ASC)
                        timeDesk.id ->
                            SortDocument(OrderBy.UPDATED_AT, OrderDirection.DESC)
                        sizeAsk.id ->
                            SortDocument(OrderBy.SIZE, OrderDirection.ASC)
                        sizeDesk.id ->
                            SortDocument(OrderBy.SIZE, OrderDirection.DESC)
                        ratingAsk.id ->
                            SortDocument(OrderBy.ESTIMATION, OrderDirection.ASC)
                        ratingDesk.id ->
                            SortDocument(OrderBy.ESTIMATION, OrderDirection.DESC)
                        else ->
                            SortDocument()
                    }
                )

                // The listener runs before the dismiss, so the caller gets the new order while the
                // sheet is still showing.
                dialog?.dismiss()
            }
            clear.setOnClickListener {
                // Clearing sends the same default SortDocument that the sort button sends when
                // nothing is checked.
                onAcceptListener(SortDocument())
                dialog?.dismiss()
            }
        }
    }

    companion object {
        const val TAG = "FILTER"
    }
}
