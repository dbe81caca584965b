/*
 * Loads course lists and single courses for a CourseDataView, and sends course actions such as
 * registration, finishing and leaving, using RxJava requests from the API service. Each public
 * request method first resets the shared request state (itemId, params, observableList,
 * observableVoid) and then fills in only what it needs. sendRequest picks its path from that
 * state: a course action, a single course, or a page of courses. Single courses are merged with
 * any completed offline download. When the network fails, the downloaded copy is shown instead of
 * an error.
 */
package com.dorralia.library.ui.presenter

import com.dorralia.library.TbApp
import com.dorralia.library.api.ApiService
import com.dorralia.library.database.DataManager
import com.dorralia.library.models.ApiError
import com.dorralia.library.models.Course
import com.dorralia.library.models.CourseDetail
import com.dorralia.library.models.RecommendedType
import com.dorralia.library.models.getRecommendCourses
import com.dorralia.library.models.testsCount
import com.dorralia.library.ui.view.activities.BaseActivity
import com.dorralia.library.ui.view.loaddata.CourseDataView
import com.dorralia.library.utils.getDirSize
import com.dorralia.library.utils.NetworkUtil
import com.dorralia.library.utils.getInt
import io.reactivex.rxjava3.android.schedulers.AndroidSchedulers
import io.reactivex.rxjava3.core.Observable
import io.reactivex.rxjava3.observers.DisposableObserver
import io.reactivex.rxjava3.schedulers.Schedulers
import java.io.File
import retrofit2.Response

class CoursesPresenter(private var dataView: CourseDataView?) : BaseTokenPresenter() {
    private var params: HashMap<String, Any?> = HashMap()
    /**
     * Stays -1 for list requests; any other value makes sendRequest take the single-course or
     * course-action path.
     */
    private var itemId: Long = -1
    private var openCourse = false

    private var showProgress = true

    private var observableList: Observable<Response<ArrayList<CourseDetail>>>? = null

    /*
     filter = all, problematic
     */
    fun getCourses(filter: String, query: String?, page: Int, orderBy: String? = "started_at", orderDirection: String? = "desc") {
        // Clearing first means query or order keys from an earlier call never leak into this
        // request; a null argument simply leaves its key out.
        clear()
        query?.let { params["q"] = it }
        orderBy?.let { params["order_by"] = it }
        orderDirection?.let { params["order_direction"] = it }
        params["page"] = page
        // Only builds the request; sendRequest subscribes to it, and it reads observableList only
        // while itemId is still -1.
        observableList = TbApp.app.getApiService().getCourses(filter, params)
        checkToken()
    }

    fun getCourses(courses: ArrayList<Course>, showProgress: Boolean = true) {
        if (!courses.isEmpty()) {
            if (showProgress) dataView?.showLoading()
            // Disposing the previous run stops it from rendering or changing its own list after
            // this one starts.
            observer?.dispose()
            // Fetches the details of every course in parallel through flatMap; work subscribes on
            // the io scheduler and results arrive on the main thread.
            observer = Observable.fromIterable(courses)
                    .flatMap { course -> TbApp.app.getApiService().getCourseById(course.id) }
                    .observeOn(AndroidSchedulers.mainThread())
                    .subscribeOn(Schedulers.io())
                    .subscribeWith(object : DisposableObserver<CourseDetail>() {
                        override fun onComplete() {
                            dataView?.hideLoading()
                            // Renders the caller's own list, changed in place by onNext, with its
                            // size as the total.
                            dataView?.renderCourses(courses, courses.size)
                        }

                        override fun onError(e: Throwable) {
                            dataView?.hideLoading()
                            dataView?.showError(ApiError(e))
                        }

                        override fun onNext(t: CourseDetail) {
                            // With checkDownload false, prepareCourse returns the server version
                            // whenever a stored download exists, so stored data is not rewritten
                            // here.
                            val course = prepareCourse(t, false)
                            courses.firstOrNull { it.id == course.id }?.let { listCourse ->
                                listCourse.fileSizeInMB = getDirSize(File(dataView?.context()?.filesDir?.absolutePath + "/" + DataManager.userAccount?.id + "/" + listCourse.id)) / 1048576f
                                // Keeps the newer server copy only when its updatedAt is later
                                // than the listed one.
                                if (listCourse.updatedAt < course.updatedAt) listCourse.updatedCourse = course
                            }
                        }
                    })
        } else {
            // An empty input renders an empty list with total 0 and shows no loading indicator.
            dataView?.renderCourses(ArrayList(), 0)
        }
    }

    /**
     * The download is looked up by itemId, not by result's id. The server version is returned when
     * there is no download, when checkDownload is false, or when the download is not completed.
     * Otherwise the server's progress, score and status values are copied onto the stored copy,
     * which is then saved and returned, so the offline content stays but shows current progress.
     */
    private fun prepareCourse(result: CourseDetail, checkDownload: Boolean = true): Course {
        val course = result.prepareCourse()
        DataManager.getDownloadCourse(itemId)?.let { dataCourse ->
            if (!checkDownload || dataCourse.downloadStatus != "completed") return course
            dataCourse.progress = result.progress.toInt()
            dataCourse.deadline = result.deadline
            dataCourse.score = result.score
            dataCourse.scorePercent = result.scorePercent
            dataCourse.finishedAt = result.finishedAt
            dataCourse.status = result.status
            dataCourse.allMaterials.forEach { material ->
                course.allMaterials.firstOrNull { course -> course.id == material.id && course.type == material.type }?.let { courseElement ->
                    material.status = courseElement.status
                    material.quiz?.status = courseElement.status
                    material.poll?.status = courseElement.status
                    material.task?.status = courseElement.status
                }
            }
            DataManager.manageCourse(dataCourse, DataManager.userAccount?.id, "completed")
            return dataCourse
        }
        return course
    }

    private fun clear() {
        itemId = -1
        observableVoid = null
        observableList = null
        params.clear()
    }

    fun getCourse(id: Long, openCourse: Boolean = false, showProgress: Boolean = true) {
        clear()
        this.openCourse = openCourse
        this.showProgress = showProgress
        itemId = id

        // Counts as offline when the view or its context is gone, as well as when the network is
        // down.
        val connected = dataView != null && dataView?.context() != null && NetworkUtil.isConnected(dataView!!.context()!!)
        val course = DataManager.getDownloadCourse(itemId)

        // Offline with a completed download, the stored copy is rendered with no request; in every
        // other case the request still goes out, and a connection error falls back through
        // noConnectionError.
        if (!connected && course?.downloadStatus == "completed") {
            dataView?.renderCourse(course)
        } else {
            checkToken()
        }
    }

    fun openCourseRegistration(id: Long) {
        clear()
        itemId = id
        // showProgress is not reset here, so the loading indicator follows the previous call's
        // setting.
        observableVoid = TbApp.app.getApiService().openCourseRegistration(this.itemId)
        checkToken()
    }

    fun finishCourse(id: Long) {
        clear()
        showProgress = true
        itemId = id
        observableVoid = TbApp.app.getApiService().finishCourse(id)
        checkToken()
    }

    fun getCoursesProblematic(query: String?, page: Int) {
        clear()
        query?.let { params["q"] = it }
        params["page"] = page
        // Unlike getCourses, this sends no order keys.
        observableList = TbApp.app.getApiService().getCourses("problematic", params)
        checkToken()
    }

    /*
       filter defaul = all
       */
    fun getCoursesOpen(query: String?, page: Int, orderBy: String? = "started_at", orderDirection: String? = "desc") {
        clear()
        query?.let { params["q"] = it }
        params["page"] = page
        orderBy?.let { params["order_by"] = it }
        orderDirection?.let { params["order_direction"] = it }
        observableList = TbApp.app.getApiService().getCoursesOpen("all", params)
        checkToken()
    }

    /*
      Список рекомендуемых авторизованному пользователю курсов
    */
    fun getRecommendedCourses(query: String?, page: Int) {
        // Only params is reset; this bypasses checkToken and sendRequest and subscribes right
        // away, so itemId and the stored observables are left as they are.
        params.clear()
        query?.let { params["q"] = it }
        params["page"] = page
        params["recommended_type"] = RecommendedType.COURSE_SESSION.value

        observer = TbApp.app.getApiService().getRecommendedEducation(params)
                .observeOn(AndroidSchedulers.mainThread())
                .subscribeOn(Schedulers.io())
                .subscribe({
                    dataView?.hideLoading()
                    // The total passed to the view comes from testsCount on the body, not from a
                    // response header.
                    dataView?.renderCourses(it.body().getRecommendCourses(), it.body().testsCount())
                }, {
                    dataView?.hideLoading()
                    dataView?.showError(ApiError(it))
                })
    }

    fun leaveCourse(id: Long) {
        observer = TbApp.app.getApiService().leaveCourse(id)
                .observeOn(AndroidSchedulers.mainThread())
                .subscribeOn(Schedulers.io())
                .subscribe({
                    dataView?.hideLoading()
                    // Only status 200 counts as success; any other code is shown using its error
                    // body.
                    if (it.code() == 200) {
                        dataView?.onSuccessCourseLeave()
                    } else {
                        dataView?.showError(ApiError(null, it.errorBody()))
                    }
                }, {
                    dataView?.hideLoading()
                    dataView?.showError(ApiError(it))
                })
    }

    override fun sendRequest() {
        if (showProgress) {
            dataView?.showLoading()
        }
        observer?.dispose()

        // Requires one of the setup methods above to have run first, since it only reads the
        // fields they set.
        if (itemId != -1L) {
            if (observableVoid != null) {
                observer = observableVoid?.observeOn(AndroidSchedulers.mainThread())
                        ?.subscribeOn(Schedulers.io())
                        ?.subscribe({
                            // After a successful action the course is loaded again with default
                            // options: not the open endpoint, and with progress shown.
                            getCourse(itemId)
                        }, {
                            dataView?.hideLoading()
                            dataView?.showError(ApiError(it))
                        })
            } else {
                observer = if (openCourse) {
                    TbApp.app.getApiService().getOpenCourseById(itemId)
                } else {
                    TbApp.app.getApiService().getCourseById(itemId)
                }.observeOn(AndroidSchedulers.mainThread())
                        .subscribeOn(Schedulers.io())
                        .subscribe({ courseResult ->
                            dataView?.hideLoading()
                            dataView?.renderCourse(prepareCourse(courseResult))
                        }, {
                            dataView?.hideLoading()
                            // Errors for a single course go through tokenError, so a stored
                            // download can replace the error; errors on the list path go straight
                            // to showError.
                            tokenError(ApiError(it))
                        })
            }
        } else {
            observer = observableList?.observeOn(AndroidSchedulers.mainThread())
                    ?.subscribeOn(Schedulers.io())
                    ?.subscribe({
                        dataView?.hideLoading()
                        if (it.code() == 200) {
                            // The total item count for paging comes from the Total response
                            // header.
                            val total = it.headers()["Total"].getInt()
                            val courses: ArrayList<Course> = ArrayList()
                            it.body()?.forEach { detail ->
                                courses.add(detail.prepareCourse())
                            }
                            dataView?.renderCourses(courses, total)
                        } else {
                            dataView?.showError(ApiError(null, it.errorBody()))
                        }
                    }, {
                        dataView?.hideLoading()
                        dataView?.showError(ApiError(it))
                    })
        }
    }

    // Without a connection, falls back to the downloaded copy of the course
    private fun noConnectionError(apiError: ApiError): Boolean {
        // Returns true only when it has rendered a completed download, which tells tokenError to
        // skip the error.
        if (apiError.code == 8888) {
            DataManager.getDownloadCourse(itemId)?.let { dataCourse ->
                if (dataCourse.downloadStatus == "completed") {
                    dataView?.renderCourse(dataCourse)
                    return true
                }
            }
        }
        return false
    }

    override fun tokenError(apiError: ApiError) {
        if (!noConnectionError(apiError)) dataView?.showError(apiError)
    }

    override fun logout() {
        (dataView?.context() as? BaseActivity)?.logout()
    }

    override fun destroyPresenter() {
        observer?.dispose()
        // After this, every dataView?. call in a late callback does nothing.
        dataView = null
    }
}
