/*
 * Fetches or submits the user's course rating for a RatingDataView. The setRating flag, the ids
 * and the rating value left behind by getUserRating or setUserRating decide which request
 * sendRequest issues, so they are set before checkToken. Both requests share the single observer
 * slot, run on the IO scheduler and answer on the main thread.
 */
package com.dorralia.library.ui.presenter

import com.dorralia.library.TbApp
import com.dorralia.library.models.ApiError
import com.dorralia.library.models.Course
import com.dorralia.library.ui.view.activities.BaseActivity
import com.dorralia.library.ui.view.loaddata.RatingDataView
import io.reactivex.rxjava3.android.schedulers.AndroidSchedulers
import io.reactivex.rxjava3.schedulers.Schedulers

class RatingPresenter(private var dataView: RatingDataView?) : BaseTokenPresenter() {

    /**
     * Both ids and the rating start at -1 until a call sets them.
     */
    private var courseSessionId: Long = DEFAULT_VALUE
    private var courseId: Long = DEFAULT_VALUE
    private var rating: Float = DEFAULT_VALUE.toFloat()
    private var setRating: Boolean = false

    fun getUserRating(courseId: Long) {
        setRating = false
        // The argument is stored as courseSessionId, which is the id the read request uses.
        courseSessionId = courseId
        checkToken()
    }

    fun setUserRating(course: Course, rating: Float) {
        setRating = true
        this.rating = rating
        // rateId is only handed back to the view on success; the request itself uses course.id.
        courseId = course.rateId
        courseSessionId = course.id
        checkToken()
    }

    override fun sendRequest() {
        getObserver()?.dispose()
        if (setRating) {
            // The rating is truncated to an Int, so 4.7 is sent as 4, while the view still gets
            // the original Float on success.
            setObserver(
                    TbApp.app.apiService
                            .setUserRating(courseSessionId, rating.toInt())
                            .observeOn(AndroidSchedulers.mainThread())
                            .subscribeOn(Schedulers.io())
                            .subscribe({ response ->
                                if (response.code() == 201) {
                                    // Only HTTP 201 counts as success; any other status, for
                                    // example 200, is reported as a failure.
                                    dataView?.onSuccessRatingSet(courseId, rating)
                                } else {
                                    dataView?.onFailureRatingSet()
                                }
                            }, { error ->
                                dataView?.onFailureRatingSet()
                            })
            )
        } else {
            // Ratings are shown sorted by position; on error the view gets an empty list rather
            // than an error message.
            setObserver(
                    TbApp.app.apiService
                            .getUserRating(courseSessionId)
                            .observeOn(AndroidSchedulers.mainThread())
                            .subscribeOn(Schedulers.io())
                            .subscribe({ result ->
                                dataView?.renderRating(result.sortedBy { rating -> rating.position })
                            }, { error ->
                                dataView?.renderRating(mutableListOf())
                            })
            )
        }
    }

    override fun tokenError(apiError: ApiError) {
        dataView?.let {
            it.showError(apiError)
        }
    }

    override fun logout() {
        dataView?.let { it ->
            (it.context().takeIf { it is BaseActivity } as? BaseActivity)?.let { it.logout() }
        }
    }

    override fun destroyPresenter() {
        getObserver()?.dispose()
        dataView = null
    }
    companion object {
        /**
         * Marker meaning no id or rating has been set yet.
         */
        private const val DEFAULT_VALUE = -1L
    }
}
