/*
 * Shows one news item looked up by id. getInstance logs an event and stores the id under "data",
 * and setData creates NewsPresenter and requests that item. renderNews then fills the title,
 * description, date, cover, editor content and like counter, and wires the like toggle. Leaving
 * the view releases the presenter and the EditorJSHelper, then posts the "new_request_code"
 * fragment result. Error code 8888 swaps the content for the no-connection placeholder, and other
 * errors go to the base handler.
 */
package com.dorralia.library.ui.view.fragments

import android.content.res.ColorStateList
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup

import androidx.core.os.bundleOf
import androidx.fragment.app.setFragmentResult
import androidx.viewbinding.ViewBinding

import com.dorralia.library.database.ColorManager
import com.dorralia.library.database.EventsManager
import com.dorralia.library.databinding.FragmentNewsDetailBinding
import com.dorralia.library.models.ApiError
import com.dorralia.library.models.News
import com.dorralia.library.ui.presenter.NewsPresenter
import com.dorralia.library.ui.view.loaddata.NewsDataView
import com.dorralia.library.utils.getFormattedDate
import com.dorralia.library.utils.gone
import com.dorralia.library.utils.loadImage
import com.dorralia.library.utils.visible
import com.dorralia.library.utils.ui.education.EditorJSHelper

class NewsDetailFragment : BaseMainFragment(), NewsDataView {

    private var editorJSHelper: EditorJSHelper? = null
    private var presenter: NewsPresenter? = null
    private val binding: FragmentNewsDetailBinding
        get() = viewBinding as FragmentNewsDetailBinding

    override fun setViewBinding(inflater: LayoutInflater, container: ViewGroup?): ViewBinding {
        return FragmentNewsDetailBinding.inflate(inflater, container, false)
    }

    override fun getData() {}

    override fun onDestroyView() {
        presenter?.destroyPresenter()
        editorJSHelper?.release()
        // The result carries need_to_update = true every time the view is destroyed, whether or
        // not the user liked or disliked anything.
        setFragmentResult("new_request_code", bundleOf("need_to_update" to true))
        super.onDestroyView()
    }

    override fun setData() {
        presenter = NewsPresenter(this)
        // If there are no arguments, nothing is requested. If arguments exist but lack "data",
        // Bundle.getLong returns 0 and id 0 is requested.
        arguments?.let {
            presenter?.getNews(it.getLong("data"))
        }

        // The listener gets the centered title and the white back button so both can react as the
        // app bar collapses or expands.
        binding.appBar.addOnOffsetChangedListener(DetailOffsetListener(binding.mainAppBar.titleCenter,
                                                                    binding.backWhite))
    }

    override fun renderNewsList(list: List<News>) {}


    override fun setAccountColors() {
        super.setAccountColors()
        binding.root.setBackgroundColor(ColorManager.colorWhite(baseActivity))
        (binding.contentView.parent as? ViewGroup)?.backgroundTintList = ColorStateList.valueOf(
            ColorManager.colorWhite(baseActivity))
    }

    override fun onClick(v: View?) {
        // Every view registered in setOnClickListener leads back, with no id check.
        baseActivity.onBackPressed()
    }

    override fun setOnClickListener(clickListener: View.OnClickListener?) {
        binding.mainAppBar.back.setOnClickListener(clickListener)
        binding.backWhite.setOnClickListener(clickListener)
    }

    override fun renderNews(news: News) {
        with(binding) {
            itemTitle.text = news.title
            mainAppBar.titleCenter.text = news.title
            // A null or blank description hides the field, and the text is still assigned.
            itemDesc.visibility = if (news.description.isNullOrBlank()) View.GONE else View.VISIBLE
            itemDesc.text = news.description
            news.updateLikes(likes)
            // publishedAt is scaled by 1000 before formatting, for example 1600000000 becomes
            // 1600000000000.
            date.text = (news.publishedAt * 1000).getFormattedDate("dd MMM yyyy")
            news.coverUrl.loadImage(itemImage)
            editorJSHelper = EditorJSHelper(baseActivity, jsContainer, news.editorJS)
            contentView.visibility = View.VISIBLE
            // The count and flag change locally and the view redraws at once, without waiting for
            // the presenter. For example, a liked item with 5 likes becomes 4 and not liked. If
            // the request fails, nothing is rolled back here.
            likes.setOnClickListener {
                if (news.isLiked) {
                    news.likesCount -= 1
                    presenter?.newsDisliked(news.id)
                } else {
                    news.likesCount += 1
                    presenter?.newsLiked(news.id)
                }
                news.isLiked = !news.isLiked
                news.updateLikes(binding.likes)
            }
        }
    }

    override fun showError(message: ApiError) {
        // No connection
        if (message.code == 8888) {
            binding.placeholderNoConnection.notAvailable.visible()
            binding.mainViewContainer.gone()
        } else {
            super.showError(message)
        }
    }

    companion object {
        fun getInstance(id: Long): NewsDetailFragment {
            return NewsDetailFragment().apply {
                // The event is logged when the instance is built, before the fragment is shown.
                EventsManager.logEvent("transition_to_detail_news")
                val bundle = Bundle()
                bundle.putLong("data", id)
                arguments = bundle
            }
        }

    }
}
