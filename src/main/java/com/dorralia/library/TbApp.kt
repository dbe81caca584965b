/*
 * Holds the process-wide application object and hands out the two API clients for whichever server
 * DataManager currently selects. Both apiService and apiCacheService go through services(), which
 * compares DataManager.baseAppUrl with the URL the clients were last built for and rebuilds both
 * together when it differs. services() is synchronized, so concurrent callers never see one client
 * rebuilt without the other. onCreate must run first, because it sets the static app that
 * DataManager reads for its default server.
 */
package com.dorralia.library

import android.app.Application
import com.dorralia.library.api.ApiService
import com.dorralia.library.api.Factory
import com.dorralia.library.database.DataManager
import com.google.firebase.FirebaseApp
import com.yandex.metrica.YandexMetrica
import com.yandex.metrica.YandexMetricaConfig

class TbApp : Application() {

    /**
     * Null until the first services() call, so the first access always builds both clients.
     */
    private var serverUrl: String? = null
    private lateinit var api: ApiService
    private lateinit var apiCache: ApiService

    /** The API of the server selected in DataManager; rebuilt when the selection changes. */
    val apiService: ApiService
        get() = services().first

    /** The same API over an HTTP cache, answered from the cache while offline. */
    val apiCacheService: ApiService
        get() = services().second

    @JvmName("apiServiceFn") fun getApiService() = apiService

    @Synchronized
    private fun services(): Pair<ApiService, ApiService> {
        val url = DataManager.baseAppUrl
        if (url != serverUrl) {
            api = Factory.createFactory(url)
            apiCache = Factory.createFactory(url, this)
            serverUrl = url
        }
        return Pair(api, apiCache)
    }

    override fun onCreate() {
        super.onCreate()
        app = this
        FirebaseApp.initializeApp(this)
        // Analytics needs the key of the app's AppMetrica account; without one it stays off.
        getString(R.string.metrica_api_key).takeIf { it.isNotBlank() }?.let {
            YandexMetrica.activate(this, YandexMetricaConfig.newConfigBuilder(it).build())
            YandexMetrica.enableActivityAutoTracking(this)
        }
    }

    companion object {
        lateinit var app: TbApp

        @JvmName("appFn") fun getApp() = app
    }
}
