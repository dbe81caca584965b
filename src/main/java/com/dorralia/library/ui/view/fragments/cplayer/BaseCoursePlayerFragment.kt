/*
 * Base for the course player fragments: it looks up the DetailViewModel scoped to the host
 * activity, so every fragment on that activity shares one course, and it turns off swipe refresh
 * and default click wiring.
 */
package com.dorralia.library.ui.view.fragments.cplayer

import android.os.Bundle
import android.view.View
import androidx.lifecycle.ViewModelProvider
import androidx.lifecycle.ViewModelStoreOwner
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout
import com.dorralia.library.ui.view.activities.BaseActivity
import com.dorralia.library.ui.view.fragments.BaseFragment
import com.dorralia.library.ui.view.viewmodels.DetailViewModel

abstract class BaseCoursePlayerFragment : BaseFragment() {
    protected var courseViewModel: DetailViewModel? = null

    override fun setSwipeRefreshLayout(): SwipeRefreshLayout? {
        return null
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // The host must be a BaseActivity; any other host throws ClassCastException during
        // onCreate.
        courseViewModel = ViewModelProvider(context as BaseActivity as ViewModelStoreOwner)[DetailViewModel::class.java]
    }

    override fun setOnClickListener(listener: View.OnClickListener?) {
    }

    override fun getSetupUI(): Boolean =
        true
    override fun getDestroyView(): Boolean =
        true
}
