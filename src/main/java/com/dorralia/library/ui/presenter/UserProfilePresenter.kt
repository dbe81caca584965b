/*
 * Builds the user profile screen by combining three cached requests, and also handles the socials
 * list and avatar upload or removal. sendRequest merges the user, subgroup and competence streams
 * and sorts each emission by its runtime type into local variables. It renders them together only
 * on completion, so nothing is shown until all three finish. fileUploaded, an override from
 * UploadFilePresenter, posts the uploaded file model as the avatar. Every request passes its
 * subscription to setObserver, and destroyPresenter runs the parent cleanup before disposing and
 * releasing the view.
 */
package com.dorralia.library.ui.presenter

import com.google.gson.Gson
import com.google.gson.JsonArray
import com.google.gson.reflect.TypeToken
import com.dorralia.library.TbApp
import com.dorralia.library.models.ApiError
import com.dorralia.library.models.FileRequestModel
import com.dorralia.library.models.SimpleObject
import com.dorralia.library.models.SimpleObjectWithProgress
import com.dorralia.library.models.User
import com.dorralia.library.ui.view.activities.BaseActivity
import com.dorralia.library.ui.view.loaddata.UserProfileDataView
import io.reactivex.rxjava3.android.schedulers.AndroidSchedulers
import io.reactivex.rxjava3.core.Observable
import io.reactivex.rxjava3.schedulers.Schedulers

class UserProfilePresenter(dataView: UserProfileDataView) : UploadFilePresenter(dataView) {

    private var dataView: UserProfileDataView? = dataView

    fun getUser() {
        checkToken()
    }

    override fun sendRequest() {
        dataView?.showLoading()

        getObserver()?.dispose()

        // These are kept outside the subscriber because merge delivers each response as a separate
        // item. They are filled as items arrive and read once in the completion handler.
        var user: User? = null
        var subgroups: ArrayList<SimpleObject>? = null
        var competences: ArrayList<SimpleObjectWithProgress>? = null

        setObserver(
            Observable.merge(
                TbApp.app.apiCacheService.getUser(),
                TbApp.app.apiCacheService.getProfileSubgroups(),
                TbApp.app.apiCacheService.getProfileCompetences()
            )
                .observeOn(AndroidSchedulers.mainThread())
                .subscribeOn(Schedulers.io())
                .subscribe({
                    // Items are told apart by runtime type: a User is the profile, and a JsonArray
                    // is one of the two lists.
                    if (it is User) {
                        user = it
                    } else if (it is JsonArray) {
                        // Competence entries are told apart from subgroups by their "competence_id" key
                        if (!it.isEmpty) {
                            // Only the first element is checked, so the whole array is parsed as a
                            // single type. An empty array leaves its list null, which the
                            // completion handler turns into an empty list.
                            if (it[0].asJsonObject.keySet()
                                    .contains("competence_id")
                            ) {
                                competences = Gson().fromJson<ArrayList<SimpleObjectWithProgress>>(
                                    it,
                                    object :
                                        TypeToken<ArrayList<SimpleObjectWithProgress>>() {

                                    }.type
                                )
                            } else {
                                subgroups = Gson().fromJson<ArrayList<SimpleObject>>(
                                    it,
                                    object : TypeToken<ArrayList<SimpleObject>>() {

                                    }.type
                                )
                            }
                        }
                    }
                }, {
                    // An error from any of the three streams ends the merge, so renderUserResults
                    // is not called and results gathered so far are dropped.
                    dataView?.hideLoading()
                    dataView?.showError(ApiError(exception = it))
                }, {
                    dataView?.hideLoading()

                    // user can still be null here if the user stream completed without emitting,
                    // while both lists fall back to empty.
                    dataView?.renderUserResults(user, subgroups ?: ArrayList(), competences ?: ArrayList())
                })
        )
    }

    fun getSocials() {
        setObserver(
            TbApp.app.apiCacheService.getSocialList()
                .observeOn(AndroidSchedulers.mainThread())
                .subscribeOn(Schedulers.io())
                .subscribe({
                    // This method does not call showLoading itself, yet it hides the loader on
                    // both success and error.
                    dataView?.renderSocials(it)
                    dataView?.hideLoading()
                }, {
                    dataView?.hideLoading()
                    dataView?.showError(ApiError(exception = it))
                })
        )
    }

    override fun fileUploaded(fileRequestModel: FileRequestModel) {
        setObserver(
            TbApp.app.apiService.sendAvatarOnServer(fileRequestModel)
                .observeOn(AndroidSchedulers.mainThread())
                .subscribeOn(Schedulers.io())
                .subscribe({
                    // A successful avatar post only hides the loader; the response is not passed
                    // to the view.
                    dataView?.hideLoading()
                }, {
                    dataView?.hideLoading()
                    dataView?.showError(ApiError(exception = it))
                })
        )
    }

    fun removeAvatar() {
        setObserver(
            TbApp.app.apiService.deleteAvatar()
                .observeOn(AndroidSchedulers.mainThread())
                .subscribeOn(Schedulers.io())
                .subscribe({
                    // As with upload, a successful delete only hides the loader and sends nothing
                    // to the view.
                    dataView?.hideLoading()
                }, {
                    dataView?.hideLoading()
                    dataView?.showError(ApiError(exception = it))
                })
        )
    }

    override fun tokenError(apiError: ApiError) {
        dataView?.showError(apiError)
    }

    override fun logout() {
        (dataView?.context() as? BaseActivity)?.logout()
    }

    override fun destroyPresenter() {
        // The parent cleanup runs first, while dataView is still set, and the local subscription
        // and view are released after it.
        super.destroyPresenter()

        getObserver()?.dispose()
        dataView = null
    }
}
