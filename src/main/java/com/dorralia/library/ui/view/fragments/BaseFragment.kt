/*
 * Base for the app's fragments: it inflates or reuses a view binding, wires swipe-to-refresh,
 * click handling, colors and paging, and passes loading and error display to the host
 * BaseActivity. onCreateView calls the subclass hooks in a fixed order: binding, swipe layout,
 * setData, UI setup, then colors. Before getData runs, the paging state in page and isScroll is
 * reset to page 1 for new views, refresh and newRequest. Click listeners are attached in onStart
 * and removed in onStop.
 */
package com.dorralia.library.ui.view.fragments

import android.content.Context
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.fragment.app.Fragment
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout
import androidx.viewbinding.ViewBinding
import com.dorralia.library.database.ColorManager
import com.dorralia.library.models.ApiError
import com.dorralia.library.ui.view.activities.BaseActivity
import com.dorralia.library.ui.view.loaddata.LoadDataView
import com.dorralia.library.utils.hideSoftKeyboard
import com.dorralia.library.utils.ui.PaginationScrollListener
import java.lang.ref.WeakReference

abstract class BaseFragment : Fragment(), View.OnClickListener, LoadDataView,
    SwipeRefreshLayout.OnRefreshListener {

    /**
     * Taken from View.generateViewId, so each fragment instance gets a distinct id within the
     * process.
     */
    internal val frId: Long = View.generateViewId().toLong()
    lateinit var baseActivity: BaseActivity

    protected var viewBinding: ViewBinding? = null
    private var swipeContainer: SwipeRefreshLayout? = null
    protected var isNew = false
    protected var isScroll = false
    protected var page = 1

    protected abstract fun setSwipeRefreshLayout(): SwipeRefreshLayout?
    protected abstract fun setOnClickListener(listener: View.OnClickListener?)
    protected abstract fun getData()
    protected abstract fun setData()
    protected abstract fun getSetupUI(): Boolean
    protected abstract fun getDestroyView(): Boolean
    protected abstract fun setViewBinding(inflater: LayoutInflater, container: ViewGroup?): ViewBinding?
    protected open fun setAccountColors() {}

    override fun onDestroyView() {
        if (getDestroyView()) {
            viewBinding?.root?.let { view ->
                if (view is ViewGroup) {
                    for (i in 0 until view.childCount) {
                        view.getChildAt(i)
                    }
                }
            }
            viewBinding = null
        }
        super.onDestroyView()
    }

    /**
     * Holds the fragment through a WeakReference so the scroll listener does not keep a destroyed
     * fragment in memory. Once the fragment is collected, isLoading reads false and loadMoreItems
     * does nothing.
     */
    protected class OnScrollStateChanged(
        private val weakRef: WeakReference<BaseFragment>,
        layoutManager: LinearLayoutManager,
    ) : PaginationScrollListener(layoutManager) {
        override fun loadMoreItems() {
            weakRef.get()?.let {
                it.isScroll = false
                it.getData()
            }
        }

        override val isLoading: Boolean get() = weakRef.get()?.isScroll ?: false

        /**
         * Always false, so paging only pauses while isLoading is true.
         */
        override val isLastPage: Boolean get() = false
    }

    protected fun newRequest() {
        isScroll = false
        page = 1
        getData()
    }

    override fun onCreateView(
        inflater: LayoutInflater, container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? {
        // A binding is kept across view recreation unless getDestroyView returns true; in that
        // case a fresh one is inflated and isNew marks the reset.
        if (viewBinding?.root == null || getDestroyView()) {
            isNew = true
            viewBinding = setViewBinding(inflater, container)
        }

        // The host must be a BaseActivity; the cast throws otherwise.
        baseActivity = context as BaseActivity

        swipeContainer = setSwipeRefreshLayout()

        if (isNew) {
            isScroll = false
            page = 1
        }

        setData()

        swipeContainer?.setOnRefreshListener(this)

        if (getSetupUI()) baseActivity.setupUI(viewBinding?.root)

        ColorManager.setupUIColors(viewBinding?.root)
        setAccountColors()


        return viewBinding?.root
    }

    //--------
    // Refresh
    //------
    override fun onRefresh() {
        isScroll = false
        page = 1
        getData()
        // The refresh spinner is turned off right after getData is called.
        swipeContainer?.isRefreshing = false
    }

    //--------
    // Lifecycle methods
    //------

    override fun onStart() {
        super.onStart()
        setOnClickListener(this)
    }

    override fun onStop() {
        super.onStop()
        hideSoftKeyboard(baseActivity)
        // Passing null detaches the click targets, so no clicks are handled while the fragment is
        // stopped.
        setOnClickListener(null)
    }

    //--------
    // Loading Data
    //--------
    override fun showError(message: ApiError) = baseActivity.showError(message)

    override fun showLoading() = baseActivity.showProgressDialog()

    override fun hideLoading() = baseActivity.dismissProgressDialog()

    override fun context(): Context = baseActivity
}
