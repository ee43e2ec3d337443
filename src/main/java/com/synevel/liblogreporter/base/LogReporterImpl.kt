/*
 * Keeps the reporter's settings and turns each public request into a task submitted to a scheduled
 * executor. Each task is given this instance. init stores the credentials and device details, then
 * queues an upload of older zip logs; until then every field is an empty string and would be sent
 * as such. uploadFile builds the signed multipart request, logs progress, retries failures and
 * passes the result to UploadResultConsumer.
 */
package com.synevel.liblogreporter.base

import android.annotation.SuppressLint
import android.util.Log
import com.synevel.liblogreporter.api.ProgressRequestBody
import com.synevel.liblogreporter.api.SundayApi
import com.synevel.liblogreporter.utils.thread.ThreadPoolFactory
import com.synevel.liblogreporter.utils.toMd5
import io.reactivex.Observable
import io.reactivex.schedulers.Schedulers
import java.io.File
import java.util.concurrent.Callable
import java.util.concurrent.Future
import java.util.concurrent.ScheduledExecutorService
import java.util.concurrent.TimeUnit
import okhttp3.MediaType
import okhttp3.MultipartBody
import okhttp3.RequestBody

open class LogReporterImpl : ILogReporter {
    internal val sundayApi = SundayApi().create()
    private val mExecutorService: ScheduledExecutorService = ThreadPoolFactory().serviceExecutorService

    internal var devName = ""
    internal var sysName = ""
    internal var appVersion = ""
    /**
     * init does not set deviceId; callers assign it, and it is sent as the "tid" part, which stays
     * empty until then.
     */
    override var deviceId = ""
    internal var appId = ""
    internal var appSecret = ""
    private var extraInfo = ""

    /**
     * @param appID sundayAppiId we got from sunday platform
     * @param appSecret sundayAppSecret we got from sunday platform
     * @param devName device name
     * @param sysName system name
     * @param appVersion your app version name
     */
    override fun init(appID: String, appSecret: String, devName: String, sysName: String, appVersion: String) {
        appId = appID
        this.appSecret = appSecret
        this.devName = devName
        this.sysName = sysName
        this.appVersion = appVersion
        // The task is queued only after the fields are assigned, so it sees the new credentials.
        uploadOldZipLogs()
    }

    override fun reportSingleLogText(text: String, sid: String?) {
        runOnServiceThread(SingleLogReportTask(this, text, sid))
    }

    /**
     * The returned Future is ignored by every caller in this class.
     */
    protected fun <T> runOnServiceThread(callable: Callable<T>): Future<T> {
        return mExecutorService.submit(callable)
    }

    protected fun runOnServiceThread(runnable: Runnable): Future<*> {
        return mExecutorService.submit(runnable)
    }

    override fun setExtraInfo(info: String) {
        extraInfo = info
    }

    /**
     * @param outputFile : log file full path, file end with ".zip"
     * @param meetingId : unique id to filter log
     * @param delay : delay time before upload
     */
    @SuppressLint("CheckResult")
    internal fun uploadFile(outputFile: String, meetingId: String? = null, delay: Long = 0): Unit {
        val timestamp = System.currentTimeMillis()
        // The signature input and the x-auth-time header share this one timestamp; the MD5 input
        // has the form "&time=<ms>&appSecret=<secret>".
        val sign = toMd5("&time=$timestamp&appSecret=$appSecret")
        val mPartMap = HashMap<String, RequestBody>()
        // devName and sysName each go out under two keys; because this is a HashMap, a repeated
        // key would replace the earlier part.
        putPart(mPartMap, "name", devName)
        putPart(mPartMap, "message", sysName)
        putPart(mPartMap, "tid", deviceId)
        putPart(mPartMap, "version", appVersion)
        putPart(mPartMap, "user_name", devName)
        putPart(mPartMap, "device_version", sysName)
        putPart(mPartMap, "stack", extraInfo)

        // A null or empty meetingId leaves out the "sid" part instead of sending an empty value.
        if (meetingId!=null && meetingId.isNotEmpty()) putPart(mPartMap, "sid", meetingId)
        val requestFile = ProgressRequestBody(File(outputFile))
        val body = MultipartBody.Part.createFormData("file", outputFile, requestFile)
        val progress = requestFile.progressSubject
        // The subscription is made before the request is sent, since the PublishSubject delivers
        // only values emitted after subscribing.
        progress.subscribeOn(Schedulers.io())
            .subscribe { Log.i(LOG_TAG, "progress: $it%") }

        sundayApi.reportLogFile(sign, "$timestamp", appId, appId, mPartMap, body)
            .retryWhen { throwableObservable ->
                var count = 0
                throwableObservable.flatMap {
                    // Errors one to three each wait one second and then resubscribe; the fourth
                    // goes to the error handler, so at most four attempts are made.
                    if (++count > 3) Observable.error<Long>(it)
                    else Observable.timer(1000, TimeUnit.MILLISECONDS)
                }
            }
            .delaySubscription(delay, TimeUnit.MILLISECONDS, Schedulers.io())
            .subscribeOn(Schedulers.io())
            .subscribe({ UploadResultConsumer(outputFile).accept(it) },
                       { Log.i(LOG_TAG, "upload log file error: $it") })
    }

    private fun putPart(map: HashMap<String, RequestBody>, key: String, value: String) {
        val requestBody = RequestBody.create(MediaType.parse("multipart/form-data"), value)
        map[key] = requestBody
    }

    /**
     * @param filePath : log file full path, file end with ".zip"
     * @param delay : delay time before upload
     * @param meetingId : unique id to filter log
     */
    override fun uploadLog(filePath: String, delay: Long, meetingId: String?) {
        runOnServiceThread(UploadLogFileTask(this, filePath, meetingId, delay))
    }

    protected open fun uploadOldZipLogs() {
        runOnServiceThread(UploadZipFilesTask(this))
    }
}
