package com.synevel.liblogreporter.cstore.api

import com.synevel.liblogreporter.api.Result

import io.reactivex.Observable

import java.util.HashMap

import okhttp3.MultipartBody
import okhttp3.RequestBody

import retrofit2.http.GET
import retrofit2.http.Header
import retrofit2.http.Headers
import retrofit2.http.Multipart
import retrofit2.http.POST
import retrofit2.http.Part
import retrofit2.http.PartMap
import retrofit2.http.Url

/**
 * 天翼云上传日志接口
 */
interface ICStoreApi {

    /**
     * 获取天翼云上传日志的请求链接和所需的 form 参数
     * @param auth 鉴权 token
     * @param url 预签名服务地址
     */
    @Headers("Content-Type:application/json")
    @GET
    fun getUploadUrl(@Header("Authorization") auth: String? = null, @Url url: String): Observable<UrlResult>

    /**
     * 上传日志文件
     * @param url 上传链接地址
     * @param formParams 表单参数
     * @param file 需要上传的文件
     */
    @Multipart
    @POST
    fun reportLogFile(@Url url: String, @PartMap formParams: HashMap<String, RequestBody>, @Part file: MultipartBody.Part): Observable<Result>

}
