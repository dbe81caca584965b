/*
 * Shared base for the test-player question screens. onCreate fetches DetailViewModel scoped to the
 * hosting BaseActivity, so every subclass on the same activity shares one view model and its test
 * state. The base class also supplies an empty click-listener setter and no swipe-refresh layout.
 */
package com.dorralia.library.ui.view.fragments.testplayer

import android.os.Bundle
import android.view.View
import androidx.lifecycle.ViewModelProvider
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout
import com.dorralia.library.ui.view.activities.BaseActivity
import com.dorralia.library.ui.view.fragments.BaseFragment
import com.dorralia.library.ui.view.viewmodels.DetailViewModel

abstract class BaseTestQuestionFragment : BaseFragment() {

    protected lateinit var testViewModel: DetailViewModel

    override fun getDestroyView(): Boolean =
        true

    override fun getSetupUI(): Boolean =
        false

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // The cast throws if the host is not a BaseActivity, and it must run before any subclass
        // reads testViewModel.
        testViewModel = ViewModelProvider(context as BaseActivity).get(DetailViewModel::class.java)
    }

    override fun setOnClickListener(listener: View.OnClickListener?) {}
    override fun setSwipeRefreshLayout(): SwipeRefreshLayout? = null
}
