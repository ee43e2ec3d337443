package com.synevel.liblogreporter.api

import io.reactivex.Observable
import okhttp3.MultipartBody
import okhttp3.RequestBody
import retrofit2.http.Body
import retrofit2.http.Header
import retrofit2.http.Headers
import retrofit2.http.Multipart
import retrofit2.http.POST
import retrofit2.http.Part
import retrofit2.http.PartMap
import retrofit2.http.Path

/**
 * Both endpoints are relative to the Retrofit base URL. appId fills the path and the x-auth-app
 * header; x-auth-sign must be computed from the same timestamp sent in x-auth-time. Both calls are
 * cold Observables, so nothing is sent until subscription, and each resubscription sends the
 * request again.
 */
interface ISundayApi {
    /**
     * @param authSign Header file  signature
     * @param authTime  Header file timestamp
     * @param authAppId  appId sent in the header
     * @param appId  appId get from sunday platform
     * @param partMap String for for form-data
     * @param file  log files
     * @return upload result
     */
    @Multipart
    @POST("{appId}/log")
    fun reportLogFile(@Header("x-auth-sign") authSign: String,
                      @Header("x-auth-time") authTime: String,
                      @Header("x-auth-app") authAppId: String,
                      @Path("appId") appId: String,
                      @PartMap partMap: HashMap<String, RequestBody>?,
                      @Part file: MultipartBody.Part
    ): Observable<Result>

    /**
     * @param authSign Header file  signature
     * @param authTime  Header file timestamp
     * @param authAppId  appId sent in the header
     * @param appId  appId get from sunday platform
     * @param body json body
     * @return report result
     */
    @Headers("Content-Type:application/json")
    @POST("{appId}/bug")
    fun reportSingleData(@Header("x-auth-sign") authSign: String,
                         @Header("x-auth-time") authTime: String,
                         @Header("x-auth-app") authAppId: String,
                         @Path("appId") appId: String,
                         @Body body: SingleLogRequest
    ): Observable<Result>
}
