/*
 * Loads courses, programs, events and meetings from the cache API in parallel and hands the view
 * one date-sorted list with a combined total. Callers stage the query params and call checkToken.
 * sendRequest then merges the four streams and gathers their results into local lists until all of
 * them complete. An error in any one stream ends the whole merge and shows an error instead of a
 * partial list.
 */
package com.dorralia.library.ui.presenter

import com.dorralia.library.TbApp
import com.dorralia.library.models.ApiError
import com.dorralia.library.models.BaseTraining
import com.dorralia.library.models.CourseDetail
import com.dorralia.library.models.Event
import com.dorralia.library.models.Meeting
import com.dorralia.library.models.Program
import com.dorralia.library.ui.view.activities.BaseActivity
import com.dorralia.library.ui.view.loaddata.ImportantDataView
import com.dorralia.library.utils.getInt
import io.reactivex.rxjava3.android.schedulers.AndroidSchedulers
import io.reactivex.rxjava3.core.Observable
import io.reactivex.rxjava3.schedulers.Schedulers

class ImportantPresenter(private var dataView: ImportantDataView?) : BaseTokenPresenter() {
    private var perPage: Int = 6
    private var params = HashMap<String, Any>()

    fun getImportantItems() {
        params.clear()
        params["page"] = 1
        params["for_latest"] = 4
        checkToken()
    }

    fun getAllImportantItems() {
        // Nothing sets the page size back, so it stays at 100 for later getImportantItems calls on
        // this instance.
        perPage = 100
        getImportantItems()
    }


    override fun sendRequest() {
        dataView?.showLoading()
        observer?.dispose()
        // These locals are created fresh for each request, so results from a disposed request
        // never mix into the new one.
        var totalCount = 0
        var totalImportant = ArrayList<Any>()

        observer = Observable.merge(
            TbApp.app.apiCacheService.getCourses("active", params, perPage),
            TbApp.app.apiCacheService.getPrograms("active", params, perPage),
            TbApp.app.apiCacheService.getEvents(params, perPage),
            TbApp.app.apiCacheService.getMeetings(params, perPage)
            )
            .observeOn(AndroidSchedulers.mainThread())
            .subscribeOn(Schedulers.io())
            .subscribe({ response ->
                totalCount += response.headers()["Total"].getInt()
                // Each response holds a single type, so its first element picks the branch. An
                // empty or null body adds no items, but its Total header has already been added to
                // the count. For example, headers of 3, 2, 0 and 1 give a totalCount of 6.
                when (response.body()?.firstOrNull()) {
                    is CourseDetail -> {
                        (response.body() as? ArrayList<CourseDetail>)?.let {
                            // Courses go through prepareCourse before joining the list; the other
                            // types are added as parsed.
                            totalImportant.addAll(it.map { course -> course.prepareCourse() })
                        }
                    }
                    is Program -> {
                        (response.body() as? ArrayList<Any>)?.let { totalImportant.addAll(it) }
                    }
                    is Meeting -> {
                        (response.body() as? ArrayList<Any>)?.let { totalImportant.addAll(it) }
                    }
                    is Event -> {
                        (response.body() as? ArrayList<Any>)?.let { totalImportant.addAll(it) }
                    }
                }
            }, { e ->
                dataView?.hideLoading()
                dataView?.showError(ApiError(e))
            }, {
                dataView?.hideLoading()
                // This runs only after all four streams complete. It orders the mixed types by
                // their shared dateSort value.
                if (totalImportant.size > 1) {
                    totalImportant.sortBy { (it as BaseTraining).dateSort }
                }
                dataView?.renderImportant(totalImportant.filterIsInstance<BaseTraining>(), totalCount)
            }
            )

    }

    override fun tokenError(apiError: ApiError) {
        dataView?.showError(apiError)
    }

    override fun logout() {
        (dataView?.context() as? BaseActivity)?.logout()
    }

    override fun destroyPresenter() {
        observer?.dispose()
        dataView = null
    }
}
