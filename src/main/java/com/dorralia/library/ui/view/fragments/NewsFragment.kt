/*
 * Paging uses the inherited page and isScroll fields. getData asks NewsPresenter for page number
 * page of the current query, and renderNewsList appends the result, sets isScroll and advances
 * page. The scroll listener gets the fragment through a WeakReference. The query is changed only
 * by the debounced search watcher. A fragment result from the detail screen and each finished
 * search both call newRequest. An error with code 8888 swaps the list for the no-connection
 * placeholder.
 */
package com.dorralia.library.ui.view.fragments

import android.os.Bundle
import android.text.Editable
import android.text.TextWatcher
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.core.view.isVisible
import androidx.fragment.app.FragmentResultListener
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout
import androidx.viewbinding.ViewBinding
import com.dorralia.library.R
import com.dorralia.library.database.ColorManager
import com.dorralia.library.databinding.FragmentNewsBinding
import com.dorralia.library.models.ApiError
import com.dorralia.library.models.News
import com.dorralia.library.ui.presenter.NewsPresenter
import com.dorralia.library.ui.view.adapters.BaseAdapter
import com.dorralia.library.ui.view.adapters.NewsAdapter
import com.dorralia.library.ui.view.adapters.ViewHolderNews
import com.dorralia.library.ui.view.loaddata.NewsDataView
import com.dorralia.library.ui.view.loaddata.NotificationsCountDataView
import com.dorralia.library.utils.gone
import com.dorralia.library.utils.visible
import java.lang.ref.WeakReference
import java.util.Timer
import java.util.TimerTask

/**
 * The news feed (NEWS tab): pages of 15, searched from the app bar; the first pinned news of the
 * first page is shown above the list.
 */
class NewsFragment : BaseMainFragment(), NewsDataView, NotificationsCountDataView,
    BaseAdapter.BaseItemClicked<News>, FragmentResultListener {

    private var presenter: NewsPresenter? = null
    private lateinit var adapter: NewsAdapter
    /**
     * Null means no search filter; the watcher turns blank text into null.
     */
    private var query: String? = null
    /**
     * The pending search timer is replaced on every keystroke and cancelled in onDestroyView, so
     * no search fires once the view is gone.
     */
    private var timer: Timer? = null

    private val binding: FragmentNewsBinding
        get() = viewBinding!! as FragmentNewsBinding

    override fun setViewBinding(inflater: LayoutInflater, container: ViewGroup?): ViewBinding =
        FragmentNewsBinding.inflate(inflater, container, false)

    override fun onDestroyView() {
        timer?.cancel()
        presenter?.destroyPresenter()
        super.onDestroyView()
    }

    override fun setSwipeRefreshLayout(): SwipeRefreshLayout = binding.swipeRefreshLayout

    override fun getData() {
        presenter?.getNewsList(query, page)
    }

    override fun setData() {
        presenter = NewsPresenter(this)
        binding.mainAppBar.appTitle.setText(R.string.tab_news)
        binding.mainAppBar.appFilter.gone()
        binding.mainAppBar.appSearch.setHint(R.string.search)
        binding.mainAppBar.appSearch.addTextChangedListener(textWatcher)
        // Hidden until a first page brings a pinned item.
        binding.pinnedNew.root.gone()
        adapter = NewsAdapter(arrayListOf(), presenter, this)
        val layoutManager = LinearLayoutManager(baseActivity)
        binding.recyclerView.layoutManager = layoutManager
        binding.recyclerView.adapter = adapter
        // The RecyclerView holds this listener, so it reaches the fragment only through a
        // WeakReference.
        binding.recyclerView.addOnScrollListener(OnScrollStateChanged(WeakReference(this), layoutManager))
        newRequest()
    }

    override fun setAccountColors() {
        super.setAccountColors()
        binding.root.setBackgroundColor(ColorManager.colorWhite(baseActivity))
        binding.mainAppBar.root.setBackgroundColor(ColorManager.colorHeader(baseActivity))
    }

    override fun onClick(v: View?) {
        when (v?.id) {
            binding.mainAppBar.appUser.id -> baseActivity.replaceFragment(ProfileDetailFragment.getInstance())
            binding.mainAppBar.notification.root.id -> baseActivity.replaceFragment(NotificationsFragment.getInstance())
        }
    }

    override fun setOnClickListener(listener: View.OnClickListener?) {
        binding.mainAppBar.appUser.setOnClickListener(listener)
        binding.mainAppBar.notification.root.setOnClickListener(listener)
    }

    override fun renderNewsList(list: List<News>) {
        binding.placeholderNoConnection.notAvailable.gone()
        binding.swipeRefreshLayout.visible()
        // The pinned item is looked for only on page 1, so later pages never change the header
        // card.
        val pinned = if (page == 1) list.firstOrNull { it.isPinned } else null
        if (page == 1) {
            // Page 1 clears the list, so a new search or a refresh replaces the rows instead of
            // appending to them.
            adapter.clear()
            binding.pinnedNew.root.isVisible = pinned != null
        }
        pinned?.let { news ->
            ViewHolderNews(binding.pinnedNew, presenter).bind(news)
            // Position -1 marks the header card, which is not part of the adapter.
            binding.pinnedNew.root.setOnClickListener { onBaseItemClicked(news, -1) }
        }
        // A full page of 15 lets the next page load on scroll.
        isScroll = list.size == 15
        // For example, page 1 with 15 items sets isScroll and moves to page 2, while 9 items stop
        // further loading; the pinned item is filtered out so it is not shown twice.
        page++
        adapter.addAll(list.filter { it != pinned })
    }

    override fun renderNews(news: News) {}

    override fun onBaseItemClicked(item: News, position: Int) {
        baseActivity.replaceFragment(NewsDetailFragment.getInstance(item.id))
    }

    override fun showError(message: ApiError) {
        // Only code 8888 hides the list and shows the placeholder; every other error gets the base
        // handling.
        if (message.code == 8888) {
            binding.placeholderNoConnection.notAvailable.visible()
            binding.swipeRefreshLayout.gone()
        } else {
            super.showError(message)
        }
    }

    override fun renderNotificationsCount(count: Int) {
        binding.mainAppBar.notification.badge.visibility = if (count > 0) View.VISIBLE else View.GONE
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // The listener is tied to the view lifecycle, so it is removed with the view; the key must
        // match the one the detail screen sets.
        parentFragmentManager.setFragmentResultListener("new_request_code", viewLifecycleOwner, this)
    }

    // NewsDetailFragment reports on leaving that likes may have changed.
    override fun onFragmentResult(requestKey: String, result: Bundle) {
        // A result without the key reads as false and triggers nothing.
        if (result.getBoolean("need_to_update")) newRequest()
    }

    // The search runs once typing pauses for a second.
    private val textWatcher = object : TextWatcher {
        override fun afterTextChanged(s: Editable?) {}
        override fun beforeTextChanged(s: CharSequence?, start: Int, count: Int, after: Int) {}
        // Each change cancels the previous timer, so only text that stays unchanged for a second
        // is searched; typing "abc" quickly sends one request, for "abc".
        override fun onTextChanged(s: CharSequence?, start: Int, before: Int, count: Int) {
            timer?.cancel()
            timer = Timer()
            timer?.schedule(object : TimerTask() {
                override fun run() {
                    // TimerTask runs on the timer's own thread, so the query change and the
                    // request are moved to the UI thread.
                    baseActivity.runOnUiThread {
                        query = s?.toString()?.ifBlank { null }
                        // The view may already be destroyed when the task fires, and then no
                        // request is made.
                        if (viewBinding != null) newRequest()
                    }
                }
            }, 1000)
        }
    }

    companion object {
        fun getInstance(): NewsFragment = NewsFragment()
    }
}
