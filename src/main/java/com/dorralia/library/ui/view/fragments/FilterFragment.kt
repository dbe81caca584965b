/*
 * Lets the user pick a sort field and direction for a document list, and returns the choice to the
 * caller as a fragment result. Tapping a field row sets sortDocument.orderBy and fills a two-entry
 * picker with that field's ascending and descending labels. accept2 turns the picker index into
 * orderDirection and enables the sort button. Sort posts the SortDocument only when a direction
 * has been chosen, and clear posts an empty one; both then go back. The incoming ORDER argument
 * only decides whether clear is shown, and a false IS_FOLDER hides every field row except name.
 */
package com.dorralia.library.ui.view.fragments

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.CompoundButton
import androidx.core.os.bundleOf
import androidx.fragment.app.setFragmentResult
import androidx.viewbinding.ViewBinding
import com.dorralia.library.R
import com.dorralia.library.database.ColorManager
import com.dorralia.library.databinding.FragmentFilterBinding
import com.dorralia.library.models.OrderBy
import com.dorralia.library.models.OrderDirection
import com.dorralia.library.models.SortDocument
import com.dorralia.library.utils.gone
import com.dorralia.library.utils.setTextViewDrawableColor
import com.dorralia.library.utils.visible

class FilterFragment: BaseMainFragment(), CompoundButton.OnCheckedChangeListener {

    private val binding get() = viewBinding!! as FragmentFilterBinding

    /**
     * True only when the incoming ORDER has both orderBy and orderDirection set; it does nothing
     * beyond showing the clear button.
     */
    private var hadSomeFilterAlready = false

    /**
     * Starts empty and is filled only by clicks, so a previous order passed in ORDER is never
     * prefilled here.
     */
    private var sortDocument = SortDocument()

    /**
     * Read from IS_FOLDER; when false, hideSorting removes the size, rating and update rows.
     */
    private var isNotBaseScreen = false

    companion object {
        const val IS_FOLDER = "is_folder"
        const val ORDER = "order"

        /**
         * isFolder true keeps all sort rows; order is read only to decide whether clear is shown.
         */
        fun getInstance(isFolder: Boolean, order: SortDocument): FilterFragment {
            val fragment = FilterFragment()

            val args = Bundle()
            args.putBoolean(IS_FOLDER, isFolder)
            args.putSerializable(ORDER, order)
            fragment.arguments = args

            return fragment
        }
    }

    override fun setViewBinding(inflater: LayoutInflater, container: ViewGroup?): ViewBinding {
        return FragmentFilterBinding.inflate(inflater, container, false)
    }

    override fun onDestroyView() {
        super.onDestroyView()
    }

    override fun setData() {
        // Missing arguments count as false, which hides the extra sort rows.
        isNotBaseScreen = arguments?.getBoolean(IS_FOLDER) ?: false
        val arg =  arguments
        // A value that is not a SortDocument is ignored and leaves the flag false; for example,
        // orderBy NAME with a null orderDirection also gives false, so clear stays hidden.
        arg?.getSerializable(ORDER)?.let {
            if (it is SortDocument) {
                hadSomeFilterAlready = it.orderBy != null && it.orderDirection != null
            }
        }

        if (!isNotBaseScreen) {
            hideSorting()
        }

        binding.clear.visibility = if (hadSomeFilterAlready) View.VISIBLE else View.GONE

        // The range 0..1 matches the two labels each get*DisplayedValues returns; accept2 reads 0
        // as ASC and 1 as DESC.
        binding.picker.minValue = 0
        binding.picker.maxValue = 1
    }

    override fun setAccountColors() {
        super.setAccountColors()
        binding.root.setBackgroundColor(
            ColorManager.colorWhite(baseActivity)
        )
        binding.toolbar.setBackgroundColor(
            ColorManager.colorHeader(baseActivity)
        )
        binding.filterName.setTextViewDrawableColor(
            ColorManager.colorDark(baseActivity)
        )
        binding.filterUpdate.setTextViewDrawableColor(
            ColorManager.colorDark(baseActivity)
        )
        binding.filterSize.setTextViewDrawableColor(
            ColorManager.colorDark(baseActivity)
        )
        binding.filterRating.setTextViewDrawableColor(
            ColorManager.colorDark(baseActivity)
        )

        binding.sort.setTextColor(
            ColorManager.getEnabledColorStateList(ColorManager.colorWhite(baseActivity), ColorManager.colorGrey(baseActivity))
        )
        // The sort button is grey while disabled and takes the primary colour once accept2 enables
        // it.
        binding.sort.backgroundTintList =
            ColorManager.getEnabledColorStateList(ColorManager.colorPrimary(baseActivity), ColorManager.colorGrey(baseActivity, "33"))
    }

    /**
     * Leaves name as the only field the user can sort by, and hides the separators between the
     * removed rows.
     */
    private fun hideSorting() {
        binding.separator1.gone()
        binding.separator2.gone()
        binding.separator3.gone()
        binding.filterSize.gone()
        binding.filterRating.gone()
        binding.filterUpdate.gone()
    }

    /**
     * Order matters: index 0 is the ascending label and index 1 the descending one, matching how
     * accept2 maps picker.value.
     */
    private fun getNameDisplayedValues(): Array<String> {
        return mutableListOf<String>(
            getString(R.string.sort_name_ask),
            getString(R.string.sort_name_desk),
        ).toTypedArray()
    }

    private fun getSizeDisplayedValues(): Array<String> {
        return mutableListOf<String>(
            getString(R.string.sort_size_ask),
            getString(R.string.sort_size_desk),
        ).toTypedArray()
    }

    private fun getRatingDisplayedValues(): Array<String> {
        return mutableListOf<String>(
            getString(R.string.sort_rating_ask),
            getString(R.string.sort_rating_desk),
        ).toTypedArray()
    }

    private fun getDateDisplayedValues(): Array<String> {
        return mutableListOf<String>(
            getString(R.string.sort_time_ask),
            getString(R.string.sort_time_desk),
        ).toTypedArray()
    }

    /**
     * A field tap overwrites orderBy but keeps any earlier orderDirection. For example, name
     * accepted at index 1 gives NAME/DESC; tapping size and then sort without accepting again
     * sends SIZE/DESC.
     */
    override fun onClick(v: View?) {
        when (v?.id) {
            binding.filterName.id -> {
                binding.pickerContainer.visible()
                sortDocument.orderBy = OrderBy.NAME
                binding.picker.displayedValues = getNameDisplayedValues()
            }
            binding.filterRating.id -> {
                binding.pickerContainer.visible()
                sortDocument.orderBy = OrderBy.ESTIMATION
                binding.picker.displayedValues = getRatingDisplayedValues()
            }
            binding.filterSize.id -> {
                binding.pickerContainer.visible()
                sortDocument.orderBy = OrderBy.SIZE
                binding.picker.displayedValues = getSizeDisplayedValues()
            }
            binding.filterUpdate.id -> {
                binding.pickerContainer.visible()
                sortDocument.orderBy = OrderBy.UPDATED_AT
                binding.picker.displayedValues = getDateDisplayedValues()
            }
            binding.backBtn.id -> {
                baseActivity.onBackPressed()
            }
            binding.accept2.id -> {
                binding.sort.isEnabled = true
                binding.pickerContainer.gone()
                // Any value other than 0 maps to DESC; with the 0..1 range, that means only index
                // 1.
                sortDocument.orderDirection = if (binding.picker.value == 0) OrderDirection.ASC else OrderDirection.DESC
            }
            binding.sort.id -> {
                applyFilter()
            }
            binding.clear.id -> {
                cleanFilter()
            }
        }
    }

    override fun setOnClickListener(listener: View.OnClickListener?) {
        binding.filterUpdate.setOnClickListener(listener)
        binding.filterRating.setOnClickListener(listener)
        binding.filterSize.setOnClickListener(listener)
        binding.filterName.setOnClickListener(listener)
        binding.backBtn.setOnClickListener(listener)
        binding.sort.setOnClickListener(listener)

        binding.accept2.setOnClickListener(listener)
        binding.clear.setOnClickListener(listener)
    }

    override fun getData() {
    }

    override fun onCheckedChanged(p0: CompoundButton?, p1: Boolean) {
    }

    /**
     * Posts a default SortDocument under the same key as applyFilter, replacing any earlier result
     * for "filter_request_code", then goes back.
     */
    private fun cleanFilter() {
        setFragmentResult("filter_request_code", bundleOf(
            "filter_result" to SortDocument()
        ))
        baseActivity.onBackPressed()
    }

    private fun applyFilter() {
        // With no direction chosen, nothing is posted and sort only goes back; orderBy alone is
        // never sent.
        if (sortDocument.orderDirection != null) {
            setFragmentResult("filter_request_code", bundleOf(
                "filter_result" to sortDocument
            ))
        }
        baseActivity.onBackPressed()
    }
}
