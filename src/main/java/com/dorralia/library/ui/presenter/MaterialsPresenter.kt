/*
 * Loads one course material of a chosen kind and renders it as a section item with a resolved
 * source. Each getter stores the matching API observable and calls checkToken. sendRequest
 * subscribes to whichever observable was stored last, parses the JSON into kl and works out the
 * source URL by hand from the raw JSON. Once the xApi flag is set, later requests on this instance
 * read launch_url instead of source.
 */
package com.dorralia.library.ui.presenter

import com.google.gson.ExclusionStrategy
import com.google.gson.FieldAttributes
import com.google.gson.GsonBuilder
import com.google.gson.JsonElement
import com.google.gson.JsonObject
import com.google.gson.JsonPrimitive
import com.dorralia.library.TbApp
import com.dorralia.library.models.ApiError
import com.dorralia.library.models.MaterialType
import com.dorralia.library.models.SectionItem
import com.dorralia.library.ui.view.activities.BaseActivity
import com.dorralia.library.ui.view.loaddata.SectionItemDataView
import com.dorralia.library.utils.getInt
import io.reactivex.rxjava3.android.schedulers.AndroidSchedulers
import io.reactivex.rxjava3.core.Observable
import io.reactivex.rxjava3.schedulers.Schedulers

class MaterialsPresenter<T>(
    private var kl: Class<T>,
    private var dataView: SectionItemDataView?
) : BaseTokenPresenter() {
    private var observable: Observable<JsonElement>? = null
    private var xApi: Boolean = false

    fun getMaterialById(courseId: Long, materialId: Long) {
        // One specific application package uses the v2 mobile path; every other build uses v3.
        val url = "${if(TbApp.app.packageName == "yasnoponyatno.online") "/mobile/v2/" else "/mobile/v3/"}course_sessions/${courseId}/materials/$materialId"
        observable = TbApp.app.apiService
            .getMaterialById(url)
        checkToken()
    }

    fun getScormById(courseId: Long, materialId: Long) {
        observable = TbApp.app.apiService
            .getScormById(courseId, materialId)
        checkToken()
    }

    fun getXApiById(courseId: Long, materialId: Long) {
        xApi = true
        observable = TbApp.app.apiService
            .getXApiById(courseId, materialId)
        checkToken()
    }

    fun getTaskById(courseId: Long, materialId: Long) {
        observable = TbApp.app.apiService
            .getTaskById(courseId, materialId)
        checkToken()
    }

    fun getQuizzesById(courseId: Long?, materialId: Long?) {
        observable = TbApp.app.apiService
            .getQuizzesById(courseId, materialId)
        checkToken()
    }

    fun getPollById(courseId: Long?, materialId: Long?) {
        observable = TbApp.app.apiService
            .getPollById(courseId, materialId)
        checkToken()
    }

    override fun sendRequest() {
        observer?.dispose()
        observer = observable
            ?.observeOn(AndroidSchedulers.mainThread())
            ?.subscribeOn(Schedulers.io())
            ?.subscribe({
                // Gson skips kl's source field because that field is filled in below from the raw
                // JSON, where it may be a string or an object.
                val gson = GsonBuilder()
                    .setExclusionStrategies(object : ExclusionStrategy {
                        override fun shouldSkipField(f: FieldAttributes): Boolean {
                            return f.declaringClass == kl && f.name == "source"
                        }

                        override fun shouldSkipClass(clazz: Class<*>?): Boolean {
                            return false
                        }
                    })
                    .create()

                var data: Any? = gson.fromJson(it.toString(), kl)

                val url = if (xApi) {
                    val obj = it.asJsonObject.get("launch_url")
                    obj
                } else {
                    val obj = it.asJsonObject.get("source")
                    obj
                }

                // Nothing is rendered unless kl parses to a SectionItem. Without a nested material
                // object, the top-level source or launch_url is used unchanged.
                if (data is SectionItem) {
                    var jwt: JsonElement? = url
                    var isVimeo: Boolean = false

                    (it as? JsonObject)?.get("material")?.asJsonObject?.let { material ->
                        data = gson.fromJson(material.toString(), kl)
                        // A missing or non-string type throws, and the catch treats that as not a
                        // video.
                        try {
                            isVimeo = material.get("type").asString == MaterialType.IFRAME.name.lowercase() ||
                                    material.get("type").asString == MaterialType.VIMEO.name.lowercase()
                        } catch (ex: Exception) {
                            isVimeo = false
                        }

                        jwt = material.get("jwt_source")
                        // A jwt_source is kept only for iframe or Vimeo materials that have one;
                        // in every other case the plain source is used. For example, a vimeo type
                        // with no jwt_source and a source of 12345 becomes a Vimeo player URL for
                        // that id. A source that does not parse to a positive number is used
                        // directly.
                        if (!isVimeo || (jwt == null || jwt?.isJsonNull == true)) {
                            if (isVimeo) {
                                // A numeric source is a Vimeo video id
                                if (material.get("source")?.asString.getInt() > 0) {
                                    jwt =
                                        JsonPrimitive("https://player.vimeo.com/video/${material.get("source")?.asString}")
                                } else {
                                    jwt = material.get("source")
                                }
                            } else {
                                jwt = material.get("source")
                            }

                        }
                    }

                    (data as? SectionItem)?.also {
                        // An object source gives its mp4 entry and a primitive gives its string. A
                        // JSON null or a missing value leaves source null.
                        it.source = (jwt?.takeIf { !it.isJsonNull }
                            ?.let {
                                if (it.isJsonObject) {
                                    it.asJsonObject.get("mp4")?.asString
                                } else {
                                    it.asString
                                }
                            } as? String)

                        dataView?.renderSectionItem(it)
                    }
                }

            }, {
                // Failures only show an error; this presenter never shows or hides a loading
                // state.
                dataView?.showError(ApiError(it))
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
        // Disposing the subscription and clearing the view stops a late response from rendering
        // into a destroyed screen.
        observer?.dispose()
        dataView = null
    }
}
