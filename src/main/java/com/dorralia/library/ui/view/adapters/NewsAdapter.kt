/*
 * Shows News items in a list through BaseAdapter. Each holder gets its own inflated item layout
 * plus the presenter, which may be null. setHolderData binds the News at the requested position,
 * so the list and the positions RecyclerView asks for must stay in step.
 */
package com.dorralia.library.ui.view.adapters

import android.view.LayoutInflater
import android.view.ViewGroup

import com.dorralia.library.databinding.ItemNewsBinding
import com.dorralia.library.models.News
import com.dorralia.library.ui.presenter.NewsPresenter

class NewsAdapter(
    private val dataList: MutableList<News>,
    private val newsPresenter: NewsPresenter?,
    listener: BaseItemClicked<News>
) :
    BaseAdapter<News, ViewHolderNews>(dataList, listener) {

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): ViewHolderNews {
        return ViewHolderNews(
            ItemNewsBinding.inflate(LayoutInflater.from(parent.context), parent, false),
            newsPresenter
        )
    }

    override fun setHolderData(viewHolder: ViewHolderNews, position: Int) =
        viewHolder.bind(dataList[position])
}
