/*
 * Base for fragments shown inside the main screen: it shares the activity-scoped MainViewModel,
 * gives defaults for the BaseFragment hooks, manages downloaded courses through DataManager and
 * MainActivity, and styles custom tab views. Removing a course deletes its files, then the
 * database entry, then optionally notifies the download service. Downloading records the course
 * and then starts that service. DetailOffsetListener swaps a collapsed-toolbar title with a back
 * button as an AppBarLayout scrolls.
 */
package com.dorralia.library.ui.view.fragments

import android.os.Bundle
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import androidx.core.content.ContextCompat
import androidx.lifecycle.ViewModelProvider
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout
import com.google.android.material.appbar.AppBarLayout
import com.google.android.material.tabs.TabLayout
import com.dorralia.library.R
import com.dorralia.library.database.DataManager
import com.dorralia.library.models.Course
import com.dorralia.library.models.TabEduItem
import com.dorralia.library.ui.view.activities.BaseActivity
import com.dorralia.library.ui.view.activities.MainActivity
import com.dorralia.library.ui.view.viewmodels.MainViewModel
import com.dorralia.library.utils.deleteDirectory
import java.io.File

abstract class BaseMainFragment : BaseFragment() {

    protected lateinit var mainViewModel: MainViewModel

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        mainViewModel = ViewModelProvider(context as BaseActivity).get(MainViewModel::class.java)
    }

    /**
     * Does nothing when the host is not a MainActivity.
     */
    protected fun openHint(title: Int, text: Int) {
        (baseActivity as? MainActivity)?.openHint(title, text)
    }

    protected open fun removeCourse(course: Course, runService: Boolean = true) {
        // Course files live under filesDir/<account id>/<course id>, and the whole directory is
        // removed before the database entry.
        val file =
            File("${baseActivity.filesDir.absolutePath}/${DataManager.userAccount?.id}/${course.id}")
        deleteDirectory(file)

        DataManager.removeCourse(DataManager.userAccount?.id, course.id)
        // With runService false, MainActivity is not told to drop the course from its downloads.
        if (runService) (baseActivity as? MainActivity)?.removeDownloadCourse(courseId = course.id)
    }

    /**
     * Defaults: no swipe layout and no click targets. The binding is inflated fresh on each
     * onCreateView and cleared in onDestroyView, and UI setup is applied.
     */
    override fun setSwipeRefreshLayout(): SwipeRefreshLayout? = null
    override fun setOnClickListener(listener: View.OnClickListener?) {}
    override fun getDestroyView(): Boolean = true
    override fun getSetupUI(): Boolean = true

    // add downloaded course to DB, and launch service for that
    protected fun downloadCourse(course: Course) {
        DataManager.manageCourse(course, DataManager.userAccount?.id, "start")
        (baseActivity as? MainActivity)?.runDownloadService()
    }

    protected class DetailOffsetListener(
        private val titleCenter: View,
        private val backBtn: View,
        private val topStatus: View? = null
    ) : AppBarLayout.OnOffsetChangedListener {

        /**
         * isShow records that the collapsed state is on screen, so the expanded views are restored
         * once and not on every offset change.
         */
        private var isShow = false
        private var scrollRange = -1

        override fun onOffsetChanged(appBarLayout: AppBarLayout, verticalOffset: Int) {
            // The range is read on the first callback and cached.
            if (scrollRange == -1) scrollRange = appBarLayout.totalScrollRange
            // The bar is fully collapsed when the offset cancels the range; for example, a range
            // of 300 and an offset of -300 give 0. The centered title and top status then show and
            // the back button hides.
            if (scrollRange + verticalOffset == 0) {
                isShow = true
                titleCenter.visibility = View.VISIBLE
                backBtn.visibility = View.GONE
                topStatus?.visibility = View.VISIBLE
            } else if (isShow) {
                isShow = false
                titleCenter.visibility = View.GONE
                backBtn.visibility = View.VISIBLE
                topStatus?.visibility = View.GONE
            }
        }
    }

    // Tabs
    protected fun prepareTabView(category: TabEduItem, v: ViewGroup): View {
        // attachToRoot is false, so the inflated view is returned without being added to v.
        return layoutInflater.inflate(R.layout.item_tab, v, false).apply {
            findViewById<TextView>(R.id.tabName)?.also {
                it.setText(category.name)
                it.setTextColor(
                    ContextCompat.getColor(
                        baseActivity,
                        if (category.isChecked) R.color.dark else R.color.black_40
                    )
                )
                // Checked tabs get the tab background, dark text and elevation. Unchecked ones get
                // black_40 text, no background (0) and no elevation, the same styles that
                // tabSelected and tabUnselected apply.
                it.setBackgroundResource(if (category.isChecked) R.drawable.background_tab else 0)
                it.elevation = if (category.isChecked) baseActivity.resources.getDimensionPixelOffset(
                    R.dimen.elevation
                ).toFloat() else 0f
            }
        }
    }

    protected fun tabSelected(tab: TabLayout.Tab?) {
        tab?.customView?.findViewById<TextView>(R.id.tabName)?.also {
            it.setTextColor(
                ContextCompat.getColor(
                    baseActivity,
                    R.color.dark
                )
            )
            it.setBackgroundResource(R.drawable.background_tab)
            it.elevation =
                baseActivity.resources.getDimensionPixelOffset(R.dimen.elevation).toFloat()
        }
    }

    protected fun tabUnselected(tab: TabLayout.Tab?) {
        tab?.customView?.findViewById<TextView>(R.id.tabName)?.also {
            it.setTextColor(
                ContextCompat.getColor(
                    baseActivity,
                    R.color.black_40
                )
            )
            it.setBackgroundResource(0)
            it.elevation = 0f
        }
    }
}
