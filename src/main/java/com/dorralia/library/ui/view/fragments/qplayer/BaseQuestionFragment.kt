/*
 * Gives question pages common defaults: no pull-to-refresh layout, no click-listener wiring, and
 * true for both the setup-UI and destroy-view flags of BaseFragment.
 */
package com.dorralia.library.ui.view.fragments.qplayer

import android.view.View
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout
import com.dorralia.library.ui.view.fragments.BaseFragment

/**
 * Base of the question player and result pages: a fresh view on each creation, no pull-to-refresh.
 */
abstract class BaseQuestionFragment : BaseFragment() {

    override fun setSwipeRefreshLayout(): SwipeRefreshLayout? = null

    override fun setOnClickListener(listener: View.OnClickListener?) {}

    override fun getSetupUI(): Boolean = true

    override fun getDestroyView(): Boolean = true
}
