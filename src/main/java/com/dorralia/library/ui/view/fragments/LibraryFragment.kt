/*
 * Shows the course library as a tab strip over a non-swipeable ViewPager2, with one
 * LibrarySectionFragment page per item in mainViewModel.libraryTabItems, plus a search box and a
 * notification badge. setData does the setup: it requests the notification count, picks an
 * activity-scoped EducationViewModel and, only when connected, builds the pager and attaches the
 * search watcher. When offline it shows a placeholder instead. Tab selection keeps the checked
 * flags, the current page and the active EducationViewModel in step. Typed text reaches search
 * through a one-second timer that posts back to the UI thread.
 */
package com.dorralia.library.ui.view.fragments

import android.text.Editable
import android.text.TextWatcher
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.lifecycle.ViewModelProvider
import androidx.viewbinding.ViewBinding

import com.google.android.material.tabs.TabLayout
import com.dorralia.library.R
import com.dorralia.library.database.ColorManager
import com.dorralia.library.databinding.FragmentLibraryBinding
import com.dorralia.library.models.EducationType
import com.dorralia.library.models.TabEduItem
import com.dorralia.library.ui.presenter.NotificationsCountPresenter
import com.dorralia.library.ui.view.adapters.ViewPagerAdapter
import com.dorralia.library.ui.view.loaddata.NotificationsCountDataView
import com.dorralia.library.ui.view.viewmodels.EducationViewModel
import com.dorralia.library.utils.NetworkUtil
import com.dorralia.library.utils.ui.education.SectionActionListener

import java.util.Timer
import java.util.TimerTask

/**
 * Passes itself to the TabLayout as its listener and to NotificationsCountPresenter as its view.
 */
class LibraryFragment : BaseMainFragment(), TabLayout.OnTabSelectedListener,
    SectionActionListener,
    NotificationsCountDataView {

    companion object {
        fun getInstance(): LibraryFragment = LibraryFragment()
    }

    private lateinit var viewPagerAdapter: ViewPagerAdapter
    /**
     * Activity-scoped and keyed by an EducationType name, so each tab type gets its own instance;
     * onTabSelected reassigns it, and search uses it.
     */
    private var educationViewModel: EducationViewModel? = null
    private var notificationsCountPresenter: NotificationsCountPresenter? = null

    /**
     * Casts the base class's viewBinding, which is the FragmentLibraryBinding returned by
     * setViewBinding.
     */
    private val binding get() = viewBinding as FragmentLibraryBinding

    override fun setViewBinding(
        inflater: LayoutInflater,
        container: ViewGroup?
    ): ViewBinding {
        return FragmentLibraryBinding.inflate(inflater, container, false)
    }

    override fun onDestroyView() {
        // Detaches the tab listener and releases the presenter from setData; the ?. covers a
        // presenter that was never created.
        binding.tabs.removeOnTabSelectedListener(this)
        notificationsCountPresenter?.destroyPresenter()
        super.onDestroyView()
    }

    override fun setData() {
        // The presenter reports back through renderNotificationsCount.
        notificationsCountPresenter = NotificationsCountPresenter(this)
        notificationsCountPresenter?.notificationsCount()
        binding.mainAppBar.appFilter.visibility = View.GONE
        binding.mainAppBar.appSearch.setHint(R.string.search)
        // Starts with the LIBRARY key; onTabSelected later switches to the key of the selected
        // tab's type.
        educationViewModel = ViewModelProvider(baseActivity)[EducationType.LIBRARY.name, EducationViewModel::class.java]
        binding.mainAppBar.appTitle.setText(R.string.course_library)

        // When offline, setupViewPager never runs and the search watcher is never attached, so
        // viewPagerAdapter stays uninitialized.
        val noConnection = !NetworkUtil.isConnected(baseActivity)
        binding.placeholderNoConnection.notAvailable.visibility = if (noConnection) View.VISIBLE else View.GONE
        binding.tabs.visibility = if (noConnection) View.GONE else View.VISIBLE
        binding.viewPager.visibility = if (noConnection) View.GONE else View.VISIBLE

        if (!noConnection) {
            setupViewPager(mainViewModel.libraryTabItems)
            binding.mainAppBar.appSearch.addTextChangedListener(textWatcher)
        }
    }

    override fun getData() {
    }

    override fun setAccountColors() {
        super.setAccountColors()
        binding.root.setBackgroundColor(ColorManager.colorWhite(baseActivity))
        binding.mainAppBar.root.setBackgroundColor(ColorManager.colorHeader(baseActivity))
    }

    override fun onClick(view: View?) {
        // Clicks on any other id are ignored.
        when (view?.id) {
            binding.mainAppBar.appUser.id -> {
                baseActivity.replaceFragment(
                    ProfileDetailFragment.getInstance()
                )
            }

            binding.mainAppBar.notification.root.id -> {
                baseActivity.replaceFragment(
                    NotificationsFragment.getInstance()
                )
            }
        }
    }

    override fun setOnClickListener(listener: View.OnClickListener?) {
        binding.mainAppBar.appUser.setOnClickListener(listener)
        binding.mainAppBar.notification.root.setOnClickListener(listener)
    }

    // refreshes the library page currently shown in the pager
    fun updateCurrentPage() {
        // viewPagerAdapter is lateinit and is set only in setupViewPager, so this must run only
        // after setData found a connection.
        viewPagerAdapter.updateLibraryFragment(binding.viewPager.currentItem)
    }

    private fun setupViewPager(categories: List<TabEduItem>) {
        binding.tabs.addOnTabSelectedListener(this)
        viewPagerAdapter = ViewPagerAdapter(this)
        categories.forEach {
            viewPagerAdapter.addFragment(LibrarySectionFragment.getInstance(it.type))
        }
        // With swiping off, pages change only through tab selection.
        binding.viewPager.isUserInputEnabled = false
        binding.viewPager.adapter = viewPagerAdapter
        // Keeps every page alive; for example, four tabs give a limit of four. The call is skipped
        // for an empty list because ViewPager2 rejects a limit of 0.
        if (viewPagerAdapter.itemCount > 0) binding.viewPager.offscreenPageLimit =
            viewPagerAdapter.itemCount
        // Read before any tab is added, as selecting a tab fires onTabSelected, which changes isChecked.
        val checkedIndex = categories.indexOfFirst { it.isChecked }.coerceAtLeast(0)
        // If no item is checked, indexOfFirst returns -1 and coerceAtLeast turns it into 0, so the
        // first tab is selected. The pager jumps to that page without animation.
        categories.forEachIndexed { position, item ->
            binding.tabs.addTab(
                binding.tabs.newTab().setCustomView(
                    prepareTabView(item, binding.root)
                ),
                position == checkedIndex
            )
            if (position == checkedIndex) {
                binding.viewPager.setCurrentItem(position, false)
            }
        }
    }

    override fun openSection(type: EducationType) {

    }

    override fun showAll(type: EducationType, title: String, filter: String) {

    }

    fun search(position: Int, query: String) {
        // Recording the query lets onTabSelected skip a repeat search on this tab.
        mainViewModel.libraryTabItems[position].lastSearch = query
        educationViewModel?.runSearch(query)
    }

    override fun onTabSelected(tab: TabLayout.Tab?) {
        tab?.let {
            val position = it.position
            // Switching tabs switches which EducationViewModel later searches run on.
            educationViewModel =
                ViewModelProvider(baseActivity)[mainViewModel.libraryTabItems[position].type.name, EducationViewModel::class.java]
            val query = binding.mainAppBar.appSearch.text
            // The search reruns only if the box text differs from this tab's last search. For
            // example, after "math" is searched on tab 0, selecting tab 1 searches tab 1 for
            // "math", while going back to tab 0 searches nothing.
            if (mainViewModel.libraryTabItems[position].lastSearch != query) {
                search(position, query)
            }
            binding.viewPager.setCurrentItem(position)
            // Clears all flags first, so only the selected item stays checked for setupViewPager
            // to restore.
            mainViewModel.libraryTabItems.filter { item -> item.isChecked }
                .forEach { item -> item.isChecked = false }
            mainViewModel.libraryTabItems[position].isChecked = true
        }
        tabSelected(tab)
    }

    override fun onTabUnselected(tab: TabLayout.Tab?) {
        tabUnselected(tab)
    }

    override fun onTabReselected(tab: TabLayout.Tab?) {}

    // watcher for search
    private val textWatcher: TextWatcher = object : TextWatcher {
        // Each keystroke cancels the pending timer and starts a new one, so a search runs only
        // after a pause of DELAY ms.
        private var timer: Timer? = null
        // A delay in milliseconds. Typing "abc" with gaps under a second runs one search for
        // "abc", one second after the last key.
        private val DELAY: Long = 1000

        override fun beforeTextChanged(s: CharSequence?, start: Int, count: Int, after: Int) {}

        override fun onTextChanged(s: CharSequence?, start: Int, before: Int, count: Int) {
            timer?.cancel()
            timer = Timer().also {
                it.schedule(object : TimerTask() {
                    override fun run() {
                        // TimerTask.run executes on the Timer's own thread, so the work is posted
                        // to the UI thread before it touches views.
                        baseActivity?.runOnUiThread {
                            try {
                                // Searches the page shown when the timer fires, not the one shown
                                // when the text was typed.
                                binding.viewPager?.let { vp ->
                                    search(vp.currentItem, s?.toString()?: "")
                                }
                            } catch (e: Exception) {
                            }
                        }
                    }
                }, DELAY)
            }
        }

        override fun afterTextChanged(s: Editable?) {}
    }

    override fun renderNotificationsCount(count: Int) {
            // A count of 0 or less hides the badge; a count of 3, for example, makes it visible.
            binding.mainAppBar.notification.badge.visibility =
                if (count > 0) View.VISIBLE else View.GONE
    }
}
