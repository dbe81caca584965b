/*
 * Every request ends in sendRequest. The post methods park their call in post, and sendRequest
 * takes it out; with nothing parked, it merges the user, settings and e-mail settings calls.
 * Merged items are told apart by type and rendered together once the merged stream completes. A
 * load replaces the previous load held in observer, while saves collect in saves so that one save
 * never cancels another. destroyPresenter disposes both and drops the view.
 */
package com.dorralia.library.ui.presenter

import com.dorralia.library.TbApp
import com.dorralia.library.models.ApiError
import com.dorralia.library.models.NotificationEmailSetting
import com.dorralia.library.models.NotificationSettings
import com.dorralia.library.models.NotificationSettingsResponse
import com.dorralia.library.models.User
import com.dorralia.library.ui.view.activities.BaseActivity
import com.dorralia.library.ui.view.loaddata.NotificationSettingsDataView
import io.reactivex.rxjava3.android.schedulers.AndroidSchedulers
import io.reactivex.rxjava3.core.Observable
import io.reactivex.rxjava3.disposables.CompositeDisposable
import io.reactivex.rxjava3.schedulers.Schedulers

/**
 * Push and e-mail notification settings: sendRequest loads them with the user's e-mails, the post
 * methods save them.
 */
class NotificationSettingsPresenter(private var dataView: NotificationSettingsDataView?) : BaseTokenPresenter() {

    // A settings post waiting for checkToken; null means sendRequest loads the settings
    private var post: Observable<out Any>? = null

    // Settings posts in flight; a later request does not cancel them
    private val saves = CompositeDisposable()

    fun postNotificationSettings(settings: NotificationSettings) {
        // post is filled before checkToken because sendRequest takes the waiting call from this
        // field.
        post = TbApp.app.apiService.postNotificationSettings(settings)
        checkToken()
    }

    fun postNotificationEmailSettings(setting: NotificationEmailSetting) {
        post = TbApp.app.apiService.postNotificationEmailSettings(setting)
        checkToken()
    }

    override fun sendRequest() {
        dataView?.showLoading()
        // post is read and reset together, so a later sendRequest with no new post loads instead
        // of repeating the save.
        val request = post
        post = null
        // Only a load cancels the earlier load; a save leaves a running load alone.
        if (request == null) observer?.dispose()
        var user: User? = null
        var notification: NotificationSettingsResponse? = null
        var emailSettings: NotificationEmailSetting? = null
        // merge passes the three responses on in whatever order they arrive, and a failure of any
        // one ends the whole stream in the error handler, with nothing rendered.
        val disposable = (request ?: Observable.merge(
                TbApp.app.apiService.getUser(),
                TbApp.app.apiService.getNotificationSettings(),
                TbApp.app.apiService.getNotificationEmailSettings()
        ))
                .observeOn(AndroidSchedulers.mainThread())
                .subscribeOn(Schedulers.io())
                .subscribe({
                    // A post's own response passes through here too, so a save that returns a
                    // NotificationSettingsResponse is rendered before the success call.
                    when (it) {
                        is User -> user = it
                        is NotificationSettingsResponse -> notification = it
                        is NotificationEmailSetting -> emailSettings = it
                    }
                }, {
                    dataView?.hideLoading()
                    dataView?.showError(ApiError(it))
                }, {
                    dataView?.hideLoading()
                    // request, not post, tells which kind this run is, because post was already
                    // cleared when it started.
                    if (request == null) {
                        // Any of the three is still null if its call completed without emitting an
                        // item.
                        dataView?.renderResponses(user, notification, emailSettings)
                    } else {
                        notification?.let { dataView?.renderNotificationResponse(it) }
                        dataView?.renderSuccessResponse()
                    }
                })
        if (request == null) observer = disposable else saves.add(disposable)
    }

    override fun tokenError(apiError: ApiError) {
        dataView?.showError(apiError)
    }

    override fun logout() {
        (dataView?.context() as? BaseActivity)?.logout()
    }

    override fun destroyPresenter() {
        observer?.dispose()
        // clear disposes the saves in flight but, unlike dispose, leaves the container able to
        // take new ones.
        saves.clear()
        dataView = null
    }
}
