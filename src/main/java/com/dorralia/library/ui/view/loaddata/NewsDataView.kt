/*
 * Load view for a news list and a single news item.
 */
package com.dorralia.library.ui.view.loaddata

import com.dorralia.library.models.News

interface NewsDataView : LoadDataView {
    fun renderNewsList(list: List<News>)
    fun renderNews(news: News)
}
