package com.synevel.liblogreporter.cstore.api

import okhttp3.OkHttpClient
import retrofit2.Retrofit
import retrofit2.adapter.rxjava2.RxJava2CallAdapterFactory
import retrofit2.converter.gson.GsonConverterFactory

/**
 * Builds the CStore service. Every call names its full URL, so the base URL is never used.
 */
class CStoreApi {
    fun create(): ICStoreApi = Retrofit.Builder()
        .baseUrl("http://localhost/")
        .client(OkHttpClient())
        .addConverterFactory(GsonConverterFactory.create())
        .addCallAdapterFactory(RxJava2CallAdapterFactory.create())
        .build()
        .create(ICStoreApi::class.java)
}
