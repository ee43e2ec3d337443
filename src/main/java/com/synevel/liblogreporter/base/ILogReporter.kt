package com.synevel.liblogreporter.base

/**
 * Call init before any upload, since it stores the credentials used to sign every request.
 */
interface ILogReporter {
    /**
     * @param appID sundayAppiId we got from sunday platform
     * @param appSecret sundayAppSecret we got from sunday platform
     * @param devName device name
     * @param sysName system name
     * @param appVersion your app version name
     */
    fun init(appID: String, appSecret: String, devName: String, sysName: String, appVersion: String)

    /**
     * @param filePath log file full path, file end with ".zip"
     * @param delay delay time before upload
     * @param meetingId unique id to filter log
     */
    fun uploadLog(filePath: String, delay: Long = 0, meetingId: String? = null)

    /**
     * @param text bug log string
     * @param sid meetingId unique id to filter log
     */
    fun reportSingleLogText(text: String, sid: String?)

    /**
     * extra info sent with uploaded logs
     */
    fun setExtraInfo(info: String)

    /**
     * Sent as the tid part of each log upload; empty until set.
     */
    var deviceId: String
}
