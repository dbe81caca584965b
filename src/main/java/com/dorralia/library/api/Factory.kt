/*
 * Builds ApiService clients on Retrofit, using OkHttp for transport, Gson for bodies and RxJava 3
 * for calls. The interceptor added first runs for every request, whether or not it is served from
 * cache. The network interceptor added with the cache runs only for replies fetched from the
 * network.
 */
package com.dorralia.library.api

import android.content.Context
import com.dorralia.library.database.DataManager
import com.dorralia.library.utils.NetworkUtil
import com.dorralia.library.utils.getCustomUserAgent
import java.io.File
import okhttp3.Cache
import okhttp3.CacheControl
import okhttp3.HttpUrl.Companion.toHttpUrl
import okhttp3.OkHttpClient
import retrofit2.Retrofit
import retrofit2.adapter.rxjava3.RxJava3CallAdapterFactory
import retrofit2.converter.gson.GsonConverterFactory

object Factory {

    /**
     * Builds the API client for baseUrl. The bearer token and the selected account go only to
     * the selected server's host (DataManager.baseAppUrl), never to the other services' hosts. With cache set, GET
     * answers are kept on disk and served from there while offline; a miss then ends in 504.
     */
    fun createFactory(baseUrl: String, cache: Context? = null): ApiService {
        val client = OkHttpClient.Builder().addInterceptor { chain ->
            val request = chain.request().newBuilder()
                .header("User-Agent", getCustomUserAgent())
                .header("Accept-Language", DataManager.getLocale().language)
            // Token, account and language are read from DataManager on each request, so a new
            // login or account takes effect without rebuilding the client. The host is compared
            // with the server selected now, not with this client's baseUrl.
            if (chain.request().url.host == DataManager.baseAppUrl.toHttpUrl().host) {
                DataManager.getAuthToken()?.let { request.header("Authorization", "Bearer " + it.getToken()) }
                DataManager.userAccount?.let { request.header("Account-Id", it.id.toString()) }
            }
            if (cache != null && !NetworkUtil.isConnected(cache)) request.cacheControl(CacheControl.FORCE_CACHE)
            chain.proceed(request.build())
        }
        cache?.let {
            client.cache(Cache(File(it.cacheDir, "api"), 50L * 1024 * 1024)).addNetworkInterceptor { chain ->
                chain.proceed(chain.request()).newBuilder().removeHeader("Pragma").header("Cache-Control", "public, max-age=0").build()
            }
        }
        return Retrofit.Builder()
            .baseUrl(baseUrl)
            .client(client.build())
            .addConverterFactory(GsonConverterFactory.create())
            .addCallAdapterFactory(RxJava3CallAdapterFactory.create())
            .build()
            .create(ApiService::class.java)
    }
}
