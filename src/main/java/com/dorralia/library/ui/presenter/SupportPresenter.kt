/*
 * Sends a support comment as an email request through a separately built API client and reports
 * the outcome to a SimpleDataView. Each send disposes any earlier request first. destroy disposes
 * the last request and drops the view, so no callback reaches it afterwards.
 */
package com.dorralia.library.ui.presenter

import com.dorralia.library.R
import com.dorralia.library.TbApp
import com.dorralia.library.api.Factory
import com.dorralia.library.models.ApiError
import com.dorralia.library.models.RequestEmail
import com.dorralia.library.ui.view.loaddata.SimpleDataView
import io.reactivex.rxjava3.android.schedulers.AndroidSchedulers
import io.reactivex.rxjava3.disposables.Disposable
import io.reactivex.rxjava3.schedulers.Schedulers

class SupportPresenter(private var dataView: SimpleDataView?) : Presenter {

    private var observer: Disposable? = null

    fun send(comment: String) {
        dataView?.showLoading()
        observer?.dispose()
        // The recipient address is read from the support_email string resource, and the user's
        // comment is passed with it in RequestEmail.
        observer = Factory.createFactory("https://api.notisend.ru/v1/").sendEmail(RequestEmail(TbApp.app.getString(R.string.support_email), comment))
                .observeOn(AndroidSchedulers.mainThread()).subscribeOn(Schedulers.io())
                .subscribe({
                    dataView?.hideLoading()
                    dataView?.renderResponseSuccess()
                }, {
                    dataView?.hideLoading()
                    dataView?.showError(ApiError(it))
                })
    }

    override fun destroy() {
        observer?.dispose()
        dataView = null
    }

    /**
     * pause and resume do nothing, so a request keeps running until destroy.
     */
    override fun pause() {}

    override fun resume() {}
}
