package com.synevel.liblogreporter.api

import okhttp3.OkHttpClient
import retrofit2.Retrofit
import retrofit2.adapter.rxjava2.RxJava2CallAdapterFactory
import retrofit2.converter.gson.GsonConverterFactory

/**
 * Builds the Sunday log service. Its paths are relative to baseUrl, which must end with "/".
 */
class SundayApi {
    fun create(): ISundayApi = Retrofit.Builder()
        .baseUrl(baseUrl)
        .client(OkHttpClient())
        .addConverterFactory(GsonConverterFactory.create())
        .addCallAdapterFactory(RxJava2CallAdapterFactory.create())
        .build()
        .create(ISundayApi::class.java)

    companion object {
        /**
         * The Sunday server; the app sets it from its setting before the reporter is first used.
         */
        @JvmStatic
        lateinit var baseUrl: String
    }
}
