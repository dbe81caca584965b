/*
 * Fetches or submits a SCORM stat for a course material and reports the outcome to a
 * ScormStatDataView. Each public method stores one observable, clears the other and calls
 * checkToken. The overriding sendRequest then subscribes to whichever observable is set, with the
 * submit taking priority, and does the work on the io scheduler while results arrive on the main
 * thread. A failed fetch goes to tokenError, which, while a fetch is pending, tries to render a
 * locally stored stat from DataManager instead of an error. courseId and materialId are kept so
 * that this fallback looks up the same record.
 */
package com.dorralia.library.ui.presenter

import com.dorralia.library.TbApp
import com.dorralia.library.database.DataManager
import com.dorralia.library.models.ApiError
import com.dorralia.library.models.ScormStat
import com.dorralia.library.models.ScormStatRequest
import com.dorralia.library.ui.view.activities.BaseActivity
import com.dorralia.library.ui.view.loaddata.ScormStatDataView
import io.reactivex.rxjava3.android.schedulers.AndroidSchedulers
import io.reactivex.rxjava3.core.Observable
import io.reactivex.rxjava3.schedulers.Schedulers

class ScormStatPresenter(private var dataView: ScormStatDataView?) : BaseTokenPresenter() {

    /**
     * After any public call only one of observableStat and the inherited observableVoid is
     * non-null, and that is how sendRequest and tokenError tell a fetch from a submit.
     */
    private var observableStat: Observable<ScormStat>? = null
    private var courseId: Long? = 0
    private var materialId: Long? = 0

    fun getScormStat(courseId: Long?, materialId: Long?) {
        this.courseId = courseId
        this.materialId = materialId
        observableVoid = null
        observableStat = TbApp.app.apiService.getScormStat(courseId, materialId)
        checkToken()
    }

    fun submitScormStat(courseId: Long?, materialId: Long?, request: ScormStatRequest) {
        observableStat = null
        observableVoid = TbApp.app.apiService.submitScormStat(courseId, materialId, request = request)
        checkToken()
    }

    override fun sendRequest() {
        // Disposing the previous subscription first keeps an older request from rendering into the
        // view once a new one has started.
        observer?.dispose()
        observer = if (observableVoid != null) {
            observableVoid?.observeOn(AndroidSchedulers.mainThread())?.subscribeOn(Schedulers.io())
                    ?.subscribe({
                        dataView?.renderSubmitScormStat()
                    }, {
                        dataView?.showError(ApiError(it))
                    })
        } else {
            observableStat?.observeOn(AndroidSchedulers.mainThread())?.subscribeOn(Schedulers.io())
                    ?.subscribe({
                        dataView?.renderScormStat(it)
                    }, {
                        tokenError(ApiError(it))
                    })
        }
    }

    // On error code 8888 the locally stored SCORM stat is rendered instead, if there is one
    private fun noConnectionError(apiError: ApiError) = when (apiError.code) {
        8888 -> {
            val json = DataManager.getScormStat(courseId, materialId).first
            if (json != null) {
                // The stat id comes from scorm_stat_id and the cmi string from the nested result
                // object; getJSONObject throws if result is absent, unlike the opt calls, which
                // fall back to defaults.
                dataView?.renderScormStat(ScormStat(json.optLong("scorm_stat_id"), 0, json.getJSONObject("result").optString("cmiString"), false, false))
                true
            } else false
        }
        else -> false
    }

    override fun tokenError(apiError: ApiError) {
        if (observableStat != null) noConnectionError(apiError)
        else dataView?.showError(apiError)
    }

    override fun logout() {
        (dataView?.context() as? BaseActivity)?.logout()
    }

    override fun destroyPresenter() {
        observer?.dispose()
        dataView = null
        observableVoid = null
    }
}
