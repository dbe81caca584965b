/*
 * Loads a news list or single news items for a NewsDataView, and sends like and dislike requests.
 * getNews, newsLiked and newsDisliked store a prepared observable and the item id before calling
 * checkToken. getNewsList instead resets itemId to -1 and fills params. sendRequest uses itemId to
 * choose between subscribing to the stored observable and fetching the list from apiCacheService,
 * and it disposes the earlier subscription first.
 */
package com.dorralia.library.ui.presenter

import com.google.gson.Gson
import com.google.gson.JsonElement
import com.dorralia.library.TbApp
import com.dorralia.library.models.ApiError
import com.dorralia.library.models.News
import com.dorralia.library.ui.view.activities.BaseActivity
import com.dorralia.library.ui.view.loaddata.NewsDataView
import io.reactivex.rxjava3.android.schedulers.AndroidSchedulers
import io.reactivex.rxjava3.core.Observable
import io.reactivex.rxjava3.schedulers.Schedulers

class NewsPresenter(private var dataView: NewsDataView?) : BaseTokenPresenter() {

    private val params: HashMap<String, Any> = hashMapOf()
    /**
     * Request prepared by the single-item methods. getNewsList does not clear it, but sendRequest
     * ignores it while itemId is -1.
     */
    private var observable: Observable<JsonElement>? = null
    private var itemId: Long = -1

    fun getNewsList(query: String?, page: Int) {
        dataView?.showLoading()

        itemId = -1

        params.clear()
        query?.let { params["q"] = it }
        params["page"] = page

        checkToken()
    }

    fun getNews(id: Long) {
        dataView?.showLoading()

        itemId = id

        observable = TbApp.app.apiService.getNewsById(itemId)

        checkToken()
    }

    /**
     * Uses the single-item path, so if the like response is a JSON object with an "id", it is
     * rendered like a fetched item.
     */
    fun newsLiked(id: Long) {
        itemId = id
        observable = TbApp.app.apiService.newsLiked(itemId)
        checkToken()
    }

    fun newsDisliked(id: Long) {
        itemId = id
        observable = TbApp.app.apiService.newsDisliked(itemId)
        checkToken()
    }

    override fun sendRequest() {
        val observer = getObserver()
        observer?.dispose()

        // -1 selects the list branch. Any real id selects the stored observable, whichever method
        // prepared it.
        if (itemId != -1L) {
            val disposable = observable
                    ?.observeOn(AndroidSchedulers.mainThread())
                    ?.subscribeOn(Schedulers.io())
                    ?.subscribe({
                        dataView?.hideLoading()
                        // Only objects that carry an "id" are parsed with Gson and rendered. For
                        // any other object response, only the loading indicator is hidden.
                        if (it.asJsonObject != null && it.asJsonObject.has("id")) {
                            val news = Gson().fromJson(it.asJsonObject, News::class.java)
                            dataView?.renderNews(news)
                        }
                    }, {
                        dataView?.hideLoading()
                        dataView?.showError(ApiError(it))
                    })
            setObserver(disposable)
        } else {
            // The list comes from apiCacheService rather than apiService and goes to the view
            // without any conversion.
            val disposable = TbApp.app.apiCacheService.getNewsList(params)
                    .observeOn(AndroidSchedulers.mainThread())
                    .subscribeOn(Schedulers.io())
                    .subscribe({ news ->
                        dataView?.hideLoading()
                        dataView?.renderNewsList(news)
                    }, {
                        dataView?.hideLoading()
                        dataView?.showError(ApiError(it))
                    })

            setObserver(disposable)
        }
    }

    override fun tokenError(apiError: ApiError) {
        dataView?.showError(apiError)
    }

    override fun logout() {
        (dataView?.context() as? BaseActivity)?.logout()
    }

    /**
     * Disposing and nulling dataView keep responses that arrive after destruction from reaching
     * the view.
     */
    override fun destroyPresenter() {
        val observer = getObserver()
        observer?.dispose()
        dataView = null
    }
}
