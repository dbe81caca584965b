/*
 * Shows the education screen, which has a tab bar over a pager and an app bar with search, profile
 * and notification shortcuts. The pager holds one EducationSectionFragment per item in the shared
 * main view model's educationTabItems. setData builds the screen, or shows a placeholder instead
 * of the tabs and pager when the device is offline and no courses are downloaded. Selecting a tab
 * swaps in the EducationViewModel keyed by that tab's type name, reruns a stale search and moves
 * the checked flag. Typed search text is debounced by a one-second timer before it reaches that
 * view model, and section fragments can ask for a refresh through the "education_update" fragment
 * result.
 */
package com.dorralia.library.ui.view.fragments

import android.os.Bundle
import android.text.Editable
import android.text.TextWatcher
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.fragment.app.FragmentResultListener
import androidx.lifecycle.ViewModelProvider
import androidx.viewbinding.ViewBinding
import com.google.android.material.tabs.TabLayout
import com.dorralia.library.R
import com.dorralia.library.database.ColorManager
import com.dorralia.library.database.DataManager
import com.dorralia.library.database.EventsManager
import com.dorralia.library.databinding.FragmentEducationBinding
import com.dorralia.library.models.EducationType
import com.dorralia.library.models.TabEduItem
import com.dorralia.library.ui.presenter.NotificationsCountPresenter
import com.dorralia.library.ui.view.adapters.ViewPagerAdapter
import com.dorralia.library.ui.view.loaddata.NotificationsCountDataView
import com.dorralia.library.ui.view.viewmodels.EducationViewModel
import com.dorralia.library.utils.NetworkUtil
import com.dorralia.library.utils.ui.education.SectionActionListener
import java.util.Locale
import java.util.Timer
import java.util.TimerTask

class EducationFragment : BaseMainFragment(),
    TabLayout.OnTabSelectedListener,
    SectionActionListener,
    FragmentResultListener,
    NotificationsCountDataView {

    /**
     * Starts as the activity-scoped instance keyed by EducationType.ALL's name and is replaced on
     * each tab selection, so searches go to whichever instance was set last.
     */
    private var educationViewModel: EducationViewModel? = null
    private lateinit var viewPagerAdapter: ViewPagerAdapter
    private var notificationsCountPresenter: NotificationsCountPresenter? = null

    override fun setViewBinding(
        inflater: LayoutInflater,
        container: ViewGroup?
    ): ViewBinding =
        FragmentEducationBinding.inflate(inflater, container, false)

    /**
     * Casts the base class's binding and throws if viewBinding is null.
     */
    private val binding: FragmentEducationBinding
        get() = viewBinding!! as FragmentEducationBinding

    /**
     * The tab listener and presenter are released before the base teardown runs, while binding is
     * still read here.
     */
    override fun onDestroyView() {
        binding.tabs.removeOnTabSelectedListener(this)
        notificationsCountPresenter?.destroyPresenter()
        super.onDestroyView()
    }

    override fun getData() {}

    override fun setData() {
        notificationsCountPresenter = NotificationsCountPresenter(this)
        notificationsCountPresenter?.notificationsCount()

        binding.mainAppBar.appFilter.visibility = View.GONE
        binding.mainAppBar.appSearch.setHint(R.string.search)
        educationViewModel = ViewModelProvider(baseActivity)
            .get(EducationType.ALL.name, EducationViewModel::class.java)
        binding.mainAppBar.appTitle.setText(R.string.education)
        // Offline only counts when nothing is downloaded, so with no network but at least one
        // downloaded course the tabs still show.
        val noConnection =
            !NetworkUtil.isConnected(baseActivity) && DataManager.downloadCourses.isEmpty()
        binding.placeholderNoConnection.notAvailable.visibility =
            if (noConnection) View.VISIBLE else View.GONE
        binding.tabs.visibility = if (noConnection) View.GONE else View.VISIBLE
        binding.viewPager.visibility = if (noConnection) View.GONE else View.VISIBLE
        // The pager and search watcher are set up only when content can show, so in the offline
        // case viewPagerAdapter stays uninitialized.
        if (!noConnection) {
            setupViewPager(mainViewModel.educationTabItems)
            binding.mainAppBar.appSearch.addTextChangedListener(textWatcher)
        }
    }

    override fun setAccountColors() {
        super.setAccountColors()
        binding.root.setBackgroundColor(ColorManager.colorWhite(baseActivity))
        binding.mainAppBar.root.setBackgroundColor(ColorManager.colorHeader(baseActivity))
    }

    override fun onClick(v: View?) {
        when (v?.id) {
            binding.mainAppBar.appUser.id -> baseActivity.replaceFragment(
                ProfileDetailFragment.getInstance()
            )
            binding.mainAppBar.notification.root.id -> baseActivity.replaceFragment(
                NotificationsFragment.getInstance()
            )
        }
    }

    override fun setOnClickListener(listener: View.OnClickListener?) {
        binding.mainAppBar.appUser.setOnClickListener(listener)
        binding.mainAppBar.notification.root.setOnClickListener(listener)
        binding.mainAppBar.appFilter.setOnClickListener(listener)
    }

    /**
     * Adds one section fragment per tab item in list order, so a tab's index and its page index
     * match; swiping is disabled, so pages change only through tabs.
     */
    private fun setupViewPager(categories: MutableList<TabEduItem>) {
        binding.tabs.addOnTabSelectedListener(this)
        viewPagerAdapter = ViewPagerAdapter(this)
        for (item in categories)
            viewPagerAdapter.addFragment(EducationSectionFragment.getInstance(item.type))
        binding.viewPager.isUserInputEnabled = false
        binding.viewPager.adapter = viewPagerAdapter
        if (viewPagerAdapter.itemCount > 0) {
            // Keeps every page alive offscreen, so 7 items give a limit of 7; the guard avoids
            // setting 0, which ViewPager2 rejects.
            binding.viewPager.offscreenPageLimit = viewPagerAdapter.itemCount
        }
        // When no item is checked, indexOfFirst gives -1 and coerceAtLeast turns it into 0, so the
        // first tab is selected.
        val checkedIndex = categories.indexOfFirst { it.isChecked }.coerceAtLeast(0)
        categories.forEachIndexed { index, tabEduItem ->
            binding.tabs.addTab(
                binding.tabs.newTab().setCustomView(prepareTabView(tabEduItem, binding.root)),
                index == checkedIndex
            )
            // Restores the previously checked tab without animation. The checked index is read
            // before any tab is added, because selecting a tab fires onTabSelected, which changes isChecked.
            if (index == checkedIndex) binding.viewPager.setCurrentItem(index, false)
        }
    }

    /**
     * Holds the pending search; each text change cancels it and schedules a fresh one, so typing
     * "abc" quickly runs a single search for "abc" 1000 ms after the last keystroke.
     */
    private var timer: Timer? = null
    private val DELAY: Long = 1000
    private val textWatcher = object : TextWatcher {
        override fun afterTextChanged(s: Editable?) {}
        override fun beforeTextChanged(s: CharSequence?, start: Int, count: Int, after: Int) {}
        override fun onTextChanged(s: CharSequence?, start: Int, before: Int, count: Int) {
            timer?.cancel()
            timer = Timer()
            timer?.schedule(object : TimerTask() {
                override fun run() {
                    // TimerTask runs on the timer's own thread, so the search is posted back to
                    // the UI thread, and any exception it throws is caught and ignored.
                    baseActivity?.runOnUiThread {
                        try {
                            // Uses the page that is visible when the timer fires, which may differ
                            // from the page shown while typing.
                            search(binding.viewPager.currentItem, s?.toString() ?: "")
                        } catch (e: Exception) {
                        }
                    }
                }
            }, DELAY)
        }
    }

    internal fun search(position: Int, query: String) {
        // Records the query on the tab item so onTabSelected can tell whether that tab's results
        // are stale.
        mainViewModel.educationTabItems[position].lastSearch = query
        educationViewModel?.runSearch(query)
    }

    override fun onTabReselected(tab: TabLayout.Tab?) {}

    override fun onTabSelected(tab: TabLayout.Tab?) {
        tab?.let { tabLayout ->
            //save current tab
            val currentIndex = tabLayout.position
            // Each tab type gets its own view model in the activity's store, keyed by the type
            // name, so per-type results survive tab switches.
            educationViewModel = ViewModelProvider(baseActivity)
                .get(mainViewModel.educationTabItems[currentIndex].type.name, EducationViewModel::class.java)

            //try to search if search query changed
            val lastSearch = binding.mainAppBar.appSearch.text
            // Reruns the search only when the box text differs from the query last recorded for
            // this tab.
            if(mainViewModel.educationTabItems[currentIndex].lastSearch != lastSearch) {
                search(currentIndex, lastSearch)
            }

            //select current tab item
            binding.viewPager.setCurrentItem(currentIndex)

            //uncheck previous tab item
            mainViewModel.educationTabItems.filter { it.isChecked }.forEach { it.isChecked = false }

            //check current tab item
            mainViewModel.educationTabItems[currentIndex].isChecked = true

            //logEvent
            val eventTag = mainViewModel.educationTabItems[currentIndex].type.toString().lowercase(Locale.ROOT)
            // The event name comes from the lowercased type, so COURSE gives "click_to_course".
            EventsManager.logEvent("click_to_$eventTag")
        }
        tabSelected(tab)
    }

    override fun onTabUnselected(tab: TabLayout.Tab?) {
        tabUnselected(tab)
    }

    /**
     * Tab positions are fixed numbers, so they pick the right sections only while
     * educationTabItems keeps this order; an out-of-range index gives null and nothing is
     * selected.
     */
    override fun openSection(type: EducationType) {
        when (type) {
            EducationType.COURSE -> binding.tabs.getTabAt(1)?.select()
            EducationType.PROGRAMS -> binding.tabs.getTabAt(2)?.select()
            EducationType.MEETINGS -> binding.tabs.getTabAt(3)?.select()
            EducationType.EVENTS -> binding.tabs.getTabAt(4)?.select()
            EducationType.TESTS -> binding.tabs.getTabAt(5)?.select()
            EducationType.TASKS -> binding.tabs.getTabAt(6)?.select()
            else -> {}
        }
    }

    override fun showAll(type: EducationType, title: String, filter: String) {}

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // Tied to the view lifecycle, so results are delivered only while the view exists.
        parentFragmentManager.setFragmentResultListener(
            "education_update",
            viewLifecycleOwner,
            this
        )
    }

    override fun onFragmentResult(requestKey: String, result: Bundle) {
        // Refreshes only the current page, and getBoolean returns false when "need_to_update" is
        // absent.
        if (requestKey == "education_update" && result.getBoolean("need_to_update")) {
            viewPagerAdapter.updateFragment(binding.viewPager.currentItem)
        }
    }

    override fun renderNotificationsCount(count: Int) {
        // The badge shows for positive counts, and zero or negative counts hide it.
        binding.mainAppBar.notification.badge.visibility = if (count > 0) View.VISIBLE else View.GONE
    }

    companion object {
        /**
         * Returns a new fragment with no arguments on every call.
         */
        fun getInstance(): EducationFragment {
            return EducationFragment()
        }
    }
}
