/*
 * Shows the user's important trainings in a grid that is narrowed by a row of education-type chips
 * and by the search box text. setData creates the presenter and an empty adapter and then asks for
 * all items. The result arrives in renderImportant, which stores it in allItems, builds the chips
 * from the view model's tabs and calls showResults. showResults does all the filtering and runs
 * again on every chip change and on getData, while typing calls newRequest after a pause. Clicking
 * an item opens a detail screen chosen by the item's subtype.
 */
package com.dorralia.library.ui.view.fragments

import android.text.Editable
import android.text.TextWatcher
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.core.content.ContextCompat
import androidx.viewbinding.ViewBinding
import com.google.android.material.chip.Chip
import com.google.android.material.chip.ChipGroup
import com.google.android.material.shape.ShapeAppearanceModel
import com.dorralia.library.R
import com.dorralia.library.database.ColorManager
import com.dorralia.library.databinding.FragmentEducationAllBinding
import com.dorralia.library.models.BaseTraining
import com.dorralia.library.models.Course
import com.dorralia.library.models.EducationType
import com.dorralia.library.models.Event
import com.dorralia.library.models.Meeting
import com.dorralia.library.models.Program
import com.dorralia.library.models.TabEduItem
import com.dorralia.library.models.Task
import com.dorralia.library.models.Test
import com.dorralia.library.ui.presenter.ImportantPresenter
import com.dorralia.library.ui.view.adapters.BaseAdapter
import com.dorralia.library.ui.view.adapters.ImportantAdapter
import com.dorralia.library.ui.view.loaddata.ImportantDataView
import java.util.Timer
import java.util.TimerTask

class ImportantAllFragment : BaseMainFragment(), ImportantDataView,
        ChipGroup.OnCheckedStateChangeListener, BaseAdapter.BaseItemClicked<BaseTraining> {

    companion object {
        fun getInstance(): ImportantAllFragment = ImportantAllFragment()
    }

    private val binding get() = viewBinding as FragmentEducationAllBinding

    private lateinit var adapter: ImportantAdapter
    private var importantPresenter: ImportantPresenter? = null
    /**
     * Chip ids are set to indexes in this list, so the checked chip id finds its tab item here.
     */
    private val filterItems: ArrayList<TabEduItem> = arrayListOf()
    /**
     * The full unfiltered result from the presenter, which showResults filters every time it runs.
     */
    private val allItems: ArrayList<BaseTraining> = arrayListOf()
    override fun setViewBinding(inflater: LayoutInflater, container: ViewGroup?): ViewBinding {
        return FragmentEducationAllBinding.inflate(inflater, container, false)
    }

    override fun getData() {
        showResults()
    }

    override fun setData() {
        binding.mainAppBar.appTitle.setText(R.string.important)
        binding.mainAppBar.appFilter.visibility = View.GONE
        binding.mainAppBar.appBack.visibility = View.VISIBLE
        importantPresenter = ImportantPresenter(this)
        adapter = ImportantAdapter(arrayListOf(), 0, false, this)
        binding.recyclerGridView.adapter = adapter
        binding.mainAppBar.appSearch.addTextChangedListener(textWatcher)

        importantPresenter?.getAllImportantItems()
    }

    override fun setAccountColors() {
        super.setAccountColors()
        binding.root.setBackgroundColor(ColorManager.colorWhite(baseActivity))
        binding.mainAppBar.root.setBackgroundColor(ColorManager.colorHeader(baseActivity))
    }

    /**
     * toMutableList copies only the list, so changing isChecked here also changes the TabEduItem
     * objects held by the view model. Only the first item ends up marked checked, because the
     * earlier flagged item is unchecked first.
     */
    private fun setChipGroup() {
        filterItems.clear()
        filterItems.addAll(mainViewModel.educationTabItems.toMutableList())
        filterItems.firstOrNull { it.isChecked == true }?.isChecked = false
        filterItems.firstOrNull()?.isChecked = true

        filterItems.forEachIndexed { i, item ->
            val chip = Chip(baseActivity)
            chip.id = i
            chip.layoutParams = ViewGroup.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.MATCH_PARENT)
            val chipShape = ShapeAppearanceModel.Builder()
            chipShape.setAllCornerSizes(baseActivity.resources.getDimensionPixelOffset(R.dimen.base_margin).toFloat())
            chip.isCheckable = true
            chip.checkedIcon = null
            chip.shapeAppearanceModel = chipShape.build()
            // The first chip is always labelled with the "all" string, whatever that item's own
            // name is.
            chip.text = if (i == 0) getString(R.string.section_all) else getString(item.name)
            chip.isChecked = item.isChecked == true
            chip.setTextAppearanceResource(R.style.ChipTextStyle)
            chip.chipBackgroundColor = ContextCompat.getColorStateList(baseActivity, R.color.chip_background_state)

            binding.filterParent.addView(chip)
        }
        binding.filterParent.addView(View(baseActivity))
        binding.chipParent.visibility = View.VISIBLE

    }

    /**
     * Clicks on the user and filter buttons are ignored, and any other click, including the back
     * button, pops the back stack.
     */
    override fun onClick(view: View?) {
        when (view?.id) {
            binding.mainAppBar.appUser.id, binding.mainAppBar.appFilter.id -> {

            }
            else -> {
                baseActivity.popBackStack()
            }
        }
    }

    override fun setOnClickListener(listener: View.OnClickListener?) {
        binding.mainAppBar.appUser.setOnClickListener(listener)
        binding.mainAppBar.appFilter.setOnClickListener(listener)
        binding.mainAppBar.appBack.setOnClickListener(listener)
        // The chip listener is attached only when a real click listener is passed, so a null
        // listener detaches both kinds of callback.
        if (listener != null) {
            binding.filterParent.setOnCheckedStateChangeListener(this)
        } else {
            binding.filterParent.setOnCheckedStateChangeListener(null)
        }
    }

    override fun onDestroyView() {
        importantPresenter?.destroyPresenter()
        super.onDestroyView()
    }

    /**
     * The list is replaced, not appended to. The chips are built before showResults because the
     * type filter reads the checked chip.
     */
    override fun renderImportant(list: List<BaseTraining>, totalCount: Int) {
        allItems.clear()
        allItems.addAll(list)
        setChipGroup()
        showResults()
    }

    /**
     * Test and Task need their context and session ids to open, while the other types open by id
     * alone. Any other subtype does nothing.
     */
    override fun onBaseItemClicked(item: BaseTraining, position: Int) {
        when (item) {
            is Course -> {
                baseActivity.replaceFragment(CourseDetailFragment.getInstance(item.id))
            }
            is Program -> {
                baseActivity.replaceFragment(ProgramDetailFragment.getInstance(item.id))
            }
            is Event -> {
                baseActivity.replaceFragment(EventDetailFragment.getInstance(item.id))
            }
            is Meeting -> {
                baseActivity.replaceFragment(MeetingDetailFragment.getInstance(item.id))
            }
            is Test -> {
                baseActivity.replaceFragment(TestDetailFragment.getInstance(item.contextId, item.id, item.sessionId))
            }
            is Task -> {
                baseActivity.replaceFragment(TaskDetailFragment.getInstance(item.contextId, item.id, item.sessionId))
            }
        }
    }

    override fun onCheckedChanged(group: ChipGroup, checkedIds: List<Int>) {
        showResults()
    }

    /**
     * Filters by type first and then by a case-insensitive substring of baseName, and a blank
     * search lets every item through. For example, a checked chip with id 2 maps to
     * filterItems[2]; if its type is MEETINGS, only Meeting items whose name contains the text are
     * kept. If no chip is checked, checkedChipId is -1, getOrNull gives null and the else branch
     * applies. An exception anywhere in here is swallowed, so the list and placeholder stay as
     * they were.
     */
    private fun showResults() {
        try {
            val s = binding.mainAppBar.appSearch.text?.toString()
            val type = filterItems.getOrNull(binding.filterParent.checkedChipId)?.type
            val checker = { it: BaseTraining -> if (s.isNullOrBlank()) true else it.baseName.contains(s, true) }
            val list = when (type) {
                EducationType.COURSE -> {
                    allItems.filter { it is Course && checker(it) }
                }
                EducationType.PROGRAMS -> {
                    allItems.filter { it is Program && checker(it) }
                }
                EducationType.MEETINGS -> {
                    allItems.filter { it is Meeting && checker(it) }
                }
                EducationType.EVENTS -> {
                    allItems.filter { it is Event && checker(it) }
                }
                else -> {
                    allItems.filter { checker(it) }
                }
            }
            adapter.setAll(list)
            // The placeholder follows the adapter's contents after setAll, so it shows whenever
            // the filters leave nothing.
            binding.placeholderImportant.visibility = if (adapter.isEmpty()) View.VISIBLE else View.GONE
        } catch (_: Exception) {
        }
    }

    // Restarts the request only after typing has paused for DELAY ms
    private val textWatcher = object : TextWatcher {

        private var timer: Timer? = null
        private val DELAY = 1000L

        override fun afterTextChanged(s: Editable?) {
        }

        override fun beforeTextChanged(s: CharSequence?, start: Int, count: Int, after: Int) {
        }

        override fun onTextChanged(s: CharSequence?, start: Int, before: Int, count: Int) {
            // Each keystroke cancels the timer still waiting, so newRequest runs only once, DELAY
            // ms after the last change.
            timer?.cancel()
            timer = Timer().apply {
                schedule(object : TimerTask() {
                    override fun run() {
                        // TimerTask runs on a background thread, so the call is posted back to the
                        // UI thread.
                        baseActivity.runOnUiThread {
                            newRequest()
                        }
                    }

                }, DELAY)
            }
        }
    }
}
