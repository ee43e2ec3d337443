package com.synevel.liblogreporter.cstore

import android.content.Context

/**
 * 天翼云存储日志上报SDK接口
 */
interface ICStoreLogReporter {

    /**
     * 初始化方法
     * @param context app 上下文
     * @param url 天翼云预签名服务器地址
     * @param spaceId 存储空间 id
     */
    fun init(context: Context, url: String, spaceId: String)

    /**
     * 设置鉴权 token
     * @param authToken 该 token 用于访问天翼云预签名服务器，用于获取上传日志文件的链接
     */
    fun setToken(authToken: String)

    /**
     * 用户可自定义的参数
     * @param params 需要上传的参数类，共 7 个字段
     */
    fun addCustomParams(params: CustomParam)

    /**
     * 添加会议开启、结束的时间戳
     * @param timestamp 时间戳
     * @param meetingID 会议号
     */
    fun addTimeStampAndMeetingId(timestamp: Long, meetingID: String)

    /**
     * 上传最新更新的日志文件
     * @param delay 请求的延时时间
     */
    fun uploadLastModifiedLogs(delay: Long)

    /**
     * 上传以前未上传成功的日志文件
     * @param delay 请求的延时时间
     */
    fun uploadSharedPreferenceLogs(delay: Long)

    /**
     * 上传 zipDir 目录下的日志文件到天翼云
     */
    fun uploadHistoryFiles()

}
